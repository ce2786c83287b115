/*
 * Connects a support option holder to its inflated row: the icon and the label are found by id and
 * assigned to the holder's fields, which the adapter then fills by position.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class SupportOptionsAdapter$SupportOptionsVH_ViewBinding implements Unbinder {
  public SupportOptionsAdapter$SupportOptionsVH_ViewBinding(SupportOptionsAdapter.SupportOptionsVH target,
                                                            View source) {
    // Each lookup fails, naming the quoted field, if the id is absent.
    target.supportOptionImageView = Utils.findRequiredViewAsType(source, R.id.support_option_image, "field 'supportOptionImageView'", ImageView.class);
    target.supportOptionTextView = Utils.findRequiredViewAsType(source, R.id.support_option_text, "field 'supportOptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
