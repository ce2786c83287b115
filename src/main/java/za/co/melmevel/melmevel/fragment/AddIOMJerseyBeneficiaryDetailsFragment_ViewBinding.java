/*
 * Looks up the details fragment's three input fields by id as ActivatableEditText and connects its
 * next button to onNextClick. All of the binding happens once, in the constructor.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Binds AddIOMJerseyBeneficiaryDetailsFragment's three ActivatableEditText fields and the next button's handler. A missing id or a
 * different view class fails at bind time.
 */
public class AddIOMJerseyBeneficiaryDetailsFragment_ViewBinding implements Unbinder {
    public AddIOMJerseyBeneficiaryDetailsFragment_ViewBinding(final AddIOMJerseyBeneficiaryDetailsFragment target, View source) {
        target.accNameEditText = Utils.findRequiredViewAsType(source, R.id.iom_jersey_acc_name, "field 'accNameEditText'", ActivatableEditText.class);
        target.accNumberEditText = Utils.findRequiredViewAsType(source, R.id.iom_jersey_acc_number, "field 'accNumberEditText'", ActivatableEditText.class);
        target.referenceEditText = Utils.findRequiredViewAsType(source, R.id.iom_jersey_reference, "field 'referenceEditText'", ActivatableEditText.class);
        // The button is not stored in a field. It only gets a debouncing listener, so a rapid
        // double tap calls onNextClick once.
        Utils.findRequiredView(source, R.id.beneficiary_add_next, "method 'onNextClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
    }

    /**
     * This does nothing, so the bound fields and the listener stay attached after unbind.
     */
    @Override
    public void unbind() {
    }
}
