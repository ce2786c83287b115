/*
 * Connects AddIOMJerseyBeneficiaryTypeFragment's radio group, radio buttons, layouts, text views
 * and currency spinner to the inflated layout. It also routes taps on the two beneficiary radio
 * buttons and the next button to the fragment's click handlers. Every view is looked up once in
 * the constructor, and the fragment's handlers do the rest of the work.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the beneficiary entity type choices, currency views, country area and next button.
 */
public class AddIOMJerseyBeneficiaryTypeFragment_ViewBinding implements Unbinder {
  /**
   * Each required lookup throws if the layout lacks the id or the view has another type, so all
   * bound fields are set once construction returns.
   */
  public AddIOMJerseyBeneficiaryTypeFragment_ViewBinding(final AddIOMJerseyBeneficiaryTypeFragment target, View source) {
    target.entityTypeRadioGroup = (android.widget.RadioGroup) Utils.findRequiredViewAsType(source, R.id.beneficiary_entity_type, "field 'entityTypeRadioGroup'", RadioGroup.class);
    target.companyRadioButton = (android.widget.RadioButton) Utils.findRequiredViewAsType(source, R.id.beneficiary_company_radio_button, "field 'companyRadioButton'", RadioButton.class);
    target.companyRadioButtonLayout = (android.widget.RelativeLayout) Utils.findRequiredViewAsType(source, R.id.company_radio_button, "field 'companyRadioButtonLayout'", RelativeLayout.class);
    // The click handler runs on user taps only. It does not run when the radio state is changed in
    // code.
    View view = Utils.findRequiredView(source, R.id.beneficiary_me_radio_button, "field 'meBeneficiaryRadioButton' and method 'clickMeRadio'");
    // The view found for the click binding is cast and reused for the field, so one lookup serves
    // both the field and the listener.
    target.meBeneficiaryRadioButton = Utils.castView(view, R.id.beneficiary_me_radio_button, "field 'meBeneficiaryRadioButton'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMeRadio();
      }
    });
    // The same local view variable is reused for each click binding, because the listener captures
    // only target and not the view.
    view = Utils.findRequiredView(source, R.id.beneficiary_individual_radio_button, "field 'someoneElseBeneficiaryRadioButton' and method 'clickSomeoneRadio'");
    target.someoneElseBeneficiaryRadioButton = Utils.castView(view, R.id.beneficiary_individual_radio_button, "field 'someoneElseBeneficiaryRadioButton'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSomeoneRadio();
      }
    });
    target.beneficiaryCurrency = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.selected_currency_textView, "field 'beneficiaryCurrency'", TextView.class);
    target.beneficiaryCurrencyBalance = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.selected_currency_value_textView, "field 'beneficiaryCurrencyBalance'", TextView.class);
    target.currencyLayout = (android.widget.LinearLayout) Utils.findRequiredViewAsType(source, R.id.selected_currency_layout, "field 'currencyLayout'", LinearLayout.class);
    target.countryLayout = (android.widget.LinearLayout) Utils.findRequiredViewAsType(source, R.id.beneficiary_country_of_bank_click_area, "field 'countryLayout'", LinearLayout.class);
    // currencySpinner must be bound before the fragment's onViewCreated calls
    // setupCurrencySpinner, which sets its adapter and listener.
    target.currencySpinner = (android.widget.Spinner) Utils.findRequiredViewAsType(source, R.id.sell_currency_spinner, "field 'currencySpinner'", Spinner.class);
    // The next button is not stored in a field. Its debounced click calls onNextClick() once per
    // quick double tap.
    view = Utils.findRequiredView(source, R.id.beneficiary_add_next, "method 'onNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
