/*
 * Wires BankingDetailsPromptFragment's only view by hand: it finds btnNext, stores it in
 * nextButton and forwards its clicks to addBankingDetails.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class BankingDetailsPromptFragment_ViewBinding implements Unbinder {
  public BankingDetailsPromptFragment_ViewBinding(final BankingDetailsPromptFragment target, View source) {
    View view;
    // findRequiredView throws if btnNext is missing from the layout, and its error names this
    // field and method. The debouncing listener ignores a second click that arrives before the
    // first is handled.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'nextButton' and method 'addBankingDetails'");
    target.nextButton = Utils.castView(view, R.id.btnNext, "field 'nextButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBankingDetails();
      }
    });
  }

    @Override
    public void unbind() {
    }
}
