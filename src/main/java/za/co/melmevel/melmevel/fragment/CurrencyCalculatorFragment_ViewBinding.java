/*
 * Looks up the currency calculator's views in an inflated layout and assigns them to
 * CurrencyCalculatorFragment's fields. These cover the buy and sell spinners, the amount inputs,
 * validation messages, currency symbols, the progress bar and the indicative rate text. The reset
 * and calculate buttons are also wired so that a click calls the fragment's resetCalculator or
 * calculateCurrency method. The constructor must run against an already inflated layout. unbind
 * reverses the work by clearing every field and detaching both click listeners, so the fragment
 * keeps no references into a destroyed view hierarchy.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class CurrencyCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fragment's fields; the first unbind sets it to null, which
   * makes later calls return at once.
   */
  private CurrencyCalculatorFragment target;

  /**
   * resetCalculatorView and calculateCurrencyView keep the clickable views so unbind can still
   * remove their listeners after the fragment's own button fields have been cleared.
   */
  private View resetCalculatorView;

  private View calculateCurrencyView;

  /**
   * Every lookup is required: if an id is absent from source, or the view has another type, Butter
   * Knife throws, and the quoted field description appears in the message. The layout and these
   * ids must therefore stay in step.
   */
  public CurrencyCalculatorFragment_ViewBinding(final CurrencyCalculatorFragment target,
      View source) {
    this.target = target;
    target.progressBar = (android.widget.ProgressBar) Utils.findRequiredViewAsType(source, R.id.globalview_calculator_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.widgetTitleTextView = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'widgetTitleTextView'", TextView.class);
    target.currencySelectorsLinearLayout = (android.widget.LinearLayout) Utils.findRequiredViewAsType(source, R.id.currency_selectors, "field 'currencySelectorsLinearLayout'", LinearLayout.class);
    target.currencyBuyInputSpinner = (android.widget.Spinner) Utils.findRequiredViewAsType(source, R.id.globalview_currency_input_currency_spinner, "field 'currencyBuyInputSpinner'", Spinner.class);
    target.buyAmountLayout = (android.widget.LinearLayout) Utils.findRequiredViewAsType(source, R.id.buy_amount_layout, "field 'buyAmountLayout'", LinearLayout.class);
    target.buyAmountTitleTextView = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.tvInputEnterAmount, "field 'buyAmountTitleTextView'", TextView.class);
    target.buyCurrencySymbolTextView = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.buy_currency_amount_symbol, "field 'buyCurrencySymbolTextView'", TextView.class);
    // The amount inputs must be declared in the layout as the app's NumberFormattedEditText, not a
    // plain EditText, or the typed lookup fails.
    target.buyAmountInputEditText = (za.co.melmevel.melmevel.view.NumberFormattedEditText) Utils.findRequiredViewAsType(source, R.id.globalview_currency_input_currency_edittext, "field 'buyAmountInputEditText'", NumberFormattedEditText.class);
    target.inputValidationTextView = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.inputvalidationMessageTextView, "field 'inputValidationTextView'", TextView.class);
    target.currencySellOutputSpinner = (android.widget.Spinner) Utils.findRequiredViewAsType(source, R.id.globalview_currency_out_currency_spinner, "field 'currencySellOutputSpinner'", Spinner.class);
    target.sellAmountLayout = (android.widget.LinearLayout) Utils.findRequiredViewAsType(source, R.id.sell_amount_layout, "field 'sellAmountLayout'", LinearLayout.class);
    target.sellAmountTitleTextView = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.tvOutputEnterAmount, "field 'sellAmountTitleTextView'", TextView.class);
    target.sellCurrencySymbolTextView = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.sell_currency_amount_symbol, "field 'sellCurrencySymbolTextView'", TextView.class);
    target.sellAmountInputEditText = (za.co.melmevel.melmevel.view.NumberFormattedEditText) Utils.findRequiredViewAsType(source, R.id.globalview_currency_out_currency_edittext, "field 'sellAmountInputEditText'", NumberFormattedEditText.class);
    target.outputValidationTextView = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.outputvalidationMessageTextView, "field 'outputValidationTextView'", TextView.class);
    // The button is fetched untyped first because the same view serves two roles, the cast field
    // and the click target, and the description names both for the error message.
    View view = Utils.findRequiredView(source, R.id.globalview_reset_currency_button, "field 'resetCalculator' and method 'resetCalculator'");
    target.resetCalculator = Utils.castView(view, R.id.globalview_reset_currency_button, "field 'resetCalculator'", Button.class);
    resetCalculatorView = view;
    // Debouncing drops clicks that follow too closely on an earlier one, so rapid taps do not run
    // resetCalculator repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetCalculator();
      }
    });
    // The local view variable is reused for the calculate button, following the same
    // field-plus-handler pattern as the reset button.
    view = Utils.findRequiredView(source, R.id.globalview_calculate_currency_button, "field 'calculateCurrency' and method 'calculateCurrency'");
    target.calculateCurrency = Utils.castView(view, R.id.globalview_calculate_currency_button, "field 'calculateCurrency'", Button.class);
    calculateCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.calculateCurrency();
      }
    });
    target.indicativeRateTextView = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.irates, "field 'indicativeRateTextView'", TextView.class);
  }

    @Override
    public void unbind() {
      // Copying target to a local and nulling the field first means a second unbind returns at the
      // guard below.
      CurrencyCalculatorFragment target = this.target;
      if (target == null) return;
      this.target = null;

      target.progressBar = null;
      target.widgetTitleTextView = null;
      target.currencySelectorsLinearLayout = null;
      target.currencyBuyInputSpinner = null;
      target.buyAmountLayout = null;
      target.buyAmountTitleTextView = null;
      target.buyCurrencySymbolTextView = null;
      target.buyAmountInputEditText = null;
      target.inputValidationTextView = null;
      target.currencySellOutputSpinner = null;
      target.sellAmountLayout = null;
      target.sellAmountTitleTextView = null;
      target.sellCurrencySymbolTextView = null;
      target.sellAmountInputEditText = null;
      target.outputValidationTextView = null;
      target.resetCalculator = null;
      target.calculateCurrency = null;
      target.indicativeRateTextView = null;

      // After each listener is detached the view reference is dropped, so this object no longer
      // holds either button.
      if (resetCalculatorView != null) {
        resetCalculatorView.setOnClickListener(null);
        resetCalculatorView = null;
      }
      if (calculateCurrencyView != null) {
        calculateCurrencyView.setOnClickListener(null);
        calculateCurrencyView = null;
      }
    }
}
