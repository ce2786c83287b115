/*
 * Connects InvestmentAccountsFragment's four view fields and its addBeneficiary click handler to
 * views found by id in the inflated layout. Each lookup is required, so a missing id or wrong view
 * type fails during binding. Fields are set by name and must stay visible to this class.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class InvestmentAccountsFragment_ViewBinding implements Unbinder {

    /**
     * Binds the views and click listener of the given InvestmentAccountsFragment.
     */
    public InvestmentAccountsFragment_ViewBinding(final InvestmentAccountsFragment target, View source) {

        target.recycler_investments = Utils.findRequiredViewAsType(source, R.id.recycler_investment_accounts, "field 'recycler_investments'", RecyclerView.class);
        target.txtNoInvestDescription = Utils.findRequiredViewAsType(source, R.id.txtInvestDescription, "field 'txtNoInvestDescription'", TextView.class);
        View view;
        // btnAddbeneficiary is both a stored field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.btnAddbeneficiary, "field 'btnAddBeneficiary' and method 'addBeneficiary'");
        target.btnAddBeneficiary = Utils.castView(view, R.id.btnAddbeneficiary, "field 'btnAddBeneficiary'", Button.class);
        // The debouncing listener ignores a click that follows another at once, so a double tap
        // pushes StrategicPartnerAccountsFragment only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addBeneficiary();
            }
        });
        // txtListViewLabel is bound, but the fragment shown never reads it.
        target.txtListViewLabel = Utils.findRequiredViewAsType(source, R.id.txtListViewLabel, "field 'txtListViewLabel'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
