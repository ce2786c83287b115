/*
 * Fills the review fragment's fields with their views and attaches the next button's handler, then
 * reverses both on unbind. The constructor keeps the fragment and the button so that unbind can
 * null the fields and detach the listener. After the first unbind, any later call finds no target
 * and does nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Binds the five review fields of the AddIOMJerseyBeneficiaryReviewFragment layout and the handler for the next button.
 */
public class AddIOMJerseyBeneficiaryReviewFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; set to null by the first unbind, which marks the
     * binding as released.
     */
    private AddIOMJerseyBeneficiaryReviewFragment target;

    /**
     * Kept only so unbind can remove the click listener it received.
     */
    private View nextView;

    public AddIOMJerseyBeneficiaryReviewFragment_ViewBinding(AddIOMJerseyBeneficiaryReviewFragment target, View source) {
        this.target = target;
        target.bankEditText = Utils.findRequiredViewAsType(source, R.id.iom_jersey_bank_review, "field 'bankEditText'", ActivatableEditText.class);
        target.currencyEditText = Utils.findRequiredViewAsType(source, R.id.iom_jersey_currency_review, "field 'currencyEditText'", ActivatableEditText.class);
        target.accNameEditText = Utils.findRequiredViewAsType(source, R.id.iom_jersey_acc_name_review, "field 'accNameEditText'", ActivatableEditText.class);
        target.accNumberEditText = Utils.findRequiredViewAsType(source, R.id.iom_jersey_acc_number_review, "field 'accNumberEditText'", ActivatableEditText.class);
        target.referencEditText = Utils.findRequiredViewAsType(source, R.id.iom_jersey_reference_review, "field 'referencEditText'", ActivatableEditText.class);
        // beneficiary_add_next has no field but must exist in the layout. Each debounced tap calls
        // onNextClick once.
        nextView = Utils.findRequiredView(source, R.id.beneficiary_add_next, "method 'onNextClick'");
        nextView.setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onNextClick();
                    }
                });
    }

    @Override
    public void unbind() {
        AddIOMJerseyBeneficiaryReviewFragment target = this.target;
        // A repeated unbind returns here because the first call already cleared target.
        if (target == null) return;
        this.target = null;
        target.bankEditText = null;
        target.currencyEditText = null;
        target.accNameEditText = null;
        target.accNumberEditText = null;
        target.referencEditText = null;
        // The listener refers to the constructor's target, not this field, so without this step a
        // tap after unbind would still call onNextClick on the fragment.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
