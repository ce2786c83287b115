/*
 * Binds the image view and message text of the ID image fragment by resource id. The constructor
 * throws if either view is missing or has another type, and unbind releases nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class DisplayIdImageFragment_ViewBinding implements Unbinder {
   public DisplayIdImageFragment_ViewBinding(DisplayIdImageFragment target, View source) {
      target.imageOfId = Utils.findRequiredViewAsType(source, R.id.image_of_id, "field 'imageOfId'", ImageView.class);
      target.displayMessage = Utils.findRequiredViewAsType(source, R.id.display_second_image, "field 'displayMessage'", TextView.class);
   }

   @Override
   public void unbind() {
   }
}
