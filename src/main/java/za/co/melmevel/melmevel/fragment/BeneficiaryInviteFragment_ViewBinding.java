/*
 * Wires the beneficiary invite button to its fragment. The constructor looks up one required view,
 * stores it both in the fragment's inviteButton field and in this binding, and routes its clicks
 * to inviteBeneficiary. unbind reverses this and only works after the constructor has run.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class BeneficiaryInviteFragment_ViewBinding implements Unbinder {
    private BeneficiaryInviteFragment target;
    /**
     * Kept here as well as on the fragment so unbind can still remove the listener after it has
     * cleared the fragment's field.
     */
    private View inviteButtonView;

    public BeneficiaryInviteFragment_ViewBinding(final BeneficiaryInviteFragment target, View view) {
        this.target = target;
        View view2 = Utils.findRequiredView(view, R.id.beneficiary_add_reference_number, "field 'inviteButton' and method 'inviteBeneficiary'");
        this.inviteButtonView = view2;
        target.inviteButton = Utils.castView(view2, R.id.beneficiary_add_reference_number, "field 'inviteButton'", RelativeLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.inviteBeneficiary();
            }
        });
    }

    @Override
    public void unbind() {
        BeneficiaryInviteFragment target = this.target;
        if (target == null) {
            return;
        }
        // Nulling target first sends any later unbind call to the early return above instead of
        // touching the cleared view.
        this.target = null;
        target.inviteButton = null;
        inviteButtonView.setOnClickListener(null);
        inviteButtonView = null;
    }
}
