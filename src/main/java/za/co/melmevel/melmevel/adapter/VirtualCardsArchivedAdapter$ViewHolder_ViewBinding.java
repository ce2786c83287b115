/*
 * Fills an archived card row holder's description and status text views and its card image by
 * required lookups by id, which throw when a view is missing. unbind is empty, so the references
 * stay on the holder.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class VirtualCardsArchivedAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VirtualCardsArchivedAdapter$ViewHolder_ViewBinding(VirtualCardsArchivedAdapter.ViewHolder target, View source) {
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.item_virtual_cards_archived_description, "field 'descriptionTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.item_virtual_cards_archived_status, "field 'statusTextView'", TextView.class);
    target.cardImageView = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
