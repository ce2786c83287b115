package za.co.melmevel.melmevel.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class WalletTopUpsActivity_ViewBinding extends CoreActivity_ViewBinding {
  public WalletTopUpsActivity_ViewBinding(WalletTopUpsActivity target, View source) {
    super(target, source);

    // Throws when the layout has no currency_items RecyclerView, so currencyList is always set
    // once binding succeeds.
    target.currencyList = Utils.findRequiredViewAsType(source, R.id.currency_items, "field 'currencyList'", RecyclerView.class);
  }
}
