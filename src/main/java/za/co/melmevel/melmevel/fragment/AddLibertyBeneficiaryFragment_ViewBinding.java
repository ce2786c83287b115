/*
 * Looks up the Liberty beneficiary form's views in an inflated root view and writes them straight
 * into the fragment's fields, so the layout must be inflated before the constructor runs. The add
 * button gets a listener that calls back into the fragment. unbind does nothing, so the fields and
 * the listener stay in place afterwards.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import za.co.melmevel.melmevel.R;

/**
 * Binds the beneficiary form fields and the add button. target is final for the anonymous
 * listener.
 */
public class AddLibertyBeneficiaryFragment_ViewBinding implements Unbinder
{
    public AddLibertyBeneficiaryFragment_ViewBinding(final AddLibertyBeneficiaryFragment target, View source)
    {
        // bankSpinner comes from the liberty_currency id, so the field name and the id differ. A
        // layout without that id, or with a view there that is not an AppCompatSpinner, throws
        // here.
        target.bankSpinner = Utils.findRequiredViewAsType(source, R.id.liberty_currency, "field 'bankSpinner'", AppCompatSpinner.class);
        target.type = Utils.findRequiredViewAsType(source,R.id.allocated_type_spinner,"field 'type'",Spinner.class);
        target.policyReference = Utils.findRequiredViewAsType(source,R.id.liberty_reference,"field 'policyReference'",EditText.class);
        target.beneficiaryName = Utils.findRequiredViewAsType(source,R.id.beneficiary_name,"field 'beneficiaryName'",EditText.class);
        target.policyTil = Utils.findRequiredViewAsType(source,R.id.policy_til,"field 'policyTil'", TextInputLayout.class );
        target.benTil = Utils.findRequiredViewAsType(source,R.id.ben_til,"field 'benTil'", TextInputLayout.class);
        target.allocationValidationTextView = Utils.findRequiredViewAsType(source,R.id.allocationTypeValidationMessageTextView,"field 'allocationValidationTextView'", TextView.class);
        // The add button is stored as 'update' and also triggers onAddBeneficiaryAdded. The one
        // lookup serves both.
        View view = Utils.findRequiredView(source,R.id.add_beneficiary,"field 'update' and method 'onAddBeneficiaryAdded'");
        // If the view under add_beneficiary is not a Button, castView throws before the click
        // listener is attached.
        target.update = Utils.castView(view,R.id.add_beneficiary,"field 'update'",Button.class);

        // Debouncing keeps a double tap from calling onAddBeneficiaryAdded twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // target is the fragment passed to the constructor, so taps reach that instance
                // for as long as the listener stays attached.
                target.onAddBeneficiaryAdded();
            }
        });
    }

    /**
     * Clears nothing, so the target keeps its view references and the button keeps its listener.
     */
    @Override
    public void unbind() {
    }
}
