/*
 * Connects AllowanceDetailsFragment's view fields to its inflated layout. The constructor looks up
 * each layout id in source and assigns the view, checked against the expected type, to the
 * matching target field. A missing id or a wrong view type fails at once instead of leaving a null
 * field.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class AllowanceDetailsFragment_ViewBinding implements Unbinder {
  public AllowanceDetailsFragment_ViewBinding(AllowanceDetailsFragment target, View source) {
    target.allowanceTypeTextView = Utils.findRequiredViewAsType(source, R.id.profile_allowances_heading, "field 'allowanceTypeTextView'", TextView.class);
    target.allowanceExpirationTextView = Utils.findRequiredViewAsType(source, R.id.profile_allowances_expiration, "field 'allowanceExpirationTextView'", TextView.class);
    target.allowancesDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.profile_allowances_explanation, "field 'allowancesDescriptionTextView'", TextView.class);
    target.allowancesTotalValueTextView = Utils.findRequiredViewAsType(source, R.id.profile_allowances_value, "field 'allowancesTotalValueTextView'", TextView.class);
    target.barGraph = Utils.findRequiredViewAsType(source, R.id.bar_graph, "field 'barGraph'", FrameLayout.class);
  }

  /**
   * Unbinding leaves every assigned field as it is.
   */
  @Override
  public void unbind() {
  }
}
