/*
 * Binds the card sheet's three action rows into its fields. It wires them, plus a cancel button,
 * to the sheet's click handlers. Each click listener is debounced, so a repeat tap that arrives
 * before the first is handled is ignored. unbind releases nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class VirtualCardBottomSheet_ViewBinding implements Unbinder {
   public VirtualCardBottomSheet_ViewBinding(final VirtualCardBottomSheet target, View source) {

      View view;
      // Each row uses one lookup for both its field and its listener, so a missing id or a view
      // that is not a RelativeLayout throws when the sheet's view is bound.
      view = Utils.findRequiredView(source, R.id.layout_rename_card, "field 'linRenameCard' and method 'renameCardClick'");
      target.linRenameCard = Utils.castView(view, R.id.layout_rename_card, "field 'linRenameCard'", RelativeLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.renameCardClick();
         }
      });
      // The change-PIN row is always bound here, and the sheet decides its visibility afterwards.
      view = Utils.findRequiredView(source, R.id.layout_change_pin, "field 'linChangePin' and method 'changePinCardClick'");
      target.linChangePin = Utils.castView(view, R.id.layout_change_pin, "field 'linChangePin'", RelativeLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.changePinCardClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.layout_delete_card, "field 'linDeleteCard' and method 'deleteCardClick'");
      target.linDeleteCard = Utils.castView(view, R.id.layout_delete_card, "field 'linDeleteCard'", RelativeLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.deleteCardClick();
         }
      });
      // The cancel button gets a listener but no field.
      view = Utils.findRequiredView(source, R.id.btn_cancel_manage, "method 'cancelBottomModal'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.cancelBottomModal();
         }
      });
   }

   @Override
   public void unbind() {

   }
}
