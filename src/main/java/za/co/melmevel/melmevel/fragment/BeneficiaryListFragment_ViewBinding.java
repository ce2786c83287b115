/*
 * Looks up the views of a beneficiary list fragment by resource id, stores them in the fragment's
 * fields, and routes clicks on two views to the fragment's handler methods. The constructor does
 * all the binding at once. unbind undoes it by clearing the fragment's view fields and detaching
 * both click listeners.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class BeneficiaryListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the binding as already released and makes a second
   * unbind call return early.
   */
  private BeneficiaryListFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor, because the fragment
   * has no field for this view.
   */
  private View viewAddBeneficiary;

  private View viewEmptyStateBeneficiary;

  public BeneficiaryListFragment_ViewBinding(final BeneficiaryListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has another type, so the layout must contain all five ids.
    target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.beneficiary_list_recently_paid_no_recents, "field 'emptyLinearLayout'", LinearLayout.class);
    target.beneficaryListLayout = Utils.findRequiredViewAsType(source, R.id.search_hidden_fields, "field 'beneficaryListLayout'", LinearLayout.class);
    target.beneficiaryRecyclerView = Utils.findRequiredViewAsType(source, R.id.beneficiary_list_my_beneficiaries, "field 'beneficiaryRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.beneficiary_add_beneficiary, "method 'onAddBeneficiaryClick'");
    viewAddBeneficiary = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBeneficiaryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.createBeneficiaryEmptyState, "method 'addEmptyStateBeneficary'");
    viewEmptyStateBeneficiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEmptyStateBeneficary();
      }
    });
  }

  @Override
  public void unbind() {
    BeneficiaryListFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.emptyLinearLayout = null;
    target.beneficaryListLayout = null;
    target.beneficiaryRecyclerView = null;

    viewAddBeneficiary.setOnClickListener(null);
    viewAddBeneficiary = null;
    viewEmptyStateBeneficiary.setOnClickListener(null);
    viewEmptyStateBeneficiary = null;
  }
}
