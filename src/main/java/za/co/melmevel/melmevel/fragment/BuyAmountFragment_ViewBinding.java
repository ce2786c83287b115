/*
 * Connects the buy-amount screen's layout to its fragment. The constructor looks up each required
 * view by id, casts it to the field's type and assigns it straight to the fragment. It also hooks
 * three views to fragment methods: the action button to onActionClick, the currency toggle to
 * currencySwitch and the allowance button to changeAllowanceButtonClick. The fragment's view
 * fields are usable only once this constructor has returned. No reference to the fragment or to
 * the clickable views is kept, and unbind has an empty body.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.TradingEditText;

public class BuyAmountFragment_ViewBinding implements Unbinder {

  /**
   * Each lookup throws IllegalStateException when the id is missing from the inflated view or the
   * view has another class, with the quoted string naming the field in the message. A layout
   * change that drops or retypes any of these ids therefore fails here, at bind time.
   */
  public BuyAmountFragment_ViewBinding(final BuyAmountFragment target, View source) {
    // The field named currencySpinner receives the sell-side spinner, while the buy side goes to
    // buyCurrencySpinner.
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.sell_currency_spinner, "field 'currencySpinner'", Spinner.class);
    target.buyCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.buy_currency_spinner, "field 'buyCurrencySpinner'", Spinner.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.buy_currency_amount, "field 'amountEditText'", TradingEditText.class);
    // One local is reused for the three clickable views. Each is found untyped first so the same
    // object can be cast into its field and also given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.buy_amount_action_button, "field 'buyAmountButton' and method 'onActionClick'");
    target.buyAmountButton = Utils.castView(view, R.id.buy_amount_action_button, "field 'buyAmountButton'", Button.class);
    // Butter Knife's debouncing listener drops a click that arrives before the re-enable posted
    // after an earlier debounced click has run, so a quick double tap calls onActionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
    target.purchaseAmountSymbol = Utils.findRequiredViewAsType(source, R.id.buy_currency_amount_symbol, "field 'purchaseAmountSymbol'", TextView.class);
    target.sellCurrencyAmountBalance = Utils.findRequiredViewAsType(source, R.id.sell_currency_selector_balance, "field 'sellCurrencyAmountBalance'", TextView.class);
    target.buyCurrencyAmountBalance = Utils.findRequiredViewAsType(source, R.id.buy_currency_selector_balance, "field 'buyCurrencyAmountBalance'", TextView.class);
    target.sellCurrencySymbolTextView = Utils.findRequiredViewAsType(source, R.id.sell_currency_selector_symbol, "field 'sellCurrencySymbolTextView'", TextView.class);
    target.buyCurrencySymbolTextView = Utils.findRequiredViewAsType(source, R.id.buy_currency_selector_symbol, "field 'buyCurrencySymbolTextView'", TextView.class);
    target.forexPurchasingTextMessage = Utils.findRequiredViewAsType(source, R.id.title_01, "field 'forexPurchasingTextMessage'", TextView.class);
    // The LinearLayout field and the click method share the name currencySwitch, which Java allows
    // because fields and methods are looked up separately.
    view = Utils.findRequiredView(source, R.id.currencyToggleSwitch, "field 'currencySwitch' and method 'currencySwitch'");
    target.currencySwitch = Utils.castView(view, R.id.currencyToggleSwitch, "field 'currencySwitch'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.currencySwitch();
      }
    });
    target.sellCurrencyToggle = Utils.findRequiredViewAsType(source, R.id.sellCurrencyToggle, "field 'sellCurrencyToggle'", TextView.class);
    target.buyCurrencyToggle = Utils.findRequiredViewAsType(source, R.id.buyCurrencyToggle, "field 'buyCurrencyToggle'", TextView.class);
    target.buyCurrencyToggleLayout = Utils.findRequiredViewAsType(source, R.id.buyCurrencyToggleLayout, "field 'buyCurrencyToggleLayout'", LinearLayout.class);
    target.sellCurrencyToggleLayout = Utils.findRequiredViewAsType(source, R.id.sellCurrencyToggleLayout, "field 'sellCurrencyToggleLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressBar'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.buyAmountScrollView, "field 'scrollView'", ScrollView.class);
    target.tradeLayout = Utils.findRequiredViewAsType(source, R.id.trade_layout, "field 'tradeLayout'", LinearLayout.class);
    target.tradeAllowancesSelectionLinearLayout = Utils.findRequiredViewAsType(source, R.id.trade_allowances_selection, "field 'tradeAllowancesSelectionLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.change_allowance_btn, "field 'changeAllowanceButton' and method 'changeAllowanceButtonClick'");
    target.changeAllowanceButton = Utils.castView(view, R.id.change_allowance_btn, "field 'changeAllowanceButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAllowanceButtonClick();
      }
    });
    target.tradeAllowancesTitleTextView = Utils.findRequiredViewAsType(source, R.id.allowance_title_textview, "field 'tradeAllowancesTitleTextView'", TextView.class);
    target.tradeAllowancesBalanceTextView = Utils.findRequiredViewAsType(source, R.id.allowance_balance_textview, "field 'tradeAllowancesBalanceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
