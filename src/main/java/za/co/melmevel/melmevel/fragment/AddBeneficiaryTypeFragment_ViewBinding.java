/*
 * Connects the views of an inflated AddBeneficiaryTypeFragment layout to that fragment's fields
 * and sends their clicks to its handler methods. The constructor looks up each id in source,
 * checks that it has the expected widget type and assigns it to a field on target. The three
 * entity radio buttons and the next button get debounced click listeners that call back into the
 * fragment. Every lookup except the next button is required, so a layout without one of those ids
 * makes construction fail. The binding keeps no fields of its own.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class AddBeneficiaryTypeFragment_ViewBinding implements Unbinder {
  public AddBeneficiaryTypeFragment_ViewBinding(final AddBeneficiaryTypeFragment target, View source) {
    // The quoted description names the field, so a missing or wrongly typed view reports which
    // binding failed.
    target.entityTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.beneficiary_entity_type, "field 'entityTypeRadioGroup'", RadioGroup.class);
    View view;
    // This view is both a field and a click source, so it is found once with a description naming
    // both, then cast separately.
    view = Utils.findRequiredView(source, R.id.beneficiary_me_radio_button, "field 'meBeneficiaryRadioButton' and method 'clickMeRadio'");
    target.meBeneficiaryRadioButton = Utils.castView(view, R.id.beneficiary_me_radio_button, "field 'meBeneficiaryRadioButton'", RadioButton.class);
    // The debouncing listener ignores rapid repeat taps, so clickMeRadio is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickMeRadio();
      }
    });
    // Same pattern as the first radio button: find once, cast, then route debounced clicks to
    // clickSomeoneRadio.
    view = Utils.findRequiredView(source, R.id.beneficiary_individual_radio_button, "field 'someoneElseBeneficiaryRadioButton' and method 'clickSomeoneRadio'");
    target.someoneElseBeneficiaryRadioButton = Utils.castView(view, R.id.beneficiary_individual_radio_button, "field 'someoneElseBeneficiaryRadioButton'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSomeoneRadio();
      }
    });
    // Same pattern again; company clicks go to clickCompanyRadio.
    view = Utils.findRequiredView(source, R.id.beneficiary_company_radio_button, "field 'companyRadioButton' and method 'clickCompanyRadio'");
    target.companyRadioButton = Utils.castView(view, R.id.beneficiary_company_radio_button, "field 'companyRadioButton'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCompanyRadio();
      }
    });
    // The click area and the text view inside it are bound separately, so each is reachable from
    // the fragment.
    target.countryOfBankLinearLayout = Utils.findRequiredViewAsType(source, R.id.beneficiary_country_of_bank_click_area, "field 'countryOfBankLinearLayout'", LinearLayout.class);
    target.countryOfBankTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_country_of_bank, "field 'countryOfBankTextView'", TextView.class);
    target.beneficiaryCurrency = Utils.findRequiredViewAsType(source, R.id.selected_currency_textView, "field 'beneficiaryCurrency'", TextView.class);
    target.beneficiaryCurrencyBalance = Utils.findRequiredViewAsType(source, R.id.selected_currency_value_textView, "field 'beneficiaryCurrencyBalance'", TextView.class);
    // The spinner id is sell_currency_spinner, so the layout must use that id even on this
    // beneficiary screen.
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.sell_currency_spinner, "field 'currencySpinner'", Spinner.class);
    // The next button is optional in the layout
    view = source.findViewById(R.id.beneficiary_add_next);
    // findViewById returns null instead of throwing, so a layout without the button still binds,
    // just with no next handler.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onNextClick();
        }
      });
    }
  }

  /**
   * Nothing was stored by the constructor, so there is no state here to clear.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
