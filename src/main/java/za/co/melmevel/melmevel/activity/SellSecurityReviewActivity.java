/*
 * Shows a review of a pending share sale and places the sale once the user accepts a declaration.
 * The sale figures come from a serialized quote in the launching intent. onCreate copies the quote
 * into fields, asks the service for the W8Ben status and fills the views. Each service result
 * arrives as an EventBus event in one of the @Subscribe methods, and each of those methods first
 * hides the progress overlay. For a USD sale, the W8Ben status decides which disclosure text is
 * shown and whether pressing review sells at once or first accepts the W8Ben terms. A successful
 * sale opens the completion screen in a cleared task and forwards the same order bundle.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrderQuote;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrderTicketId;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.ShareOrderQuote;
import za.co.melmevel.melmevel.domain.W8BenAcceptanceResult;
import za.co.melmevel.melmevel.domain.W8BenResult;
import za.co.melmevel.melmevel.service.event.SellInvestmentSecurityEvent;
import za.co.melmevel.melmevel.service.event.W8BenAcceptanceEvent;
import za.co.melmevel.melmevel.service.event.W8BenStatusEvent;

public class SellSecurityReviewActivity extends BaseActivity {

    @BindView(R.id.review_order_button)
    Button     acceptButton;
    @BindView(R.id.accept_declaration_checkbox)
    CheckBox   checkBox;
    @BindView(R.id.shyft_disclosure_textview)
    TextView   shyftDisclosureTextView;
    @BindView(R.id.screen_progressbar_layout)
    RelativeLayout screenProgressBar;

    @BindView(R.id.share_price_currencySymbol)
    TextView sharePriceSymbol;
    @BindView(R.id.share_price_per_share)
    TextView sharePricePerShareTextView;
    @BindView(R.id.stockItemName)
    TextView shareName;
    @BindView(R.id.iconStockItem)
    ImageView shareIconItem;
    @BindView(R.id.number_of_shares_textview)
    TextView numberOfShares;
    @BindView(R.id.estimated_price_textview)
    TextView estimatedPricePerShare;

    @BindView(R.id.transaction_fee_textview)
    TextView transactionFee;
    @BindView(R.id.additional_info)
    LinearLayout additionalInfoView;
    @BindView(R.id.additional_info_dropdown)
    ImageView dropdownImageView;
    @BindView(R.id.additional_info_items)
    ConstraintLayout additionalInfoItems;

    @BindView(R.id.average_cost_price_of_shares_textview)
    TextView additionalItemAverageCostPriceOfSharesTextView;
    @BindView(R.id.estimated_selling_price_textview)
    TextView additionalItemEstimatedSellingPriceTextView;
    @BindView(R.id.estimated_profit_loss_textview)
    TextView additionalItemEstimatedProfitAndLossTextView;
    @BindView(R.id.total_estimated_profit_textview)
    TextView additionalItemEstimatedProfitTextView;

    @BindView(R.id.shares)
    TextView tooltipAnchorShares;
    @BindView(R.id.eps_tool)
    TextView tooltipAnchorEspTool;
    @BindView(R.id.average_cost)
    TextView tooltipAnchorAverageCost;
    @BindView(R.id.est_selling_price) TextView tooltipAnchorEstimatedSellingPrice;
    @BindView(R.id.est_p_and_l) TextView tooltipAnchorEstimatedProfitAndLoss;
    @BindView(R.id.total_estimated_profit) TextView tooltipAnchorTotalEstimatedProfit;
    @BindView(R.id.transaction_fee) TextView tooltipAnchorTransactionFee;

    /**
     * Built in onCreate from the quote's ticket id. It is the only argument passed to every sale
     * request, and it stays null when the intent carried no "order" bundle.
     */
    private InvestmentSecurityOrderTicketId orderTicketId;
    private Share share;
    /**
     * shareQuantity, transactionFeeAmount and the estimates below are set only in onCreate. They
     * keep their zero defaults when the bundle is missing.
     */
    private int shareQuantity;
    private double transactionFeeAmount;

    private double estimatedProceeds;
    private double averagePurchasePrice;
    private double estimatedSellingPrice;
    private double estimatedProfitAndLoss;
    /**
     * Kept as the raw string from the quote and shown with a "%" suffix, unlike the other
     * estimates, which are parsed to double.
     */
    private String totalEstimatedProfitAndLoss;

    /**
     * Tracks whether the additional-info items are shown. It starts false and only addedInfoClick
     * changes it.
     */
    boolean additionalInfoExpanded = false;
    private SpannableString disclosureText;
    /**
     * Stays false until W8BenStatusEvent arrives, so a USD sale reviewed before then takes the
     * acceptance path. Nothing sets it after a successful acceptance.
     */
    private boolean w8BenAccepted;

    /**
     * The incoming "order" bundle, forwarded unchanged to InvestmentCompleteActivity when the sale
     * succeeds.
     */
    private Bundle orderBundle;

    /**
     * When the W8Ben terms are accepted or the sell currency is not USD, one declaration string
     * with a single link is chosen; otherwise a different string with two links is used. Links are
     * placed at fixed character offsets, so each string resource must be long enough for its
     * spans. The first span covers indexes 13 up to 37 (13 + 24), and setSpan throws if the text
     * is shorter. W8BenStatusEvent calls this once the status is known.
     */
    private void setupDisclosureText() {

        if (w8BenAccepted || !model.getForexSellCurrency().equals("USD")) {
            disclosureText = new SpannableString(getResources().getString(R.string.shyft_investment_declaration_2));
            int linkSeparator = 13;
            disclosureText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    startActivity(new Intent(SellSecurityReviewActivity.this, TradeDeclarationActivity.class));
                }
            }, linkSeparator, linkSeparator + 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            //the string from strings.xml
            disclosureText = new SpannableString(getResources().getString(R.string.shyft_investment_declaration));

            int w8BenFormPosition = 13;
            disclosureText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    startActivity(new Intent(SellSecurityReviewActivity.this, TradeDeclarationActivity.class));
                }
            }, w8BenFormPosition, w8BenFormPosition + 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The second link covers indexes 56 up to 72 (56 + 16) and opens
            // WalletDeclarationFormActivity instead of TradeDeclarationActivity.
            int walletFormPosition = 56;
            disclosureText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    startActivity(new Intent(SellSecurityReviewActivity.this, WalletDeclarationFormActivity.class));
                }
            }, walletFormPosition, walletFormPosition + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        shyftDisclosureTextView.setText(disclosureText);
        // ClickableSpan taps reach onClick only when the TextView uses LinkMovementMethod. Without
        // it the text shows but the links do nothing.
        shyftDisclosureTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies the fields set in onCreate into the views, so it must run after they are assigned.
     * The share shown here is reloaded from model and replaces the one read from the quote.
     */
    private void bindSaleDetails() {
        share = model.getTransactionalInvestmentShareItem();

        sharePriceSymbol.setText(getCurrencySymbol(model.getForexSellCurrency()));
        double sellPrice = estimatedProceeds;

        // Locale.US keeps a "." decimal separator whatever the device locale, so 1234.5 is shown
        // as "1234.50".
        sharePricePerShareTextView.setText(String.format(Locale.US, "%.2f", sellPrice));
        shareName.setText(share.getName());
        shareIconItem.setImageDrawable(this.getDrawable(R.drawable.apple_logo));
        numberOfShares.setText(String.valueOf(shareQuantity));
        estimatedPricePerShare.setText(BaseActivity.formatCurrency(model.getForexSellCurrency(),share.getCurrentPrice()));

        transactionFee.setText(BaseActivity.formatCurrency(model.getForexSellCurrency(),transactionFeeAmount));

        // The two per-share figures get a " / Share" suffix; the profit/loss amount is shown as
        // plain currency.
        this.additionalItemAverageCostPriceOfSharesTextView.setText(BaseActivity.formatCurrency(model.getForexSellCurrency(),averagePurchasePrice) + " / Share");
        this.additionalItemEstimatedSellingPriceTextView.setText(BaseActivity.formatCurrency(model.getForexSellCurrency(),estimatedSellingPrice) + " / Share");
        this.additionalItemEstimatedProfitAndLossTextView.setText(BaseActivity.formatCurrency(model.getForexSellCurrency(),estimatedProfitAndLoss));
        this.additionalItemEstimatedProfitTextView.setText(totalEstimatedProfitAndLoss + "%");

    }

    /**
     * Handles the result of performSecuritySale, whether it came from reviewOrderButtonClick or
     * from the W8Ben acceptance path.
     */
    @Subscribe
    public void PerformSecurityOrderEvent(SellInvestmentSecurityEvent event) {
        screenProgressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            Intent intent = new Intent(this, InvestmentCompleteActivity.class);
            intent.putExtra("order",orderBundle);
            // NEW_TASK with CLEAR_TASK removes this review screen and the earlier screens, so back
            // cannot return here to send the sale again.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            // Shows the first non-field error from the server, or the generic error string when
            // that list is null. Every dialog button does nothing, so the user stays on the review
            // screen and can retry.
            String errorMessage = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onAccept() {
                }

                @Override
                public void onExtra() {
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Reached only from the USD path in reviewOrderButtonClick. When there is no error and the
     * acceptance succeeded, the sale is placed right away.
     */
    @Subscribe
    public void W8BenAcceptanceEvent(W8BenAcceptanceEvent event) {
        screenProgressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            W8BenAcceptanceResult result = (W8BenAcceptanceResult) event.getData();
            // The sale is sent only when the acceptance reports success.
            Log.d("SellSecurityReviewActivity", "W8BenAcceptanceEvent: jdoe investments w8ben " + result.isSuccess());
            if (result.isSuccess()) {
                // Uses the same ticket id as the direct path. The overlay is shown again because
                // the sale request is now running, and PerformSecurityOrderEvent hides it.
                service.performSecuritySale(orderTicketId);
                screenProgressBar.setVisibility(View.VISIBLE);
            } else {
                // When acceptance is not successful no sale is sent, so another tap on review
                // requests acceptance again.
                showGenericError();
            }
        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            String errorMessage = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onAccept() {
                }

                @Override
                public void onExtra() {
                }
            });
            dialogBuilder.show();
        }
    }
    /**
     * Answers the getW8BenStatus call made in onCreate. On success the flag is stored and the
     * disclosure text is rebuilt. On error the flag stays false and setupDisclosureText is not
     * called.
     */
    @Subscribe
    public void W8BenStatusEvent(W8BenStatusEvent event) {
        screenProgressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            W8BenResult result = (W8BenResult) event.getData();
            w8BenAccepted = result.isIsw8BenAccepted();
            setupDisclosureText();
        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            String errorMessage = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onAccept() {
                }

                @Override
                public void onExtra() {
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Collapsing rotates the arrow to 180 and hides the items; expanding rotates it to 0 and shows
     * them.
     */
    @OnClick(R.id.additional_info)
    public void addedInfoClick(){
        if (additionalInfoExpanded){
            dropdownImageView.setRotation(180);
            this.additionalInfoExpanded = false;
            this.additionalInfoItems.setVisibility(View.GONE);
        }
        else {
            dropdownImageView.setRotation(0);
            this.additionalInfoExpanded = true;
            this.additionalInfoItems.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.cancel_order_button) public void cancelOrderButtonClick(){
        onBackPressed();
    }

    /**
     * Each tooltip handler builds a new TooltipDialog with a fixed heading and a body from a
     * string resource. No dialog is kept between taps.
     */
    @OnClick(R.id.average_cost_tooltip_imageview) public void averageCostToolTip(){
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Average price per share");
        dialog.setTitle(getString(R.string.sell_average_cost_tool_tip_text));
        dialog.show();
    }
    @OnClick(R.id.eps_tool_tip_imageview) public void estimatedPriceToolTip(){
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Estimated value per share");
        dialog.setTitle(getString(R.string.sell_estimated_price_per_share_tool_tip_text));
        dialog.show();
    }

    @OnClick(R.id.est_p_and_l_tooltip_imageview) public void estimatedProfitAndLossToolTip(){
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Estimated profit/loss");
        dialog.setTitle(getString(R.string.sell_estimated_profit_and_loss_tool_tip_text));
        dialog.show();
    }

    @OnClick(R.id.est_selling_price_tooltip_imageview) public void estimatedSellingPriceToolTip(){
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Estimated selling price");
        dialog.setTitle(getString(R.string.sell_estimated_selling_price_tool_tip_text));
        dialog.show();
    }
    @OnClick(R.id.total_estimated_profit_tooltip_imageview) public void totalEstimatedProfitAndLossToolTip(){
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Total Estimated profit or loss");
        dialog.setTitle(getString(R.string.sell_total_estimated_profit_and_loss_tool_tip_text));
        dialog.show();
    }

    @OnClick(R.id.transaction_fee_tooltip_imageview) public void transactionFeeToolTip(){
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Transaction fee");
        dialog.setTitle(getString(R.string.sell_transaction_fee_tool_tip_text));
        dialog.show();
    }

    @OnClick(R.id.shares_tool_tip_imageview) public void sharesToolTip(){
        TooltipDialog dialog = TooltipDialog.create(this);
        dialog.setHeading("Shares");
        dialog.setTitle(getString(R.string.sell_shares_tool_tip_text));
        dialog.show();
    }

    /**
     * The outer if has no braces, so it holds the whole inner if/else, and the final else belongs
     * to the USD check. A USD sale without acceptance calls acceptW8BenTerms and waits for
     * W8BenAcceptanceEvent to sell. A USD sale with acceptance sells at once, and any other
     * currency also sells directly. Every branch shows the overlay, and the matching event hides
     * it.
     */
    @OnClick(R.id.review_order_button) public void reviewOrderButtonClick(){
        if (model.getForexSellCurrency().equals("USD"))
            if (w8BenAccepted) {
                service.performSecuritySale(orderTicketId);
                screenProgressBar.setVisibility(View.VISIBLE);
            }
            else {
                service.acceptW8BenTerms();
                screenProgressBar.setVisibility(View.VISIBLE);
            }

        else {



            service.performSecuritySale(orderTicketId);
            screenProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_act_sell_security_activity);
        setToolbarTitle("Review Sale");

        // The bundle is kept even when null. The block below needs a ShareOrderQuote under
        // "quote", with its additional information present.
        Bundle bundle = getIntent().getBundleExtra("order");
        orderBundle = bundle;
        if (bundle!=null){
            final ShareOrderQuote tempOrderQuote = (ShareOrderQuote) bundle.getSerializable("quote");
            this.share = tempOrderQuote.getShare();
            this.shareQuantity = tempOrderQuote.getOrderQuanity();
            this.transactionFeeAmount = tempOrderQuote.getTransactionFee();
            final InvestmentSecurityOrderQuote investmentSecurityOrderQuote = tempOrderQuote.getInvestmentSecurityOrderQuote();
            // The amounts arrive as strings. Double.parseDouble throws on null or non-numeric
            // text, so a bad quote stops onCreate here.
            this.estimatedProceeds = Double.parseDouble(investmentSecurityOrderQuote.getEstimatedReturnedAmount());

            final InvestmentSecurityOrderQuote.AdditionalInformation additionalInformation = investmentSecurityOrderQuote.getAdditionalInformation();

            this.averagePurchasePrice = Double.parseDouble(additionalInformation.getAveragePurchasePrice());
            this.estimatedSellingPrice = Double.parseDouble(additionalInformation.getEstimatedSellingPrice());
            this.estimatedProfitAndLoss = Double.parseDouble(additionalInformation.getEstimatedProfitAndLoss());
            this.totalEstimatedProfitAndLoss = additionalInformation.getTotalEstimatedProfitAndLoss();

            orderTicketId = new InvestmentSecurityOrderTicketId();
            orderTicketId.setOrderTicketId(investmentSecurityOrderQuote.getOrderTicketId());

        }

        // The status request is sent before the views are filled, and the overlay stays up until
        // W8BenStatusEvent hides it.
        service.getW8BenStatus();
        screenProgressBar.setVisibility(View.VISIBLE);
        // disclosureText is assigned only in setupDisclosureText, so the declaration starts empty
        // until the status event arrives.
        shyftDisclosureTextView.setText(disclosureText);
        shyftDisclosureTextView.setMovementMethod(LinkMovementMethod.getInstance());

        bindSaleDetails();

    }
    /**
     * Up navigation runs the same back handling as the back button before deferring to the
     * superclass.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    /**
     * The review button is enabled, clickable and blue only while the declaration is checked.
     * Unchecking greys it out and disables it again.
     */
    @OnCheckedChanged(R.id.accept_declaration_checkbox)
    public void onDeclarationCheckedChanged() {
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
