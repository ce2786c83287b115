/*
 * Binds the target's exchange screen: two currency spinners plus a filtered one, the amount field,
 * wallet balance and description labels, both flag images and a currency-symbol label. It then
 * attaches debounced click handlers to the action button and to the amount layout. The parent
 * binding runs first. Every lookup is required, so a layout missing any of these ids, or holding a
 * view of the wrong type, fails during binding instead of on first use.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class ActL_ViewBinding extends CoreActivity_ViewBinding {
  public ActL_ViewBinding(final ActL target, View source) {
    super(target, source);

    target.fromCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.exchange_from_amount_currency_spinner, "field 'fromCurrencySpinner'", Spinner.class);
    target.toCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.exchange_to_amount_currency_spinner, "field 'toCurrencySpinner'", Spinner.class);
    // The amount field is checked against the custom NumberFormattedEditText type, not a plain
    // EditText, so the layout must declare that exact view class.
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.exchange_amount_edit_text, "field 'amountEditText'", NumberFormattedEditText.class);
    target.filteredCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.buy_amount_currency_source, "field 'filteredCurrencySpinner'", Spinner.class);
    target.walletToBalanceTextView = Utils.findRequiredViewAsType(source, R.id.exchange_to_amount_wallet_balance_text_view, "field 'walletToBalanceTextView'", TextView.class);
    target.walletFromBalanceTextView = Utils.findRequiredViewAsType(source, R.id.exchange_from_amount_wallet_balance_text_view, "field 'walletFromBalanceTextView'", TextView.class);
    target.fromToDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.exchange_amount_from_to_description, "field 'fromToDescriptionTextView'", TextView.class);
    target.fromFlagImageView = Utils.findRequiredViewAsType(source, R.id.exchange_amount_from_flag, "field 'fromFlagImageView'", ImageView.class);
    target.toFlagImageView = Utils.findRequiredViewAsType(source, R.id.exchange_amount_to_flag, "field 'toFlagImageView'", ImageView.class);
    // This view is both a field and a click source. It is found once without a type check and cast
    // to Button for the field, and that same instance receives the listener. The description names
    // both uses, so a missing id reports each of them.
    View view = Utils.findRequiredView(source, R.id.exchange_amount_action_button, "field 'exchangeAmountButton' and method 'onActionButtonClick'");
    target.exchangeAmountButton = Utils.castView(view, R.id.exchange_amount_action_button, "field 'exchangeAmountButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionButtonClick();
      }
    });
    target.currencySymbolTextView = Utils.findRequiredViewAsType(source, R.id.exchange_amount_currency_symbol_text, "field 'currencySymbolTextView'", TextView.class);
    // The amount layout is not kept on the target; it only forwards taps to
    // exchangeAmountLayoutClick.
    Utils.findRequiredView(source, R.id.exchange_amount_layout, "method 'exchangeAmountLayoutClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeAmountLayoutClick();
      }
    });
  }
}
