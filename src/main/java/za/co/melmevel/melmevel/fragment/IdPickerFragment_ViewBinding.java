/*
 * Binds an ID-type picker. Two buttons are stored in fields and given debounced listeners that
 * call onGreenBookClicked() or onSmartIdClicked(), and a SeekBar is stored without a listener.
 * Every id must exist in the inflated layout, or construction throws.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class IdPickerFragment_ViewBinding implements Unbinder {
   public IdPickerFragment_ViewBinding(final IdPickerFragment target, View view) {
      View view2 = Utils.findRequiredView(view, R.id.green_book_id, "field 'greenBookId' and method 'onGreenBookClicked'");
      target.greenBookId = Utils.castView(view2, R.id.green_book_id, "field 'greenBookId'", Button.class);
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onGreenBookClicked();
         }
      });
      View view3 = Utils.findRequiredView(view, R.id.smart_id, "field 'saSmartId' and method 'onSmartIdClicked'");
      target.saSmartId = Utils.castView(view3, R.id.smart_id, "field 'saSmartId'", Button.class);
      view3.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onSmartIdClicked();
         }
      });
      // Only the field is set; this constructor attaches no listener to the SeekBar.
      target.seekBar = Utils.findRequiredViewAsType(view, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
   }

   /**
    * Empty body; nothing is released when it is called.
    */
   @Override
   public void unbind() {
   }
}
