/*
 * Binds views from a layout to IsleOfManBeneficiaryListFragment. The constructor looks up four
 * views by id and assigns them to the fragment's fields. It then attaches debouncing click
 * listeners to two more views, which call addIOMBeneficiary and addEmptyStateBeneficary on the
 * fragment. Each lookup must find its view, and the description string passed with it names the
 * field or method for the failure message.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class IsleOfManBeneficiaryListFragment_ViewBinding implements Unbinder {
    public IsleOfManBeneficiaryListFragment_ViewBinding(final IsleOfManBeneficiaryListFragment target, View view) {
        target.emptyLinearLayout = Utils.findRequiredViewAsType(view, R.id.beneficiary_list_recently_paid_no_recents, "field 'emptyLinearLayout'",
                LinearLayout.class);
        target.beneficaryListLayout = Utils.findRequiredViewAsType(view, R.id.search_hidden_fields, "field 'beneficaryListLayout'",
                LinearLayout.class);
        target.beneficiaryRecyclerView = Utils.findRequiredViewAsType(view, R.id.beneficiary_list_my_beneficiaries, "field 'beneficiaryRecyclerView'",
                RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
        // The click view is not stored, because the listener only needs the captured target.
        Utils.findRequiredView(view, R.id.beneficiary_add_iom, "method 'addIOMBeneficiary'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addIOMBeneficiary();
            }
        });
        Utils.findRequiredView(view, R.id.createBeneficiaryEmptyState, "method 'addEmptyStateBeneficary'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addEmptyStateBeneficary();
            }
        });
    }

    /**
     * Does nothing, so the fragment's fields and the click listeners remain set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
