/*
 * Fills a beneficiary holder's three text views from required ids, so a row missing any of them
 * fails at binding time. The menu view is also required. It gets a debouncing click listener that
 * calls onBeneficiaryItemMenuClickHandler on the holder, and no field keeps a reference to that
 * view.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class BeneficiariesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BeneficiariesAdapter$ViewHolder_ViewBinding(final BeneficiariesAdapter$ViewHolder target,
      View source) {
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_item_name, "field 'nameTextView'", TextView.class);
    target.lastTransactionTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_item_last_transaction, "field 'lastTransactionTextView'", TextView.class);
    target.refTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_item_last_transaction_ref, "field 'refTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.beneficiary_item_menu, "method 'onBeneficiaryItemMenuClickHandler'");
    // Debouncing drops a second click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeneficiaryItemMenuClickHandler();
        throw null;
      }
    });
  }

  @Override
  public void unbind() {
  }
}
