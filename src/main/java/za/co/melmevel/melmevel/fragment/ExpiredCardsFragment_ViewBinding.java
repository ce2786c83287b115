package za.co.melmevel.melmevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class ExpiredCardsFragment_ViewBinding implements Unbinder {
  public ExpiredCardsFragment_ViewBinding(ExpiredCardsFragment target, View source) {
    // Only the expired-card list is bound, and ExpiredCardsFragment must expose expiredRecycler to this package.
    target.expiredRecycler = Utils.findRequiredViewAsType(source, R.id.expired_recycler_view, "field 'expiredRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
