/*
 * Connects a support footer holder to its inflated layout by finding the call-back row by id and
 * storing it on the holder.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class SupportOptionsAdapter$SupportFooterVH_ViewBinding implements Unbinder {
  public SupportOptionsAdapter$SupportFooterVH_ViewBinding(SupportOptionsAdapter.SupportFooterVH target,
                                                           View source) {
    target.supportOptionCallBack = Utils.findRequiredViewAsType(source, R.id.support_callback, "field 'supportOptionCallBack'", LinearLayout.class);
  }

  /**
   * Leaves the holder's field set; nothing is cleared.
   */
  @Override
  public void unbind() {
  }
}
