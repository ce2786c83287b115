package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import za.co.melmevel.melmevel.R;

/**
 * Binds WalletDetailsFragment's wallet details background and its ObservableRecyclerView. Both lookups are
 * required, so the layout must supply these ids with exactly these types.
 */
public class WalletDetailsFragment_ViewBinding implements Unbinder {
  public WalletDetailsFragment_ViewBinding(WalletDetailsFragment target, View source) {
    target.backgroundFrameLayout = Utils.findRequiredViewAsType(source, R.id.wallet_details_background, "field 'backgroundFrameLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_details_recycler_view, "field 'recyclerView'", ObservableRecyclerView.class);
  }

  @Override
  public void unbind() {

  }
}
