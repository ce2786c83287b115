package za.co.melmevel.melmevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class FragWW_ViewBinding implements Unbinder {
  public FragWW_ViewBinding(FragWW target, View source) {
    // Only the expired-card list is bound, and FragWW must expose expiredRecycler to this package.
    target.expiredRecycler = Utils.d(source, R.id.expired_recycler_view, "field 'expiredRecycler'", RecyclerView.class);
  }
}
