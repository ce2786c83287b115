/*
 * Shows the details of a Shyft-to-Shyft payment taken from the fragment arguments, then carries
 * out the payment in two event-bus steps. The pay button sends the quote id to the gateway and
 * raises the busy flag; createShyftPaymentHandler then requests the wallets, and GetWallets stores
 * them and shows a success dialog that leads back to the dashboard. Analytics are logged when the
 * view is created, when pay is tapped and when the success dialog opens. Cancel finishes the host
 * activity.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.domain.BeneficiaryShyft;
import za.co.melmevel.melmevel.domain.ShyftBeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.ShyftPaymentQuote;
import za.co.melmevel.melmevel.service.event.GetShyftBeneficiaryPaymentEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

/**
 * This fragment is used for confirming the amount of a transaction the user wants to make.
 */
public class ShyftPaymentConfirmationFragment extends BaseFragment {

    @BindView(R.id.beneficiary_pay_name_TextView)
    TextView beneficiaryName;
    @BindView(R.id.beneficiary_pay_last_paid_textView)
    TextView beneficiaryLastPaid;
    @BindView(R.id.beneficiary_amount_text_view)
    TextView beneficiaryAmountTextView;
    @BindView(R.id.beneficiary_fee_text_view)
    TextView beneficiaryFeeAmountTextView;
    @BindView(R.id.shyft_beneficiary_total_text_view)
    TextView beneficiaryTotalTextView;
    @BindView(R.id.shyft_beneficiary_notification_text_view)
    TextView beneficiaryNotificationTextView;
    @BindView(R.id.shyft_beneficiary_reason_text_view)
    TextView beneficiaryReasonTextView;
    @BindView(R.id.beneficiary_initials)
    TextView beneficiary_initials;
    @BindView(R.id.beneficiary_pay_last_paid_amount_textView) TextView beneficiaryLastPaidAmount;
    @BindView(R.id.beneficiary_pay_account_textView) TextView beneficiaryAccountNumber;
    /**
     * These fields are filled from the arguments in onCreateView before anything is bound;
     * currency is a display prefix taken from "extra_currency".
     */
    private BeneficiaryShyft beneficiary;
    private ShyftBeneficiaryPaymentQuote paymentQuote;
    private String currency;
    private String beneficiaryReason;
    private String notification;
    private String eftReferenceCode;


    /**
     * Builds the page-state map logged when the success dialog opens; residency is empty when
     * there is no user status, and the two widget keys are stored as null values.
     */
    private void tagConfirmPaymentScreen() {
        Log.d("ShyftPaymentConfirmationFragment", "onResume: ikhom itagging " + getString(R.string.tagging_international_payments_screen_tag));
        HashMap<String, String> digitalData = new HashMap<>();
        digitalData.put("journey", "Payments");
        digitalData.put("screen_name", "Confirm Payment");
        digitalData.put("event", "Modal Load");
        digitalData.put("selection_widget", null);
        digitalData.put("input_widget", null);
        digitalData.put("residency", model.getGlobalUserStatus() != null? model.getGlobalUserStatus().getResidency() : "");
        digitalData.put("currency", paymentQuote.getCcy());
        digitalData.put("type", "P2P");
        AnalyticsTracker.logStateToAll(getString(R.string.tagging_international_payments_screen_tag), digitalData, AnalyticsTracker.EventType.PAGE, getContext());
    }

    /**
     * The last-paid amount defaults to "0" when missing and is formatted with Locale.US to two
     * decimals, for example "12.5" with prefix "$" gives "Amount: $12.50"; that view is then
     * hidden.
     */
    private void populateBeneficiaryDetails() {
        beneficiaryName.setText(beneficiary.getName());
        try {
            if (beneficiary.getLatest_payment() != null) {
                String amount = beneficiary.getLatest_payment().getAmt() == null ?
                        "0" : beneficiary.getLatest_payment().getAmt();
                beneficiaryLastPaidAmount.setText("Amount: " + currency +
                        String.format(Locale.US, "%.2f",
                                Double.parseDouble(amount)));
                beneficiaryLastPaidAmount.setVisibility(View.GONE);
                // The date renders as day, abbreviated English month and four-digit year, or " --
                // / -- " when the payment has no creation time.
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));
                String date = beneficiary.getLatest_payment().getCreated_at() == null ? " -- / -- " :
                        format.format(beneficiary.getLatest_payment().getCreated_at());
                beneficiaryLastPaid.setText("Last Paid: " + date);
            }

            // Two or more words give the first letters of the first two in upper case ("ab cd"
            // gives "AC"); one word gives a space and its first letter ("x" gives " X").
            String[] splittedName = beneficiary.getName().split(" ");
            if (splittedName.length >= 2) {
                beneficiary_initials.setText((splittedName[0].substring(0, 1) + splittedName[1].substring(0, 1)).toUpperCase());
            } else {
                beneficiary_initials.setText(" " + beneficiary.getName().substring(0, 1).toUpperCase());
            }
        } catch (Exception e) {
            Log.d("ShyftPaymentConfirmationFragment", "setupBeneficiaryDetails: exception " + e);
            beneficiary.setType("--");
        }
    }

    /**
     * Only the fee is parsed and reformatted to two decimals; the total and amount are shown as
     * the quote's own strings after the currency prefix.
     */
    private void bindPaymentDetails() {
        populateBeneficiaryDetails();
        beneficiaryTotalTextView.setText(currency + paymentQuote.getTotal_amt());
        beneficiaryFeeAmountTextView.setText(currency + String.format(Locale.US, "%.2f", Double.parseDouble(paymentQuote.getFee())));
        beneficiaryNotificationTextView.setText("");
        beneficiaryReasonTextView.setText(beneficiaryReason);
        beneficiaryAmountTextView.setText(currency + paymentQuote.getAmt());
        beneficiaryNotificationTextView.setText(notification);
    }

    /**
     * This is the last step of the payment flow: createShyftPaymentHandler asks for the wallets,
     * and this handler clears the busy flag it raised. On success the model's wallet list is
     * replaced before the success dialog shows; the payment has been made, so only a network
     * error keeps the dialog back.
     */
    @Subscribe
    public void GetWallets(GetWalletEvent event) {
        setActivityFlag(false);
        if (!event.isError() || !event.getError().isNetworkError()) {
            if (!event.isError()) {
                model.setWalletsOrderZARUSDGBPEURAUD((List) event.getData());
            }
            tagConfirmPaymentScreen();
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setTitle(getResources().getString(R.string.shyft_pay_beneficiary_confirmation));
            dialogBuilder.setMessage(getResources().getString(R.string.shyft_pay_beneficiary_message));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    Intent intent = new Intent(ShyftPaymentConfirmationFragment.this.getContext(), DashboardActivity.class);
                    // CLEAR_TOP drops the activities above DashboardActivity, so going back cannot
                    // return to this confirmation.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    ShyftPaymentConfirmationFragment.this.startActivity(intent);
                }

                @Override
                public void onExtra() {

                }

                @Override
                public void onDismiss() {

                }
            });

            dialogBuilder.show();
        } else {
            // Only a network error reaches here.
            getBaseActivity().showNetworkError(event);
        }
    }

    /**
     * The analytics event carries the EFT reference code set in onCreateView, which is empty when
     * there is no user.
     */
    @OnClick(R.id.pay_beneficiary_button)
    public void beginPayment() {
        Log.d("ShyftPaymentConfirmationFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_shyft_2_shyft_confirm_event) + " walletId: TESTING_UUID");

        HashMap<String, String> digitalData = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_shyft_2_shyft_confirm_event),
                getString(R.string.tagging_widgetInteractionKey_event),
                getString(R.string.tagging_widget_interaction_shyft_2_shyft_confirm_event),
                getString(R.string.tagging_wallet_widget_name),
                eftReferenceCode
        );

        String link = getString(R.string.tagging_actionName_event);
        AnalyticsTracker.logAdobeEvent(link, digitalData);

        // The request carries only the id of the quote passed in the arguments.
        ShyftPaymentQuote shyftPaymentQuote = new ShyftPaymentQuote();
        shyftPaymentQuote.setPayment_quote(paymentQuote.getId());
        gwService.createShyftToShyftBeneficiaryPayment(shyftPaymentQuote);
        // The busy flag is raised after the request is sent and is cleared first in
        // createShyftPaymentHandler.
        setActivityFlag(true);
    }

    /**
     * Finishing the host activity leaves the whole payment flow rather than just this fragment.
     */
    @OnClick(R.id.cancel_pay_beneficiary_button)
    public void cancelPayment() {
        getBaseActivity().finish();
    }

    /**
     * On success the busy flag is dropped and raised again around the wallet request, so the
     * screen stays busy until GetWallets runs; a non-network failure shows the payment-quote error
     * text.
     */
    @Subscribe
    public void createShyftPaymentHandler(GetShyftBeneficiaryPaymentEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            gwService.getWallets();
            setActivityFlag(true);
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(event);
        } else {
            getBaseActivity().showErrorResource(event, R.string.error_payment_quote);
        }
    }


    /**
     * The arguments must hold "beneficiary" and "payment_quote" as Serializable objects;
     * bindPaymentDetails reads the fields, so they are assigned before it runs.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shyft_to_shyft_payment_confirmation, container, false);
        ButterKnife.bind(this, view);
        getBaseActivity().setToolbarTitle(getString(R.string.beneficiary_pay_confirm_shyft));
        beneficiary = (BeneficiaryShyft) getArguments().getSerializable("beneficiary");
        paymentQuote = (ShyftBeneficiaryPaymentQuote) getArguments().getSerializable("payment_quote");
        currency = getArguments().getString("extra_currency");
        String type = getArguments().getString("currency");
        beneficiaryReason = getArguments().getString("beneficiary_reason");
        notification = getArguments().getString("extra_email");

        bindPaymentDetails();

        // Stored in a field because beginPayment reuses it for its analytics event; it is empty
        // when the model has no user.
        eftReferenceCode =  model.getUser() != null? model.getUser().getEftReferenceCode() : "";
        HashMap<String, String> paramss = AnalyticsTracker.mapOfOne(
                getString(R.string.tagging_wallet_widget_name),
                eftReferenceCode
        );
        Log.d("ShyftPaymentConfirmationFragment", "onResume: ikhom itagging " + getString(R.string.tagging_shyft_to_shyft_pay_confirmation_screen) + " walletId: TESTING_UUID");

        AnalyticsTracker.logAdobeState(getString(R.string.tagging_shyft_to_shyft_pay_confirmation_screen), paramss);
        return view;
    }
}
