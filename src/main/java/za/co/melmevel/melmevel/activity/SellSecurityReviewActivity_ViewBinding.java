/*
 * Connects the sell review layout to SellSecurityReviewActivity in one constructor pass. After the
 * base binding, each required view is found by id, cast to the declared widget class and stored in
 * an activity field. Clickable views also get listeners that call no-argument activity methods.
 * Lookups run top to bottom, so a missing id or wrong class throws at that point and every field
 * after it stays unassigned.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Wires the sell-review layout into SellSecurityReviewActivity fields and handlers. Base-class
 * binding runs first through super.
 */
public class SellSecurityReviewActivity_ViewBinding extends CoreActivity_ViewBinding {
  /**
   * target is final because each anonymous listener below captures it. view is the root that every
   * id is searched under.
   */
  public SellSecurityReviewActivity_ViewBinding(final SellSecurityReviewActivity target, View view) {
    super(target, view);

    // findRequiredViewAsType does the lookup and the cast in one step. An ImageView or any
    // subclass of it is accepted at this id; any other class throws.
    target.dropdownImageView = Utils.findRequiredViewAsType(view, R.id.additional_info_dropdown, "field 'dropdownImageView'", ImageView.class);
    // findRequiredView throws IllegalStateException when the id is absent, so this layout must
    // contain additional_info. The description naming both the field and the method appears in
    // that error.
    View additionalInfo = Utils.findRequiredView(view, R.id.additional_info, "field 'additionalInfoView' and method 'addedInfoClick'");
    // The view is fetched once and cast separately because the same object also receives the
    // listener, so the field and the click target are always the same view.
    target.additionalInfoView = Utils.castView(additionalInfo, R.id.additional_info, "field 'additionalInfoView'", LinearLayout.class);
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a double tap runs addedInfoClick once. The same holds for every click listener below.
    additionalInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The view passed to doClick is dropped; addedInfoClick receives no argument.
        target.addedInfoClick();
      }
    });
    // The layout must declare additional_info_items as a ConstraintLayout or a subclass of it.
    target.additionalInfoItems = Utils.findRequiredViewAsType(view, R.id.additional_info_items, "field 'additionalInfoItems'", ConstraintLayout.class);
    View declarationCheckbox = Utils.findRequiredView(view, R.id.accept_declaration_checkbox, "field 'checkBox' and method 'onDeclarationCheckedChanged'");
    target.checkBox = Utils.castView(declarationCheckbox, R.id.accept_declaration_checkbox, "field 'checkBox'", CheckBox.class);
    ((CompoundButton) declarationCheckbox).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // This fires on every change of the checked state, in both directions, and also when code
      // calls setChecked with a new value. isChecked is not passed on, so the handler cannot tell
      // from its arguments which way the box changed.
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDeclarationCheckedChanged();
      }
    });
    // The same required-view rule applies here. Removing review_order_button from the layout fails
    // when binding, not at the first click.
    View reviewOrderButton = Utils.findRequiredView(view, R.id.review_order_button, "field 'acceptButton' and method 'reviewOrderButtonClick'");
    // acceptButton is the stored reference to the same review_order_button that calls
    // reviewOrderButtonClick, not a separate view.
    target.acceptButton = Utils.castView(reviewOrderButton, R.id.review_order_button, "field 'acceptButton'", Button.class);
    reviewOrderButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.reviewOrderButtonClick();
      }
    });
    target.shareIconItem = Utils.findRequiredViewAsType(view, R.id.iconStockItem, "field 'shareIconItem'", ImageView.class);
    target.shareName = Utils.findRequiredViewAsType(view, R.id.stockItemName, "field 'shareName'", TextView.class);
    // The currency symbol and the price per share are separate TextViews, so the activity sets
    // them independently.
    target.sharePriceSymbol = Utils.findRequiredViewAsType(view, R.id.share_price_currencySymbol, "field 'sharePriceSymbol'", TextView.class);
    target.sharePricePerShareTextView = Utils.findRequiredViewAsType(view, R.id.share_price_per_share, "field 'sharePricePerShareTextView'", TextView.class);
    target.numberOfShares = Utils.findRequiredViewAsType(view, R.id.number_of_shares_textview, "field 'numberOfShares'", TextView.class);
    target.estimatedPricePerShare = Utils.findRequiredViewAsType(view, R.id.estimated_price_textview, "field 'estimatedPricePerShare'", TextView.class);
    target.transactionFee = Utils.findRequiredViewAsType(view, R.id.transaction_fee_textview, "field 'transactionFee'", TextView.class);
    // screenProgressBar is typed as a RelativeLayout rather than a ProgressBar, so the view at
    // screen_progressbar_layout must be a RelativeLayout or a subclass.
    target.screenProgressBar = Utils.findRequiredViewAsType(view, R.id.screen_progressbar_layout, "field 'screenProgressBar'", RelativeLayout.class);
    target.shyftDisclosureTextView = Utils.findRequiredViewAsType(view, R.id.shyft_disclosure_textview, "field 'shyftDisclosureTextView'", TextView.class);
    // These label views are kept as fields. They are separate from the tooltip icon views bound
    // further down, which get click handlers only.
    target.tooltipAnchorTotalEstimatedProfit = Utils.findRequiredViewAsType(view, R.id.total_estimated_profit, "field 'tooltipAnchorTotalEstimatedProfit'", TextView.class);
    target.tooltipAnchorEstimatedProfitAndLoss = Utils.findRequiredViewAsType(view, R.id.est_p_and_l, "field 'tooltipAnchorEstimatedProfitAndLoss'", TextView.class);
    target.tooltipAnchorEstimatedSellingPrice = Utils.findRequiredViewAsType(view, R.id.est_selling_price, "field 'tooltipAnchorEstimatedSellingPrice'", TextView.class);
    target.tooltipAnchorAverageCost = Utils.findRequiredViewAsType(view, R.id.average_cost, "field 'tooltipAnchorAverageCost'", TextView.class);
    target.tooltipAnchorTransactionFee = Utils.findRequiredViewAsType(view, R.id.transaction_fee, "field 'tooltipAnchorTransactionFee'", TextView.class);
    target.tooltipAnchorEspTool = Utils.findRequiredViewAsType(view, R.id.eps_tool, "field 'tooltipAnchorEspTool'", TextView.class);
    // The seven anchor labels ending here share id stems with the seven tooltip icons wired at the
    // end. For example, average_cost pairs with average_cost_tooltip_imageview and eps_tool with
    // eps_tool_tip_imageview.
    target.tooltipAnchorShares = Utils.findRequiredViewAsType(view, R.id.shares, "field 'tooltipAnchorShares'", TextView.class);
    // These four value TextViews are searched for under the whole screen view, so they are found
    // wherever they sit, even if that is inside additional_info_items.
    target.additionalItemAverageCostPriceOfSharesTextView = Utils.findRequiredViewAsType(view, R.id.average_cost_price_of_shares_textview, "field 'additionalItemAverageCostPriceOfSharesTextView'", TextView.class);
    target.additionalItemEstimatedSellingPriceTextView = Utils.findRequiredViewAsType(view, R.id.estimated_selling_price_textview, "field 'additionalItemEstimatedSellingPriceTextView'", TextView.class);
    target.additionalItemEstimatedProfitAndLossTextView = Utils.findRequiredViewAsType(view, R.id.estimated_profit_loss_textview, "field 'additionalItemEstimatedProfitAndLossTextView'", TextView.class);
    target.additionalItemEstimatedProfitTextView = Utils.findRequiredViewAsType(view, R.id.total_estimated_profit_textview, "field 'additionalItemEstimatedProfitTextView'", TextView.class);
    // These views get click handlers but no field, so the activity holds no reference to them.
    // Each one must still exist in the layout, or binding throws.
    Utils.findRequiredView(view, R.id.cancel_order_button, "method 'cancelOrderButtonClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancelOrderButtonClick();
      }
    });
    Utils.findRequiredView(view, R.id.shares_tool_tip_imageview, "method 'sharesToolTip'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // Each tooltip method takes no argument, so the clicked icon is not passed on. Any anchor
        // a method positions against has to come from the activity's fields, such as the
        // tooltipAnchor labels.
        target.sharesToolTip();
      }
    });
    Utils.findRequiredView(view, R.id.eps_tool_tip_imageview, "method 'estimatedPriceToolTip'").setOnClickListener(new DebouncingOnClickListener() {
      // The eps_tool_tip_imageview icon calls estimatedPriceToolTip, so here the method name does
      // not follow the id.
      @Override public void doClick(View view) {
        target.estimatedPriceToolTip();
      }
    });
    Utils.findRequiredView(view, R.id.transaction_fee_tooltip_imageview, "method 'transactionFeeToolTip'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.transactionFeeToolTip();
      }
    });
    Utils.findRequiredView(view, R.id.average_cost_tooltip_imageview, "method 'averageCostToolTip'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.averageCostToolTip();
      }
    });
    Utils.findRequiredView(view, R.id.est_selling_price_tooltip_imageview, "method 'estimatedSellingPriceToolTip'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.estimatedSellingPriceToolTip();
      }
    });
    Utils.findRequiredView(view, R.id.est_p_and_l_tooltip_imageview, "method 'estimatedProfitAndLossToolTip'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.estimatedProfitAndLossToolTip();
      }
    });
    Utils.findRequiredView(view, R.id.total_estimated_profit_tooltip_imageview, "method 'totalEstimatedProfitAndLossToolTip'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The total_estimated_profit icon calls the method named for profit and loss, while
        // est_p_and_l at the previous listener calls estimatedProfitAndLossToolTip. Swapping these
        // ids would swap which tooltip each icon opens.
        target.totalEstimatedProfitAndLossToolTip();
      }
    });
  }
}
