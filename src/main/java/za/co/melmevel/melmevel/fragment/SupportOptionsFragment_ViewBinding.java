/*
 * Binds the support options RecyclerView into its fragment field by resource id, failing if the
 * view is absent or not a RecyclerView. unbind clears nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class SupportOptionsFragment_ViewBinding implements Unbinder {
  public SupportOptionsFragment_ViewBinding(SupportOptionsFragment target, View source) {
    target.supportOptionsRecycler = Utils.findRequiredViewAsType(source, R.id.support_options, "field 'supportOptionsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
