/*
 * Connects WalletTransactionsFragment's fields to the views in its layout and routes the View more
 * button's clicks to moreStatements. Each lookup is required: a missing view, or one of the wrong
 * type, throws while binding, so the layout must contain all six ids. unbind does nothing, so
 * fields and the click listener stay set after it is called.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class WalletTransactionsFragment_ViewBinding implements Unbinder {
  public WalletTransactionsFragment_ViewBinding(final WalletTransactionsFragment x, View view) {
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    x.walletTransactionRelativeLayout = Utils.findRequiredViewAsType(view, R.id.screen_content, "field 'walletTransactionRelativeLayout'", RelativeLayout.class);
    x.walletNoTransactionLinearLayout = Utils.findRequiredViewAsType(view, R.id.wallet_dashboard_no_transactions, "field 'walletNoTransactionLinearLayout'", LinearLayout.class);
    x.walletNotActiveLinearLayout = Utils.findRequiredViewAsType(view, R.id.wallet_dashboard_not_active, "field 'walletNotActiveLinearLayout'", LinearLayout.class);
    x.currencyNotAvailableTextView = Utils.findRequiredViewAsType(view, R.id.currency_not_available_text_view, "field 'currencyNotAvailableTextView'", TextView.class);
    x.walletTransactionsRecyclerView = Utils.findRequiredViewAsType(view, R.id.wallet_dashboard_transactions, "field 'walletTransactionsRecyclerView'", RecyclerView.class);
    // A single lookup serves both the button field and its click handler.
    View view1 = Utils.findRequiredView(view, R.id.more_wallet_statements, "field 'walletTransactionsViewMoreButton' and method 'moreStatements'");
    x.walletTransactionsViewMoreButton = Utils.castView(view1, R.id.more_wallet_statements, "field 'walletTransactionsViewMoreButton'", Button.class);
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens the statements
    // screen once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        x.moreStatements();
      }
    });
    x.walletGraphProgressbar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'walletGraphProgressbar'", ProgressBar.class);
  }

  /**
   * Empty, so the fields keep their view references and the listener stays attached.
   */
  @Override
  public void unbind() {
  }
}
