/*
 * Connects NoInvestmentAccountsFragment's annotated fields to views found under the inflated root,
 * and routes the create button's clicks to onCreateInvestmentAccountClicked. Each lookup throws
 * with the quoted field description if its id is missing or the view has the wrong type.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class NoInvestmentAccountsFragment_ViewBinding implements Unbinder {
  public NoInvestmentAccountsFragment_ViewBinding(final NoInvestmentAccountsFragment target, View source) {
    View view;
    // A single lookup serves both the field and the click handler, which is why the description
    // names both of them.
    view = Utils.findRequiredView(source, R.id.btnCreateInvestmentAccount, "field 'btnCreateInvestmentAcc' and method 'onCreateInvestmentAccountClicked'");
    target.btnCreateInvestmentAcc = Utils.castView(view, R.id.btnCreateInvestmentAccount, "field 'btnCreateInvestmentAcc'", Button.class);
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not queue two
    // replace transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateInvestmentAccountClicked();
      }
    });
    target.txtNoInvestDescription = Utils.findRequiredViewAsType(source, R.id.txtInvestDescription, "field 'txtNoInvestDescription'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
