/*
 * Binds the declaration fragment's checkbox and accept button into its fields and connects three
 * views to its handlers. The checkbox gets a checked-change listener, and the accept and cancel
 * buttons get debounced click listeners. unbind detaches the checkbox and accept listeners and
 * clears those two fields, and does nothing if called a second time.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class DeclarationFragment_ViewBinding implements Unbinder {
   private DeclarationFragment target;

   public DeclarationFragment_ViewBinding(final DeclarationFragment target, View source) {
      this.target = target;

      View view;
      // One lookup serves both the field and the listener, so the id must exist and be a CheckBox,
      // or castView throws.
      view = Utils.findRequiredView(source, R.id.accept_declaration_checkbox, "field 'checkBox' and method 'onDeclarationCheckedChanged'");
      target.checkBox = Utils.castView(view, R.id.accept_declaration_checkbox, "field 'checkBox'", CheckBox.class);
      ((CompoundButton)view).setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onDeclarationCheckedChanged();
         }
      });
      view = Utils.findRequiredView(source, R.id.buy_forex_bop_accept, "field 'acceptButton' and method 'onAcceptClick'");
      target.acceptButton = Utils.castView(view, R.id.buy_forex_bop_accept, "field 'acceptButton'", Button.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onAcceptClick();
         }
      });
      // The cancel view gets only a listener and is not stored in any field.
      view = Utils.findRequiredView(source, R.id.buy_forex_bop_cancel, "method 'onCancelClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onCancelClick();
         }
      });
   }

   @Override
   public void unbind() {
      DeclarationFragment target = this.target;
      // A null target means unbind already ran, so a repeat call returns without touching the
      // views.
      if (target == null) return;
      this.target = null;

      target.checkBox.setOnCheckedChangeListener(null);
      target.checkBox = null;
      target.acceptButton.setOnClickListener(null);
      target.acceptButton = null;
   }
}
