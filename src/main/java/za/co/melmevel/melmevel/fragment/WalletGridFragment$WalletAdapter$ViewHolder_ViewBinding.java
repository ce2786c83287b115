/*
 * Fills the four views of one wallet grid cell into a ViewHolder's fields from the inflated item
 * view; a missing id or a view of another type throws during binding. unbind does nothing, so the
 * fields stay set afterwards.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class WalletGridFragment$WalletAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WalletGridFragment$WalletAdapter$ViewHolder_ViewBinding(WalletGridFragment.WalletAdapter.ViewHolder target, View source) {
    target.currencyTextView = Utils.findRequiredViewAsType(source, R.id.wallet_item_currency_text_view, "field 'currencyTextView'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.wallet_item_balance_text_view, "field 'balanceTextView'", TextView.class);
    target.buyTextView = Utils.findRequiredViewAsType(source, R.id.wallet_item_buy_text_view, "field 'buyTextView'", TextView.class);
    target.flagImageView = Utils.findRequiredViewAsType(source, R.id.wallet_item_flag, "field 'flagImageView'", ImageView.class);
  }

  @Override
  public void unbind() {

  }
}
