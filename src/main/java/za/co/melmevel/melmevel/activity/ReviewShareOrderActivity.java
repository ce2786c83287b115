/*
 * Shows a buy-shares quote for review and submits it. onCreate reads the quote from the "order"
 * extra, keeps the bundle and an order ticket id built from the quote, fills the views and sets
 * the accept button from the checkbox state. Ticking the declaration enables accept; tapping it
 * sends the ticket through service.performSecurityPurchase and shows the progress overlay. The
 * answer comes back over the event bus to PlaceSecurityOrderEvent, which either opens the
 * completion screen with the same bundle or shows an error. The four tool-tip handlers only open
 * fixed help dialogs.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrderQuote;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrderTicketId;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.ShareOrderQuote;
import za.co.melmevel.melmevel.service.event.OrderInvestmentSecurityEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TooltipDialog;

/**
 * Review screen for buying shares. It shows the quote passed in the "order" bundle, places the
 * order once the declaration is ticked, and opens InvestmentCompleteActivity when the order is
 * placed.
 */
public class ReviewShareOrderActivity extends BaseActivity {

    @BindView(R.id.iconStockItem)
    ImageView shareIconItem;
    @BindView(R.id.stockItemName)
    TextView shareName;
    @BindView(R.id.share_price_currencySymbol)
    TextView sharePriceSymbol;
    @BindView(R.id.share_price_per_share)
    TextView sharePricePerShareTextView;
    @BindView(R.id.number_of_shares_textview)
    TextView numberOfShares;
    @BindView(R.id.estimated_price_textview)
    TextView estimatedPricePerShare;
    @BindView(R.id.transaction_fee_textview)
    TextView transactionFee;
    @BindView(R.id.market_textview)
    TextView marketMovementBuffer;
    @BindView(R.id.accept_declaration_checkbox)
    CheckBox checkBox;
    @BindView(R.id.review_order_button)
    Button acceptButton;
    /**
     * Full-screen overlay shown while the order request is in flight.
     */
    @BindView(R.id.screen_progressbar_layout)
    RelativeLayout screenProgressBar;
    @BindView(R.id.shyft_disclosure_textview)
    TextView shyftDisclosureTextView;
    @BindView(R.id.sharesTextView)
    TextView shareTv;
    @BindView(R.id.espTextView)
    TextView pricePerShareTv;
    @BindView(R.id.transactionFeeTextView)
    TextView transactionTv;
    @BindView(R.id.mmBufferTextView)
    TextView marketMovementBufferTv;

    /**
     * Set once in onCreate from the quote's ticket id and sent by reviewOrderButtonClick, so
     * onCreate has always filled it before the accept button can be tapped.
     */
    private InvestmentSecurityOrderTicketId orderTicketId;

    /**
     * Kept unchanged so that the same bundle can be forwarded to InvestmentCompleteActivity.
     */
    private Bundle orderBundle;

    /**
     * Fills the screen from the quote: the funding amount as the total, the server's fee and
     * market-movement buffer, and the share's price.
     */
    private void bindOrderDetails(ShareOrderQuote quote) {
        Share share = quote.getShare();
        InvestmentSecurityOrderQuote securityOrderQuote = quote.getInvestmentSecurityOrderQuote();

        // All amounts on this screen use the same currency, taken from the forex sell currency of
        // the inherited model.
        sharePriceSymbol.setText(getCurrencySymbol(model.getForexSellCurrency()));
        // The funding amount arrives as a string; it is parsed and printed with two decimals in
        // Locale.US, so "1234.5" shows as "1234.50" with a dot whatever the device locale. A
        // non-numeric value throws NumberFormatException here.
        sharePricePerShareTextView.setText(String.format(Locale.US, "%.2f", Double.parseDouble(securityOrderQuote.getFundingAmount())));
        shareName.setText(share.getName());
        shareIconItem.setImageDrawable(this.getDrawable(R.drawable.apple_logo));
        // The count comes from the quote itself, not from the share.
        numberOfShares.setText(String.valueOf(quote.getOrderQuanity()));
        estimatedPricePerShare.setText(formatCurrency(model.getForexSellCurrency(), share.getCurrentPrice()));
        transactionFee.setText(formatCurrency(model.getForexSellCurrency(), quote.getTransactionFee()));
        marketMovementBuffer.setText(formatCurrency(model.getForexSellCurrency(), securityOrderQuote.getTotalBuffer()));
    }

    /**
     * Result of performSecurityPurchase. The progress bar is hidden first so it clears on every
     * outcome.
     */
    @Subscribe
    public void PlaceSecurityOrderEvent(OrderInvestmentSecurityEvent event) {
        screenProgressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            // The bundle received in onCreate, still holding the quote, is forwarded under the
            // same "order" key.
            Intent intent = new Intent(this, InvestmentCompleteActivity.class);
            intent.putExtra("order", orderBundle);
            // NEW_TASK | CLEAR_TASK drops this task's existing activities, so Back on the
            // completion screen cannot return here and resubmit the order.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (event.getError().isNetworkError()) {
            // Network failures go to the inherited showNetworkError handler rather than a dialog
            // built here.
            showNetworkError(event);
        } else {
            // Uses the server's first non-field error when that list is non-null, otherwise the
            // generic error_occurred string.
            String errorMessage = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.show();
        }
    }

    @OnClick(R.id.cancel_order_button)
    public void cancelOrderButtonClick() {
        // Cancelling behaves exactly like Back and sends no order request.
        onBackPressed();
    }

    @OnClick(R.id.sharesToolTip)
    public void sharesToolTipClick() {
        // Each tool-tip tap builds a new dialog with a fixed heading and a body from a string
        // resource.
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Shares");
        dialog.setTitle(getString(R.string.buy_shares_tool_tip_text));
        dialog.show();
    }

    @OnClick(R.id.estimatedPriceToolTip)
    public void ppsToolTipClick() {
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Estimated price per share");
        dialog.setTitle(getString(R.string.buy_estimated_price_per_share_tool_tip_text));
        dialog.show();
    }

    @OnClick(R.id.transactionFeeToolTip)
    public void transactionToolTipClick() {
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Transaction fee");
        dialog.setTitle(getString(R.string.buy_transaction_fee_tool_tip_text));
        dialog.show();
    }

    @OnClick(R.id.movementBufferToolTip)
    public void mmbToolTipClick() {
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Market movement buffer");
        dialog.setTitle(getString(R.string.buy_market_movement_buffer_tool_tip_text));
        dialog.show();
    }

    /**
     * Places the order for the quote's ticket; PlaceSecurityOrderEvent handles the answer.
     */
    @OnClick(R.id.review_order_button)
    public void reviewOrderButtonClick() {
        // The request is sent first and the overlay then shown; only PlaceSecurityOrderEvent hides
        // it again.
        service.performSecurityPurchase(orderTicketId);
        screenProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true result stops onCreate before the intent or any view is read.
        if (setContentLayout(R.layout.activity_review_share_order)) {
            return;
        }
        setToolbarTitle("Review Order");

        // BuySharesActivity always sends the quote under "quote" in the "order" bundle.
        orderBundle = getIntent().getBundleExtra("order");
        // The quote is read as a Serializable and cast, so the sender must store a ShareOrderQuote
        // under "quote" or the cast fails.
        ShareOrderQuote quote = (ShareOrderQuote) orderBundle.getSerializable("quote");
        // The ticket id is copied into its own request object, the type that
        // performSecurityPurchase is given.
        orderTicketId = new InvestmentSecurityOrderTicketId();
        orderTicketId.setOrderTicketId(quote.getInvestmentSecurityOrderQuote().getOrderTicketId());

        bindOrderDetails(quote);
        shyftDisclosureTextView.setText(R.string.shyft_investment_buy_declaration);
        // The accept button starts disabled until the declaration box is ticked.
        onDeclarationCheckedChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is treated as Back; super's result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The accept button is usable only while the declaration box is ticked.
     */
    @OnCheckedChanged(R.id.accept_declaration_checkbox)
    public void onDeclarationCheckedChanged() {
        // Enabled and clickable are set together and the background swaps between blue and grey,
        // so the look always matches whether taps are accepted.
        if (checkBox.isChecked()) {
            acceptButton.setEnabled(true);
            acceptButton.setClickable(true);
            acceptButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
        } else {
            acceptButton.setEnabled(false);
            acceptButton.setClickable(false);
            acceptButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
        }
    }
}
