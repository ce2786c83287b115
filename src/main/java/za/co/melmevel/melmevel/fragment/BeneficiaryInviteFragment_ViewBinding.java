package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * inviteButton is a RelativeLayout, and the whole layout acts as the click target for
 * inviteBeneficiary.
 */
public class BeneficiaryInviteFragment_ViewBinding implements Unbinder {
    public BeneficiaryInviteFragment_ViewBinding(final BeneficiaryInviteFragment target, View view) {
        View view2 = Utils.findRequiredView(view, R.id.beneficiary_add_reference_number, "field 'inviteButton' and method 'inviteBeneficiary'");
        target.inviteButton = Utils.castView(view2, R.id.beneficiary_add_reference_number, "field 'inviteButton'", RelativeLayout.class);
        // Debounced, so a double tap triggers inviteBeneficiary only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.inviteBeneficiary();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
