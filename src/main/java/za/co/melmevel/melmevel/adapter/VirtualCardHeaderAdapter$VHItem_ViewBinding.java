/*
 * Fills a transaction row holder's five fields by looking up each required child view by id and
 * casting it to TextView or ImageView. A missing id throws during lookup. unbind is empty, so the
 * references stay on the holder.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class VirtualCardHeaderAdapter$VHItem_ViewBinding implements Unbinder {
  public VirtualCardHeaderAdapter$VHItem_ViewBinding(VirtualCardHeaderAdapter.VHItem target, View source) {
    target.transactionDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.transaction_description, "field 'transactionDescriptionTextView'", TextView.class);
    // The icon is typed as a plain ImageView here, whatever widget class the layout uses for it.
    target.transactionIconCircleImageView = Utils.findRequiredViewAsType(source, R.id.transaction_icon, "field 'transactionIconCircleImageView'", ImageView.class);
    target.transactionDateTextView = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'transactionDateTextView'", TextView.class);
    target.transactionAmountTextView = Utils.findRequiredViewAsType(source, R.id.transaction_amount, "field 'transactionAmountTextView'", TextView.class);
    target.transactionTimeTextView = Utils.findRequiredViewAsType(source, R.id.transaction_time, "field 'transactionTimeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
