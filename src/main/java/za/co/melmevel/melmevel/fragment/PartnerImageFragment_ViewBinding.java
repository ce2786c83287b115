/*
 * Looks up the header frame, banner image and back arrow in the inflated layout and stores them on
 * the fragment. It throws when any id is missing or the view has another type. The constructor
 * keeps no reference to the fragment.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class PartnerImageFragment_ViewBinding implements Unbinder {
  public PartnerImageFragment_ViewBinding(PartnerImageFragment target, View source) {
    target.frameHeader = Utils.findRequiredViewAsType(source, R.id.frameHeader, "field 'frameHeader'", FrameLayout.class);
    target.partnerBackground = Utils.findRequiredViewAsType(source, R.id.imgBanner, "field 'partnerBackground'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.imgBkIcon, "field 'backButton'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
