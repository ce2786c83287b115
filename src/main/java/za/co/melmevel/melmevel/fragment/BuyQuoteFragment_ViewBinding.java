/*
 * Finds each view of the buy quote layout in the source view, stores it in the matching field of
 * the fragment, and routes taps on cancel and buy now to the fragment's handlers. The constructor
 * does all the binding, so it needs a fully inflated layout. unbind reverses it by clearing the
 * fragment's fields and detaching both click listeners. The target and the two clickable views are
 * kept as fields only so that unbind can reach them later.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds BuyQuoteFragment's buy quote screen: the from and to amounts and currencies, the cancel and buy now
 * buttons, the countdown views, two progress bars and their containers.
 */
public class BuyQuoteFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, so a later call finds null and returns without touching anything.
   */
  private BuyQuoteFragment target;

  /**
   * Kept so unbind can remove the listener set on the cancel button; the fragment's own field is
   * nulled before that happens.
   */
  private View cancelView;

  private View buyNowView;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the quoted
   * description names the field in that message.
   */
  public BuyQuoteFragment_ViewBinding(final BuyQuoteFragment target, View source) {
    this.target = target;

    target.fromAmountTextView = Utils.findRequiredViewAsType(source, R.id.buy_quote_from_amount, "field 'fromAmountTextView'", TextView.class);
    target.fromCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.buy_quote_from_currency, "field 'fromCurrencyTextView'", TextView.class);
    target.fromCurrencyImageView = Utils.findRequiredViewAsType(source, R.id.buy_quote_from_currency_image, "field 'fromCurrencyImageView'", ImageView.class);
    target.toAmountTextView = Utils.findRequiredViewAsType(source, R.id.buy_quote_to_amount, "field 'toAmountTextView'", TextView.class);
    target.toCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.buy_quote_to_currency, "field 'toCurrencyTextView'", TextView.class);
    target.toFlag = Utils.findRequiredViewAsType(source, R.id.buy_quote_to_flag, "field 'toFlag'", ImageView.class);
    // The view is fetched untyped first because it serves two roles: it is cast and stored as the
    // field, and it is kept raw as the click source for unbind.
    View view = Utils.findRequiredView(source, R.id.buy_quote_cancel, "field 'cancelButton' and method 'onCancelClick'");
    cancelView = view;
    target.cancelButton = Utils.castView(view, R.id.buy_quote_cancel, "field 'cancelButton'", Button.class);
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    // The same local is reused for buy now, which is bound the same way as cancel.
    view = Utils.findRequiredView(source, R.id.buy_quote_buy_now, "field 'buyNowButton' and method 'onBuyNowClick'");
    buyNowView = view;
    target.buyNowButton = Utils.castView(view, R.id.buy_quote_buy_now, "field 'buyNowButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyNowClick();
      }
    });
    target.timerTextLinearLayout = Utils.findRequiredViewAsType(source, R.id.buy_quote_timeout_text, "field 'timerTextLinearLayout'", LinearLayout.class);
    target.counterImageView = Utils.findRequiredViewAsType(source, R.id.buy_quote_counter_image, "field 'counterImageView'", ImageView.class);
    target.counterTextView = Utils.findRequiredViewAsType(source, R.id.buy_quote_counter_text_view, "field 'counterTextView'", TextView.class);
    target.rateDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.buy_quote_rate_description, "field 'rateDescriptionTextView'", TextView.class);
    target.rateProgressBar = Utils.findRequiredViewAsType(source, R.id.buy_quote_progress, "field 'rateProgressBar'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_layout, "field 'progressLayout'", RelativeLayout.class);
    target.screenContent = Utils.findRequiredViewAsType(source, R.id.screen_content, "field 'screenContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Working on a local copy and nulling the field first makes unbind idempotent: a second call
    // returns at the null check.
    BuyQuoteFragment target = this.target;
    if (target == null) return;
    this.target = null;

    // Clearing every bound field stops the fragment from keeping the old view hierarchy reachable
    // after its views are gone.
    target.fromAmountTextView = null;
    target.fromCurrencyTextView = null;
    target.fromCurrencyImageView = null;
    target.toAmountTextView = null;
    target.toCurrencyTextView = null;
    target.toFlag = null;
    target.cancelButton = null;
    target.buyNowButton = null;
    target.timerTextLinearLayout = null;
    target.counterImageView = null;
    target.counterTextView = null;
    target.rateDescriptionTextView = null;
    target.rateProgressBar = null;
    target.progressBar = null;
    target.progressLayout = null;
    target.screenContent = null;

    // The anonymous listeners capture target, so detaching them also drops the views' references
    // back to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
