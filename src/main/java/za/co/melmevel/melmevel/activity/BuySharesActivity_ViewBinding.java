/*
 * Wires BuySharesActivity's view fields and click handlers to the inflated layout. The constructor
 * looks up each view by resource id under the source view, checks it against the field's widget
 * type, and stores it on the target. For clickable views it then attaches a listener that forwards
 * taps to a target method. The base binding runs first, so inherited fields are bound before
 * these. Lookups go through ButterKnife's Utils, which throws when an id is absent or the view has
 * another type; the quoted strings name the field or method in that error.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class BuySharesActivity_ViewBinding extends CoreActivity_ViewBinding {
  /**
   * Every lookup here is required, so the target's layout must already be inflated under source;
   * one missing id aborts the whole binding.
   */
  public BuySharesActivity_ViewBinding(final BuySharesActivity target, View source) {
    // Binds the fields inherited from CoreActivity before this class's own ones.
    super(target, source);

    // Reused for each clickable view: the untyped lookup result is kept so the listener can be
    // attached to it after it has been cast into the field.
    View view;
    target.estimatedCostTextView = Utils.findRequiredViewAsType(source, R.id.estimated_cost_textview, "field 'estimatedCostTextView'", TextView.class);
    // Found untyped first because this view serves both a field and a click method, which is why
    // the description names both.
    view = Utils.findRequiredView(source, R.id.increase_increment, "field 'increaseIncrementTextView' and method 'increaseIncrementButton'");
    target.increaseIncrementTextView = Utils.castView(view, R.id.increase_increment, "field 'increaseIncrementTextView'", TextView.class);
    // DebouncingOnClickListener drops a second click that arrives before the first one's dispatch
    // completes, so a fast double tap calls increaseIncrementButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increaseIncrementButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrease_increment, "field 'decreaseIncrementTextView' and method 'decreaseIncrementButton'");
    target.decreaseIncrementTextView = Utils.castView(view, R.id.decrease_increment, "field 'decreaseIncrementTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreaseIncrementButton();
      }
    });
    // Bound as EditText although the field name says TextView; the type check is made against
    // EditText.
    target.incrementNumberTextView = Utils.findRequiredViewAsType(source, R.id.increment_number, "field 'incrementNumberTextView'", EditText.class);
    target.shareStockItemTextView = Utils.findRequiredViewAsType(source, R.id.stockItemName, "field 'shareStockItemTextView'", TextView.class);
    target.shareIconImageView = Utils.findRequiredViewAsType(source, R.id.iconStockItem, "field 'shareIconImageView'", ImageView.class);
    target.walletBalance = Utils.findRequiredViewAsType(source, R.id.walletBalanceAmountTextView, "field 'walletBalance'", TextView.class);
    target.walletBalanceTitle = Utils.findRequiredViewAsType(source, R.id.walletBalanceTextView, "field 'walletBalanceTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.walletBalanceProgressBar, "field 'progressBar'", ProgressBar.class);
    target.walletIconImageView = Utils.findRequiredViewAsType(source, R.id.currencyIconImageView, "field 'walletIconImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallet_topup_button, "field 'walletTopUpButton' and method 'walletTopUpButton'");
    target.walletTopUpButton = Utils.castView(view, R.id.wallet_topup_button, "field 'walletTopUpButton'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.walletTopUpButton();
      }
    });
    target.sharePriceSymbol = Utils.findRequiredViewAsType(source, R.id.share_price_currencySymbol, "field 'sharePriceSymbol'", TextView.class);
    target.sharePricePerShareTextView = Utils.findRequiredViewAsType(source, R.id.share_price_per_share, "field 'sharePricePerShareTextView'", TextView.class);
    target.sharePurchaseIndicatorTextView = Utils.findRequiredViewAsType(source, R.id.share_purchase_indicator, "field 'sharePurchaseIndicatorTextView'", TextView.class);
    // The screen-wide loading overlay is a RelativeLayout container, not a ProgressBar, and the
    // field is typed to match.
    target.screenProgressBar = Utils.findRequiredViewAsType(source, R.id.screen_progressbar_layout, "field 'screenProgressBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.review_order_button, "field 'orderButton' and method 'reviewOrderButton'");
    target.orderButton = Utils.castView(view, R.id.review_order_button, "field 'orderButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewOrderButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_order_button, "field 'cancelButton' and method 'cancelOrderButton'");
    target.cancelButton = Utils.castView(view, R.id.cancel_order_button, "field 'cancelButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrderButton();
      }
    });
    // The max-shares tooltip is an ImageView that also acts as the button for clickToolTip.
    view = Utils.findRequiredView(source, R.id.tooltipMaxShares, "field 'toolTipMaxShareImageView' and method 'clickToolTip'");
    target.toolTipMaxShareImageView = Utils.castView(view, R.id.tooltipMaxShares, "field 'toolTipMaxShareImageView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToolTip();
      }
    });
    target.scrollableContent = Utils.findRequiredViewAsType(source, R.id.scrollableContent, "field 'scrollableContent'", LinearLayout.class);
    // Despite its name, this field holds the LinearLayout container, while the next line binds the
    // TextView inside it.
    target.minimumEstimatedValueTextView = Utils.findRequiredViewAsType(source, R.id.minimum_estimated_value_Layout, "field 'minimumEstimatedValueTextView'", LinearLayout.class);
    target.minimumEstimatedValueText = Utils.findRequiredViewAsType(source, R.id.minimum_estimated_Value_text_view, "field 'minimumEstimatedValueText'", TextView.class);
    target.sharePriceTotalFeeTextView = Utils.findRequiredViewAsType(source, R.id.share_price_fee, "field 'sharePriceTotalFeeTextView'", TextView.class);
    target.shareTotalCurrencySymbol = Utils.findRequiredViewAsType(source, R.id.share_price_fee_currencySymbol, "field 'shareTotalCurrencySymbol'", TextView.class);
    // Only a click handler is bound for the fee tooltip; no field on the target keeps this view.
    view = Utils.findRequiredView(source, R.id.tooltipTotalFees, "method 'clickFeesToolTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeesToolTip();
      }
    });
  }
}
