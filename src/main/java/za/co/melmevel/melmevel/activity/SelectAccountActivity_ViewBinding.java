/*
 * Binds the account-selection screen to SelectAccountActivity. After the base binding, it stores
 * the accounts RecyclerView, the error TextView and the next Button in activity fields, and sends
 * debounced clicks on the button to onNextButtonClickHandler.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class SelectAccountActivity_ViewBinding extends CoreActivity_ViewBinding {
  public SelectAccountActivity_ViewBinding(final SelectAccountActivity target, View source) {
    super(target, source);

    target.accountsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_account_list, "field 'accountsListRecyclerView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    // One lookup serves both the nextButton field and its listener, so a missing
    // select_account_next throws at bind time and the error names both.
    View view = Utils.findRequiredView(source, R.id.select_account_next, "field 'nextButton' and method 'onNextButtonClickHandler'");
    target.nextButton = Utils.castView(view, R.id.select_account_next, "field 'nextButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClickHandler();
      }
    });
  }
}
