/*
 * Shows a bottom sheet that sums up a payment to the beneficiary the host has selected: the
 * amount, the fee, their total and the wallet balance, all shown in that beneficiary's currency
 * with its symbol and flag. onAttach takes the host as the listener. onCreateView reads the
 * amounts from the arguments bundle, fills the views and wires the review and edit buttons. Review
 * opens ConfirmPaymentActivity when the balance covers the total; otherwise it shows a top-up
 * dialog that leads to BuyForexActivity. While the sheet is resumed, it receives quote events from
 * the event bus and passes errors to the host activity.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ConfirmPaymentActivity;
import za.co.melmevel.melmevel.activity.StrategicPartnerPaymentDetailsActivity;
import za.co.melmevel.melmevel.activity.base.CoreActivity;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.StrategicPartnerQuoteEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

/**
 * Bottom sheet that summarises a payment (amount, fee, total, wallet balance) in the currency of
 * the host's payment. The host must implement BottomSheetListener and be a
 * StrategicPartnerPaymentDetailsActivity.
 */
public class ReviewPaymentBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and called by both button handlers, so each click reports its action to the
     * host before anything else happens.
     */
    private BottomSheetListener listener;
    /**
     * Holds the top-up dialog returned by builder.show(); it stays null until review is clicked
     * with too little balance, and the dialog's dismiss callback relies on it.
     */
    private Dialog dialog;

    /**
     * ButterKnife.bind in onCreateView fills these view fields, so they are null before that call.
     */
    @BindView(R.id.beneficiary_send_quote_amount_text_view)
    @NotEmpty
    TextView txtAmount;
    @BindView(R.id.walletBalanceAmountTextView)
    TextView txtWalletBalance;
    @BindView(R.id.beneficiary_send_quote_transaction_fee_text_view)
    TextView txtFee;
    @BindView(R.id.beneficiary_send_quote_total_text_view)
    TextView txtTotal;
    @BindView(R.id.txtSPCurrencySymbol3)
    TextView txtCurrencySymbol;
    @BindView(R.id.btn_review_payment)
    Button btnReviewPayment;
    @BindView(R.id.edit_pay_beneficiary_button)
    Button btnEditPayment;
    @BindView(R.id.currencyIconImageView)
    ImageView imgCurrencyIcon;

    /**
     * Filled from the arguments in onCreateView; getDouble yields 0.0 for a missing key, so an
     * absent amount shows as zero rather than null.
     */
    Beneficiary beneficiary;
    Double walletBalance;
    Double fee;
    Double amount;
    /**
     * Loaded in onCreateView before any code path that calls getCurrencySymbol.
     */
    String[] currencySymbols;
    StrategicPartnerPaymentDetailsActivity activity;

    /**
     * Picks an entry of the currency_symbols array by fixed index, so the array order must match
     * these cases. Unlisted codes fall back to index 0, and a null code throws
     * NullPointerException from the switch.
     */
    private String getCurrencySymbol(String currency) {
        switch (currency) {
            case "ZAR":
                return currencySymbols[4];
            case "BWP":
                return currencySymbols[5];
            case "GBP":
                return currencySymbols[1];
            case "EUR":
                return currencySymbols[2];
            case "AUD":
                return currencySymbols[0];
            case "USD":
                return currencySymbols[3];
        }

        return currencySymbols[0];
    }

    /**
     * Maps the same currency codes as getCurrencySymbol to flag drawables; an unlisted code gets
     * the ZAR flag, and a null code throws NullPointerException from the switch.
     */
    private Drawable getCurrencyFlag(String currency) {
        switch (currency) {
            case "ZAR":
                return ContextCompat.getDrawable(getContext(), R.drawable.flag_zar);
            case "GBP":
                return ContextCompat.getDrawable(getContext(), R.drawable.flad_gbp);
            case "EUR":
                return ContextCompat.getDrawable(getContext(), R.drawable.flag_eur);
            case "AUD":
                return ContextCompat.getDrawable(getContext(), R.drawable.flag_aud);
            case "USD":
                return ContextCompat.getDrawable(getContext(), R.drawable.flag_usd);
            case "BWP":
                return  ContextCompat.getDrawable(getContext(), R.drawable.flag_bots);
        }

        return ContextCompat.getDrawable(getContext(), R.drawable.flag_zar);
    }

    /**
     * Acts only on error events, and only while registered between onResume and onPause; network
     * errors go to the host's network error display, and every other error shows the generic
     * error_occurred string.
     */
    @org.greenrobot.eventbus.Subscribe
    public void createStrategicPartnerPaymentQuoteHandler(StrategicPartnerQuoteEvent event) {
        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                activity.showNetworkError(event);
            } else {
                activity.showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairing register here with unregister in onPause keeps the bus from delivering events to
        // a paused sheet.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Rethrows the failed cast with a message naming the host, so a host without
            // BottomSheetListener fails as soon as it attaches.
            listener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListner");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View viewRoot =
                inflater.inflate(R.layout.fragment_review_payment_bottom_sheet, container, false);
        ButterKnife.bind(this, viewRoot);

        // getArguments() must be non-null and should carry the keys selectedBeneficiary, balance,
        // fee and amount.
        beneficiary = (Beneficiary) getArguments().getSerializable("selectedBeneficiary");
        walletBalance = getArguments().getDouble("balance");
        fee = getArguments().getDouble("fee");
        amount = getArguments().getDouble("amount");

        Button btnReview = (Button) viewRoot.findViewById(R.id.btn_review_payment);
        Button btnEdit = (Button)  viewRoot.findViewById(R.id.edit_pay_beneficiary_button);
        // Throws ClassCastException if the host is any other activity type.
        activity = (StrategicPartnerPaymentDetailsActivity) getActivity();
        // Example: an amount of 500.00 and a fee of 15.00 give a total of 515.00, which the review
        // check and the total view both use.
        final Double total = fee + amount;

        currencySymbols = getResources().getStringArray(R.array.currency_symbols);

        btnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onActionSelected("Review Clicked");
                BeneficiaryPaymentQuote beneficiaryPaymentQuote = new BeneficiaryPaymentQuote();
                beneficiaryPaymentQuote.setBeneficiary(activity.clickedBeneficiary.getId());
                // Double.toString gives text such as "500.0", not a two-decimal figure.
                beneficiaryPaymentQuote.setAmount(amount.toString());

                // Equality counts as enough: a balance of 515.00 against a total of 515.00 goes on
                // to confirmation.
                if (walletBalance >= total) {
                    Intent intent = new Intent(view.getContext(), ConfirmPaymentActivity.class);
                    intent.putExtra("beneficiaryPaymentQuote", beneficiaryPaymentQuote);
                    intent.putExtra("selectedBeneficiary", beneficiary);
                    startActivity(intent);
                } else {
                    // Example: a total of 515.00 and a balance of 400.00 give 115.00, which "%.2f"
                    // renders as "115.00" after the symbol and a space; the message format takes
                    // that text and the currency code.
                    Double topup = total - walletBalance;
                    // Show dialog for insufficient funds
                    DialogBuilder builder = DialogBuilder.create(getContext());
                    builder.setMessage(String.format(getString(R.string.insufficient_sp_message),
                            getCurrencySymbol(activity.clickedBeneficiary.getCurrency()) + " " + String.format("%.2f", topup),
                            activity.clickedBeneficiary.getCurrency()
                    ));
                    builder.setTitle(R.string.time_to_top_up);
                    builder.setAcceptText(getResources().getString(R.string.top_up));
                    builder.setDismissText(getResources().getString(R.string.ok));
                    builder.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onDismiss() {
                            // Uses the dialog field set by builder.show() below.
                            dialog.dismiss();
                        }

                        @Override
                        public void onAccept() {
                            // Opens currency purchase preset to the beneficiary's currency; the
                            // dialog is not dismissed here.
                            Intent intent = new Intent(getContext(), za.co.melmevel.melmevel.activity.BuyForexActivity.class);
                            intent.putExtra("selected_currency", activity.clickedBeneficiary.getCurrency());
                            intent.putExtra("specific", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onExtra() {
                        }
                    });

                    dialog = builder.show();
                }
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onActionSelected("Edit Clicked");
                // Reports the edit choice first, then closes the sheet so the host's form is back
                // in view.
                dismiss();
            }
        });

        DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
        txtWalletBalance.setText(CoreActivity.formatCurrency(activity.clickedBeneficiary.getCurrency(), walletBalance));
        txtFee.setText(CoreActivity.formatCurrency(activity.clickedBeneficiary.getCurrency(), fee));
        txtAmount.setText(CoreActivity.formatCurrency(activity.clickedBeneficiary.getCurrency(), amount));
        String formattedTotal = CoreActivity.formatCurrency(activity.clickedBeneficiary.getCurrency(), total);
        // Drops the first character of the formatted total, because the currency symbol is shown
        // in its own view on the next line; the isEmpty check is needed because substring(1) on an
        // empty string throws StringIndexOutOfBoundsException.
        txtTotal.setText(formattedTotal.isEmpty() ? "" : formattedTotal.substring(1));
        txtCurrencySymbol.setText(getCurrencySymbol(activity.clickedBeneficiary.getCurrency()));
        imgCurrencyIcon.setImageDrawable(getCurrencyFlag(activity.clickedBeneficiary.getCurrency()));

        return viewRoot;
    }

    /**
     * The host receives the fixed labels "Review Clicked" or "Edit Clicked".
     */
    public interface BottomSheetListener {
        void onActionSelected(String optionPosition);
    }
}
