/*
 * Wires the add-beneficiary fragment's views to a layout through ButterKnife. The constructor
 * looks up four views by id and stores them in the target's fields, then hooks the next button to
 * the target's onNextClick. Each lookup is required, so a missing id or a view of another type
 * throws while binding. unbind does nothing, so the fields and the listener stay set afterwards.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class BeneficiaryAddFragment_ViewBinding implements Unbinder
{
    public BeneficiaryAddFragment_ViewBinding(final BeneficiaryAddFragment target, View source)
    {
    target.currencySpinner = Utils.findRequiredViewAsType( source,R.id.beneficiary_currency_selector,"field 'currencySpinner'",Spinner.class);
    target.countryOfBankTextView = Utils.findRequiredViewAsType(source,R.id.beneficiary_country_of_bank,"field 'countryOfBankTextView'", TextView.class);
        target.beneficiaryBankAndResidenceDifferentSelectionWarning = Utils.findRequiredViewAsType(source,R.id.beneficiary_bank_residence_different_warning,"field 'beneficiaryBankAndResidenceDifferentSelectionWarning'",TextView.class);
    target.countryOfBankLinearLayout = Utils.findRequiredViewAsType(source,R.id.beneficiary_country_of_bank_click_area,"field 'countryOfBankLinearLayout'", LinearLayout.class);
    View view = Utils.findRequiredView(source,R.id.beneficiary_add_next,"method 'onNextClick'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener(){
        @Override
        public void doClick(View v)
        {
            target.onNextClick();
        }
    });
    }

    @Override
    public void unbind() {
    }
}
