package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the device list and progress layout of ActIIIII. A missing id or wrong view type
 * throws IllegalStateException here.
 */
public class ActIIIII_ViewBinding extends CoreActivity_ViewBinding {

  public ActIIIII_ViewBinding(ActIIIII target, View source) {
    super(target, source);

    target.devicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.devices_recyclerview, "field 'devicesRecyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }
}
