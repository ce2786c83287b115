/*
 * Connects a ShyftBeneficiariesFragment to its inflated layout. The constructor assigns four view
 * fields by id and attaches click listeners that call the fragment's add and share methods. Two
 * buttons, one in the list and one in the empty state, both call shareMyReference. It must run on
 * the fragment's view before any of those fields are used.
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

public class ShyftBeneficiariesFragment_ViewBinding implements Unbinder {
  public ShyftBeneficiariesFragment_ViewBinding(final ShyftBeneficiariesFragment target, View source) {
    // findRequiredViewAsType throws when the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.beneficiary_list_recently_paid_no_recents, "field 'emptyLinearLayout'", LinearLayout.class);
    target.beneficaryListLayout = Utils.findRequiredViewAsType(source, R.id.search_hidden_fields, "field 'beneficaryListLayout'", LinearLayout.class);
    target.beneficiaryRecyclerView = Utils.findRequiredViewAsType(source, R.id.beneficiary_list_my_beneficiaries, "field 'beneficiaryRecyclerView'", RecyclerView.class);
    // This progress bar is looked up by shyftProgressBar, not loading_progress.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.shyftProgressBar, "field 'progressBar'", ProgressBar.class);
    // One local variable is reused for each lookup, because each view is only needed long enough
    // to attach its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.beneficiary_add_beneficiary, "method 'addBeneficiairy'");
    // DebouncingOnClickListener ignores further clicks until it re-enables, so a quick double tap
    // calls addBeneficiairy only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addBeneficiairy();
      }
    });
    view = Utils.findRequiredView(source, R.id.createBeneficiaryEmptyState, "method 'addEmptyStateBeneficary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addEmptyStateBeneficary();
      }
    });
    view = Utils.findRequiredView(source, R.id.beneficiary_add_reference_number, "method 'shareMyReference'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareMyReference();
      }
    });
    // The empty-state twin of the reference-number button, calling the same method.
    view = Utils.findRequiredView(source, R.id.beneficiary_add_reference_number_empty, "method 'shareMyReference'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareMyReference();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
