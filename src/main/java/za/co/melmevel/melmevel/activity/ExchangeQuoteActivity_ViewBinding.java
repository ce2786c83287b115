package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds ExchangeQuoteActivity's exchange-quote views from source into its fields and wires the cancel and buy-now
 * buttons. Bindings declared by the base class are made by the super constructor before these.
 */
public class ExchangeQuoteActivity_ViewBinding extends CoreActivity_ViewBinding {
  public ExchangeQuoteActivity_ViewBinding(final ExchangeQuoteActivity target, View source) {
    super(target, source);

    target.fromAmountTextView = Utils.findRequiredViewAsType(source, R.id.exchange_quote_from_amount, "field 'fromAmountTextView'", TextView.class);
    target.fromCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.exchange_quote_from_currency, "field 'fromCurrencyTextView'", TextView.class);
    target.toAmountTextView = Utils.findRequiredViewAsType(source, R.id.exchange_quote_to_amount, "field 'toAmountTextView'", TextView.class);
    target.toCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.exchange_quote_to_currency, "field 'toCurrencyTextView'", TextView.class);
    target.timerTextLinearLayout = Utils.findRequiredViewAsType(source, R.id.exchange_quote_timeout_text, "field 'timerTextLinearLayout'", LinearLayout.class);
    View view;
    // The cancel view is looked up once and used for both the field and the click listener, so
    // both refer to the same view.
    view = Utils.findRequiredView(source, R.id.exchange_quote_cancel, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.exchange_quote_cancel, "field 'cancelButton'", Button.class);
    // DebouncingOnClickListener only forwards a click through doClick when it is not too close to
    // the previous one, so a quick double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_quote_buy_now, "field 'buyNowButton' and method 'onBuyNowClick'");
    target.buyNowButton = Utils.castView(view, R.id.exchange_quote_buy_now, "field 'buyNowButton'", Button.class);
    // Same debouncing as cancel, so a quick double tap on buy now calls onBuyNowClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyNowClick();
      }
    });
    target.counterImageView = Utils.findRequiredViewAsType(source, R.id.exchange_quote_counter_image, "field 'counterImageView'", ImageView.class);
    target.counterTextView = Utils.findRequiredViewAsType(source, R.id.exchange_quote_counter_text_view, "field 'counterTextView'", TextView.class);
    target.rateDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.exchange_quote_rate_description, "field 'rateDescriptionTextView'", TextView.class);
    target.toFlagImageView = Utils.findRequiredViewAsType(source, R.id.exchange_quote_to_flag, "field 'toFlagImageView'", ImageView.class);
    target.fromFlagImageView = Utils.findRequiredViewAsType(source, R.id.exchange_quote_from_flag, "field 'fromFlagImageView'", ImageView.class);
    target.rateProgressBar = Utils.findRequiredViewAsType(source, R.id.exchange_quote_progress, "field 'rateProgressBar'", ProgressBar.class);
  }
}
