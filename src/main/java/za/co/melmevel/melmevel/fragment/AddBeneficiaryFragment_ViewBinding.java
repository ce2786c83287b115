/*
 * Looks up AddBeneficiaryFragment's header text, details layout and add button in an inflated
 * view, and sends taps on that button to addBeneficiaryClickHandler. The binder keeps no reference
 * to the fragment or its views, so it has nothing to clear later.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class AddBeneficiaryFragment_ViewBinding implements Unbinder {
    public AddBeneficiaryFragment_ViewBinding(final AddBeneficiaryFragment target, View source) {
        target.headerText = Utils.findRequiredViewAsType(source, R.id.add_beneficiary_details_header, "field 'headerText'", TextView.class);
        target.detailsLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_beneficiary_details_linear_layout, "field 'detailsLinearLayout'", LinearLayout.class);
        // One lookup serves both the field and the click handler, and the message names both. If
        // add_beneficiary_button is missing, the lookup throws after the two fields above are
        // already set.
        View view = Utils.findRequiredView(source, R.id.add_beneficiary_button, "field 'nextButton' and method 'addBeneficiaryClickHandler'");
        target.nextButton = Utils.castView(view, R.id.add_beneficiary_button, "field 'nextButton'", Button.class);
        // The debouncing listener ignores a tap that comes before the main thread re-enables
        // clicks, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addBeneficiaryClickHandler();
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is released.
    }
}
