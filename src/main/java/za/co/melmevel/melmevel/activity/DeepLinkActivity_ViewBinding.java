/*
 * Binds the fragment container of DeepLinkActivity to the base_container id after the base binding
 * runs; a missing id or a view that is not a FrameLayout throws IllegalStateException.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class DeepLinkActivity_ViewBinding extends CoreActivity_ViewBinding {

  public DeepLinkActivity_ViewBinding(DeepLinkActivity target, View source) {
    super(target, source);

    target.fragContainer = Utils.findRequiredViewAsType(source, R.id.base_container, "field 'fragContainer'", FrameLayout.class);
  }
}
