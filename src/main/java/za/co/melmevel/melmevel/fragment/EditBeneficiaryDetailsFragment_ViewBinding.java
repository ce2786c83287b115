/*
 * Binds the beneficiary edit screen. It stores the details container in the fragment and wires the
 * edit button to addBeneficiaryClickHandler through a debouncing listener.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class EditBeneficiaryDetailsFragment_ViewBinding implements Unbinder {

    public EditBeneficiaryDetailsFragment_ViewBinding(final EditBeneficiaryDetailsFragment target, View view) {
        target.detailsLinearLayout = Utils.findRequiredViewAsType(view, R.id.beneficiary_edit_details_linear_layout, "field 'detailsLinearLayout'", LinearLayout.class);
        // The button gets no field and is bound only for clicks. If the ID is missing, the
        // exception message names the handler method.
        Utils.findRequiredView(view, R.id.beneficiary_edit_button, "method 'addBeneficiaryClickHandler'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addBeneficiaryClickHandler();
            }
        });
    }

    /**
     * Empty, so the container field and the button's listener stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
