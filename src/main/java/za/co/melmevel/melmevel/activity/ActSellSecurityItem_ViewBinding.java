/*
 * Connects the sell screen's layout to ActSellSecurityItem. Each required view under the root is
 * stored in its field, and the plus, minus, review and cancel controls get debounced click
 * listeners that call the matching handlers. The superclass constructor binds first. Any missing
 * id or view of the wrong type throws here, so a layout change that drops or retypes one of these
 * ids fails at binding time.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActSellSecurityItem_ViewBinding extends CoreActivity_ViewBinding {
    public ActSellSecurityItem_ViewBinding(final ActSellSecurityItem target, View view) {
        super(target, view);
        target.incrementNumberTextView = Utils.findRequiredViewAsType(view, R.id.increment_number, "field 'incrementNumberTextView'", TextView.class);
        target.estimatedCostTextView = Utils.findRequiredViewAsType(view, R.id.estimated_cost_textview, "field 'estimatedCostTextView'", TextView.class);
        // The plus control is found once and used twice: cast into increaseIncrementTextView,
        // which the activity enables and disables, and given the listener that calls
        // increaseIncrementButton.
        View view2 = Utils.findRequiredView(view, R.id.increase_increment, "field 'increaseIncrementTextView' and method 'increaseIncrementButton'");
        target.increaseIncrementTextView = Utils.castView(view2, R.id.increase_increment, "field 'increaseIncrementTextView'", TextView.class);
        // The debounced listener drops clicks that arrive before its posted re-enable runs, so
        // fast repeated taps on plus can merge into one step.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                target.increaseIncrementButton();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.decrease_increment, "field 'decreaseIncrementTextView' and method 'decreaseIncrementButton'");
        target.decreaseIncrementTextView = Utils.castView(view3, R.id.decrease_increment, "field 'decreaseIncrementTextView'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                target.decreaseIncrementButton();
            }
        });
        target.shareStockItemTextView = Utils.findRequiredViewAsType(view, R.id.stockItemName, "field 'shareStockItemTextView'", TextView.class);
        target.shareIconImageView = Utils.findRequiredViewAsType(view, R.id.iconStockItem, "field 'shareIconImageView'", ImageView.class);
        target.walletBalance = Utils.findRequiredViewAsType(view, R.id.walletBalanceAmountTextView, "field 'walletBalance'", TextView.class);
        target.walletBalanceTitle = Utils.findRequiredViewAsType(view, R.id.walletBalanceTextView, "field 'walletBalanceTitle'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.walletBalanceProgressBar, "field 'progressBar'", ProgressBar.class);
        target.walletIconImageView = Utils.findRequiredViewAsType(view, R.id.currencyIconImageView, "field 'walletIconImageView'", ImageView.class);
        target.sharePriceSymbol = Utils.findRequiredViewAsType(view, R.id.share_price_currencySymbol, "field 'sharePriceSymbol'", TextView.class);
        target.sharePricePerShareTextView = Utils.findRequiredViewAsType(view, R.id.share_price_per_share, "field 'sharePricePerShareTextView'", TextView.class);
        target.sharePurchaseIndicatorTextView = Utils.findRequiredViewAsType(view, R.id.share_purchase_indicator, "field 'sharePurchaseIndicatorTextView'", TextView.class);
        // screenProgressBar is typed as the RelativeLayout that wraps the spinner, not a
        // ProgressBar, and castView checks the view under this id against that type.
        target.screenProgressBar = Utils.findRequiredViewAsType(view, R.id.screen_progressbar_layout, "field 'screenProgressBar'", RelativeLayout.class);
        // The review button is both a field and a click target; its listener calls
        // reviewOrderButton, which sends the order request.
        View view4 = Utils.findRequiredView(view, R.id.review_order_button, "field 'orderButton' and method 'reviewOrderButton'");
        target.orderButton = Utils.castView(view4, R.id.review_order_button, "field 'orderButton'", Button.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.reviewOrderButton();
            }
        });
        // scrollableContent is hidden and shown by the activity around each order request, so it
        // must be bound for reviewOrderButton and the quote reply.
        target.scrollableContent = Utils.findRequiredViewAsType(view, R.id.scrollableContent, "field 'scrollableContent'", ConstraintLayout.class);
        // Cancel has no field, only a listener that calls cancelOrderButton, which goes back.
        Utils.findRequiredView(view, R.id.cancel_order_button, "method 'cancelOrderButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.cancelOrderButton();
            }
        });
    }
}
