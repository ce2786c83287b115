/*
 * Shows a summary of a physical card order passed in by the previous screen, fetches the card fee,
 * and submits the order when the user confirms. onCreate reads the order request from the intent
 * extras, fills the address fields and asks the service for the fee. The fee and order results
 * arrive as bus events handled by the two subscribed methods. orderRequest is the shared state: it
 * picks the collection or delivery wording, is sent unchanged by submitOrder, and is read again
 * for analytics after success. Failures show dialogs that either retry the fee fetch or leave for
 * the dashboard.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.CardOrderFee;
import za.co.melmevel.melmevel.domain.PhysicalCardOrderRequest;
import za.co.melmevel.melmevel.service.event.GetCardOrderFeeEvent;
import za.co.melmevel.melmevel.service.event.OrderPhysicalCardEvent;

public class PhysicalCardOrderSummaryActivity extends BaseActivity {

    @BindView(R.id.cardDeliveryFee)
    TextView cardDeliveryFeeTextView;
    @BindView(R.id.upi_order_card_name_confirmation)
    TextView nameTextView;
    @BindView(R.id.upi_order_address_confirmation)
    TextView addressTextView;
    @BindView(R.id.upi_order_city_confirmation)
    TextView cityTextView;
    @BindView(R.id.upi_order_province_confirmation)
    TextView provinceTextView;
    @BindView(R.id.upi_contact_confirmation)
    TextView contactTextView;

    @BindView(R.id.summary_province_container)
    LinearLayout provinceContainer;
    /**
     * Deserialized from the "REQUEST" extra in onCreate; every handler below assumes it is
     * non-null.
     */
    PhysicalCardOrderRequest orderRequest;

    @BindView(R.id.progress_order)
    ProgressBar progressBar;
    @BindView(R.id.order_functions)
    LinearLayout buttonLayout;
    /**
     * The amount subtracted from the model's allowRequests counter on each submit.
     */
    int allowRequestsStep = 1;
    @BindView(R.id.request_physical_card_delivery_cost_warning)
    TextView requestPhyscialCardDeliveryCostWarning;

    private String dropContactName;

    private String dropPhoneNumber;

    private String dropAddress;

    private String province;

    private String city;



    @Subscribe
    public void onCardOrderFeeEventHandler(GetCardOrderFeeEvent event) {
        if (!event.isError()) {
            // The event data is cast to CardOrderFee, so a success event must carry that type.
            double physicalCardDeliveryFee = ((CardOrderFee) event.getData()).getPhysicalCardFee();

            // Exempt users see BWP amounts and may be on a collection order; all other users
            // always see the delivery warning in ZAR.
            if (isExemptUser()) {

                String physicalCardDeliveryCostWarning;
                // Any process type other than "DELIVERY" shows the collection wording and a zero
                // fee. For example, a 150.0 fee on a collection order is displayed as zero.
                if (orderRequest.getProcessType().equals("DELIVERY")) {
                    physicalCardDeliveryCostWarning = getString(R.string.order_physical_card_delivery_warning, BaseActivity.formatCurrency("BWP", physicalCardDeliveryFee), "BWP");
                } else {
                    physicalCardDeliveryCostWarning = getString(R.string.order_physical_card_collection_warning);
                    physicalCardDeliveryFee = 0.00;
                }
                // bold black highlight over fixed character ranges of the warning
                SpannableString spanhoflyWarning  = new SpannableString(physicalCardDeliveryCostWarning);
                // The offsets 18 to 26 and 105 to 121 are end-exclusive character positions. The
                // formatted warning must be at least 121 characters long, since SpannableString
                // rejects spans beyond its end.
                spanhoflyWarning.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanhoflyWarning.setSpan(new StyleSpan(Typeface.BOLD), 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanhoflyWarning.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 105, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanhoflyWarning.setSpan(new StyleSpan(Typeface.BOLD), 105, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                requestPhyscialCardDeliveryCostWarning.setText(spanhoflyWarning);
                cardDeliveryFeeTextView.setText(BaseActivity.formatCurrency("BWP", physicalCardDeliveryFee));
            } else {
                // The same span offsets as the exempt branch are applied to the ZAR wording.
                String physicalCardDeliveryCostWarning = getString(R.string.order_physical_card_delivery_warning, formatCurrency("ZAR", physicalCardDeliveryFee), "ZAR");

                SpannableString spanhoflyWarning  = new SpannableString(physicalCardDeliveryCostWarning);
                spanhoflyWarning.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanhoflyWarning.setSpan(new StyleSpan(Typeface.BOLD), 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanhoflyWarning.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 105, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanhoflyWarning.setSpan(new StyleSpan(Typeface.BOLD), 105, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                requestPhyscialCardDeliveryCostWarning.setText(spanhoflyWarning);
                cardDeliveryFeeTextView.setText(formatCurrency("ZAR", physicalCardDeliveryFee));
            }

        } else {

            // Network failures get a plain message dialog with no retry. Every button callback is
            // empty, so dismissing it leaves the screen as it is.
            if (event.getError().isNetworkError()) {
                DialogBuilder builder = DialogBuilder.create(PhysicalCardOrderSummaryActivity.this);
                builder.setMessage(event.getError().getMessage());
                builder.setAcceptText(R.string.ok);
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onExtra() {
                    }
                });
                builder.show();
            } else {
                String errorMessageToShow = new String();
                try {
                    // Any exception here, such as a null list or get(0) on an empty list, falls
                    // through to the generic message. If that is null or empty, the resource
                    // string is used.
                    errorMessageToShow = event.getError().getNonFieldErrors().get(0);
                } catch (Exception e) {
                    errorMessageToShow = getErrorMessage(event);
                    if (errorMessageToShow==null || errorMessageToShow.isEmpty()) {
                        errorMessageToShow = getString(R.string.error_could_not_load_card_fee);
                    }
                }

                DialogBuilder builder = DialogBuilder.create(PhysicalCardOrderSummaryActivity.this);
                builder.setTitle(R.string.error_occurred);
                builder.setMessage(errorMessageToShow);
                // Accepting retries the same fee request, and its result comes back through this
                // handler again.
                builder.setAcceptText(R.string.retry);
                builder.setDismissText(R.string.cancel);
                builder.setListener(new DialogBuilder.ButtonListener() {

                    @Override
                    public void onAccept() {
                        service.getCardOrderFee();
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onExtra() {
                    }
                });
                builder.show();
            }

        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set content layout
        if (setContentLayout(R.layout.activity_physical_card_order_summary)) {
            return;
        }

        setToolbarTitle(getString(R.string.act_ppp_order_summary));

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with the "REQUEST" extra.
        Bundle extras = getIntent().getExtras();

        orderRequest = new PhysicalCardOrderRequest();
        // The fresh object from the line above is replaced at once by the deserialized request.
        orderRequest = (PhysicalCardOrderRequest) extras.getSerializable("REQUEST");
        dropContactName = orderRequest.getDropContactName();
        dropPhoneNumber = orderRequest.getDropPhoneNumber();
        dropAddress = orderRequest.getDropAddress();
        city = orderRequest.getProvince();
        // The city shown comes from the separate "CITY" extra.
        city = extras.getString("CITY");
        String lat1 = orderRequest.getDropLatitutde();
        String lon1 = orderRequest.getDropLatitutde();
        province = orderRequest.getProvince();
        // A null or empty province hides the whole province row rather than showing a blank value.
        if (orderRequest.getProvince() == null || orderRequest.getProvince().isEmpty()){
            provinceContainer.setVisibility(View.GONE);
        }
        nameTextView.setText(dropContactName);
        contactTextView.setText(dropPhoneNumber);
        cityTextView.setText(city);
        provinceTextView.setText(province);
        addressTextView.setText(dropAddress);

        // The fee fetch starts once the fields are filled; the result lands in
        // onCardOrderFeeEventHandler.
        service.getCardOrderFee();
    }

    @OnClick(R.id.upi_order_cancel)
    public void cancel() {
        // Returns to the wallet screen with the "GBP" wallet selected. CLEAR_TOP removes this
        // screen and anything else above an existing DashboardActivity.
        Intent mainActivity = new Intent(this, DashboardActivity.class);
        mainActivity.putExtra("EXTRA_SELECTED_WALLET", "GBP");
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainActivity);
    }

    @OnClick(R.id.upi_order_confirm)
    public void confirm() {submitOrder();}




    /**
     * Order result handler. The loading and progress indicators are hidden first, so they clear on
     * both success and failure. The button layout is shown again only after a network error.
     */
    @Subscribe
    public void requestCardOrderHandler(OrderPhysicalCardEvent data) {

        showLoading(false);
        progressBar.setVisibility(View.GONE);

        if (!data.isError()) {
            // Success fires two analytics tags before the dialog opens: the modal load with order
            // details, then the success screen load.
            sendModalLoadTagging(getString(R.string.tagging_widget_interaction_card_order_event_tag), "Order Success", "Cards", "Order Card"
            );
            sendOrderSuccessScreenTag();
            DialogBuilder builder = DialogBuilder.create(PhysicalCardOrderSummaryActivity.this);
            builder.setMessage(getString(R.string.successfully_requested_physical_card));
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    Bundle bundle = new Bundle();
                    bundle.putString("physical_card", getString(R.string.physical_card_created_count));
                    // Counted only when the user accepts the success dialog, not when the order
                    // succeeds.
                    analytics.logEvent("physical_card_counter", bundle);

                    // Started without flags, so this screen stays on the back stack beneath the
                    // dashboard.
                    startActivity(new Intent(PhysicalCardOrderSummaryActivity.this, DashboardActivity.class));
                }
                @Override
                public void onDismiss() {

                }
                @Override
                public void onExtra() {

                }
            });
            builder.show();
        } else {
            if (data.getError().isNetworkError()) {
                buttonLayout.setVisibility(View.VISIBLE);
                showNetworkError(data);
            } else {
                String errorMessageToShow = new String();
                try {
                    // The same fallback chain as the fee handler, but it ends in a fixed English
                    // message instead of a resource.
                    errorMessageToShow = data.getError().getNonFieldErrors().get(0);
                } catch (Exception e) {
                    errorMessageToShow = getErrorMessage(data);
                    if(errorMessageToShow==null || errorMessageToShow.isEmpty())
                        errorMessageToShow = "Something went wrong , please try again later.";
                }

                DialogBuilder mDialogBuilder = DialogBuilder.create(PhysicalCardOrderSummaryActivity.this);
                mDialogBuilder.setTitle(R.string.error_occurred);
                mDialogBuilder.setMessage(errorMessageToShow);
                mDialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
                mDialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        // CLEAR_TOP with NEW_TASK returns to an existing dashboard and removes the
                        // screens above it, including this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                mDialogBuilder.show();
                // Called right after the dialog is shown, passing a fixed fallback text to the
                // base class's error display.
                showErrorMessage(data,"An error occurred requesting a Physical Global Wallet Card.");
            }
        }

    }

    /**
     * Builds the attribute map for an analytics page event named by the event argument; the
     * "event" attribute itself is always "Modal Load". HashMap accepts null values, so
     * input_widget is sent as null.
     */
    private void sendModalLoadTagging(String event, String screenName , String journey, String selectionWidget) {
        Log.d("PhysicalCardOrderSummaryActivity", "onResume: ikhom itagging " + getString(R.string.tagging_widget_interaction_card_order_event_tag));
        HashMap<String, String> ctaSuccessMap = new HashMap<>();
        ctaSuccessMap.put("journey", journey);
        ctaSuccessMap.put("screen_name", screenName);
        ctaSuccessMap.put("event", "Modal Load");
        ctaSuccessMap.put("selection_widget", selectionWidget);
        ctaSuccessMap.put("input_widget", null);
        // Reads residency from the model's global user status, which must be loaded before an
        // order result arrives.
        ctaSuccessMap.put("residency",  model.getGlobalUserStatus().getResidency());
        ctaSuccessMap.put("type", "Physical");
        ctaSuccessMap.put("card_type", orderRequest.getType());
        // The card count is sent as text, so 2 becomes "2".
        ctaSuccessMap.put("amount", String.valueOf(orderRequest.getNumberOfCards()));
        AnalyticsTracker.logStateToAll(event, ctaSuccessMap, AnalyticsTracker.EventType.PAGE, this);
    }

    /**
     * Logs the success screen load under the cards screen tag, with a fixed journey and screen
     * name.
     */
    private void sendOrderSuccessScreenTag() {
        Log.d("PhysicalCardOrderSummaryActivity", "onResume: ikhom itagging " + getString(R.string.tagging_cards_screen_tag));
        HashMap<String, String> screenMap = new HashMap<>();

        screenMap.put("journey", "Card Order");
        screenMap.put("screen_name", "Order Success");
        screenMap.put("event", "Screen Load");
        screenMap.put("selection_widget", null);
        screenMap.put("input_widget", null);
        screenMap.put("residency", model.getGlobalUserStatus().getResidency());


        AnalyticsTracker.logStateToAll(getString(R.string.tagging_cards_screen_tag), screenMap, AnalyticsTracker.EventType.PAGE, this);
    }

    public void submitOrder() {
        // Lowers the counter by allowRequestsStep before the request is sent, so 3 becomes 2.
        // Nothing in this class restores it after a failure.
        int currValue = model.getAllowRequests();
        model.setAllowRequests(currValue - allowRequestsStep);

        showLoading(true);
        // The order result arrives in requestCardOrderHandler, which hides the loading indicator
        // and the progress bar.
        service.makePhysicalCardOrder(orderRequest);
        progressBar.setVisibility(View.VISIBLE);
        // Hiding the buttons blocks a second submit while the request is in flight. They are
        // shown again only after a network error.
        buttonLayout.setVisibility(View.GONE);
    }

}
