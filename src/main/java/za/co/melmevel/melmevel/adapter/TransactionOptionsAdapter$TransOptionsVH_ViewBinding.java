/*
 * Connects a transaction option holder to its inflated row: the icon and label views are found by
 * id and assigned to the holder for the adapter to fill.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class TransactionOptionsAdapter$TransOptionsVH_ViewBinding implements Unbinder {
  public TransactionOptionsAdapter$TransOptionsVH_ViewBinding(TransactionOptionsAdapter.TransOptionsVH target,
                                                              View source) {
    target.transOptionImageView = Utils.findRequiredViewAsType(source, R.id.trans_option_image, "field 'transOptionImageView'", ImageView.class);
    target.transOptionTextView = Utils.findRequiredViewAsType(source, R.id.trans_option_text, "field 'transOptionTextView'", TextView.class);
  }

  /**
   * Leaves both fields set.
   */
  @Override
  public void unbind() {
  }
}
