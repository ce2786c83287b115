package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.b.b;
import butterknife.b.c;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity_ViewBinding;

/**
 * Binds BuySharesActivity views and click methods. Ids and member names must match the activity's
 * fields and handlers. Several field types differ from what their names suggest, so changing a
 * declared field type in the activity has to match the class given here.
 */
public class BuySharesActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BuySharesActivity_ViewBinding(final BuySharesActivity target, View source) {
    super(target, source);

    View view;
    target.estimatedCostTextView = c.d(source, R.id.estimated_cost_textview, "field 'estimatedCostTextView'", TextView.class);
    // The increase and decrease controls are TextViews with click handlers, not buttons.
    view = c.c(source, R.id.increase_increment, "field 'increaseIncrementTextView' and method 'increaseIncrementButton'");
    target.increaseIncrementTextView = c.a(view, R.id.increase_increment, "field 'increaseIncrementTextView'", TextView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.increaseIncrementButton();
      }
    });
    view = c.c(source, R.id.decrease_increment, "field 'decreaseIncrementTextView' and method 'decreaseIncrementButton'");
    target.decreaseIncrementTextView = c.a(view, R.id.decrease_increment, "field 'decreaseIncrementTextView'", TextView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.decreaseIncrementButton();
      }
    });
    // incrementNumberTextView is an EditText despite its name.
    target.incrementNumberTextView = c.d(source, R.id.increment_number, "field 'incrementNumberTextView'", EditText.class);
    target.shareStockItemTextView = c.d(source, R.id.stockItemName, "field 'shareStockItemTextView'", TextView.class);
    target.shareIconImageView = c.d(source, R.id.iconStockItem, "field 'shareIconImageView'", ImageView.class);
    target.walletBalance = c.d(source, R.id.walletBalanceAmountTextView, "field 'walletBalance'", TextView.class);
    target.walletBalanceTitle = c.d(source, R.id.walletBalanceTextView, "field 'walletBalanceTitle'", TextView.class);
    target.progressBar = c.d(source, R.id.walletBalanceProgressBar, "field 'progressBar'", ProgressBar.class);
    target.walletIconImageView = c.d(source, R.id.currencyIconImageView, "field 'walletIconImageView'", ImageView.class);
    // The field and the handler are both named walletTopUpButton, and the field is a TextView.
    view = c.c(source, R.id.wallet_topup_button, "field 'walletTopUpButton' and method 'walletTopUpButton'");
    target.walletTopUpButton = c.a(view, R.id.wallet_topup_button, "field 'walletTopUpButton'", TextView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.walletTopUpButton();
      }
    });
    target.sharePriceSymbol = c.d(source, R.id.share_price_currencySymbol, "field 'sharePriceSymbol'", TextView.class);
    target.sharePricePerShareTextView = c.d(source, R.id.share_price_per_share, "field 'sharePricePerShareTextView'", TextView.class);
    target.sharePurchaseIndicatorTextView = c.d(source, R.id.share_purchase_indicator, "field 'sharePurchaseIndicatorTextView'", TextView.class);
    // screenProgressBar is bound as a RelativeLayout, not a ProgressBar.
    target.screenProgressBar = c.d(source, R.id.screen_progressbar_layout, "field 'screenProgressBar'", RelativeLayout.class);
    view = c.c(source, R.id.review_order_button, "field 'orderButton' and method 'reviewOrderButton'");
    target.orderButton = c.a(view, R.id.review_order_button, "field 'orderButton'", Button.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.reviewOrderButton();
      }
    });
    view = c.c(source, R.id.cancel_order_button, "field 'cancelButton' and method 'cancelOrderButton'");
    target.cancelButton = c.a(view, R.id.cancel_order_button, "field 'cancelButton'", Button.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.cancelOrderButton();
      }
    });
    view = c.c(source, R.id.tooltipMaxShares, "field 'toolTipMaxShareImageView' and method 'clickToolTip'");
    target.toolTipMaxShareImageView = c.a(view, R.id.tooltipMaxShares, "field 'toolTipMaxShareImageView'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.clickToolTip();
      }
    });
    target.scrollableContent = c.d(source, R.id.scrollableContent, "field 'scrollableContent'", LinearLayout.class);
    // minimumEstimatedValueTextView is a LinearLayout. The text itself goes in
    // minimumEstimatedValueText.
    target.minimumEstimatedValueTextView = c.d(source, R.id.minimum_estimated_value_Layout, "field 'minimumEstimatedValueTextView'", LinearLayout.class);
    target.minimumEstimatedValueText = c.d(source, R.id.minimum_estimated_Value_text_view, "field 'minimumEstimatedValueText'", TextView.class);
    target.sharePriceTotalFeeTextView = c.d(source, R.id.share_price_fee, "field 'sharePriceTotalFeeTextView'", TextView.class);
    target.shareTotalCurrencySymbol = c.d(source, R.id.share_price_fee_currencySymbol, "field 'shareTotalCurrencySymbol'", TextView.class);
    // tooltipTotalFees is the only view here bound to a method with no field.
    view = c.c(source, R.id.tooltipTotalFees, "method 'clickFeesToolTip'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.clickFeesToolTip();
      }
    });
  }
}
