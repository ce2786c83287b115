/*
 * Binds WalletDashboardFragment's views from an inflated layout: each field is filled by looking
 * up its id in source and checking its type. Five of the buttons also get a click listener that
 * calls the matching fragment method. All lookups and listeners are set once, in the constructor,
 * and unbind leaves them in place.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import za.co.melmevel.melmevel.R;

/**
 * Assigns WalletDashboardFragment's views straight into its fields, so those fields must stay visible within this
 * package. target is final because each click listener below captures it.
 */
public class WalletDashboardFragment_ViewBinding implements Unbinder {
  public WalletDashboardFragment_ViewBinding(final WalletDashboardFragment target, View source) {
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used only in that error message.
    target.walletGraph = Utils.findRequiredViewAsType(source, R.id.wallet_graph, "field 'walletGraph'", PieChart.class);
    target.wallet_graph_wallet_textview = Utils.findRequiredViewAsType(source, R.id.wallet_graph_wallet_textview, "field 'wallet_graph_wallet_textview'", TextView.class);
    target.wallet_graph_cards_textview = Utils.findRequiredViewAsType(source, R.id.wallet_graph_cards_textview, "field 'wallet_graph_cards_textview'", TextView.class);
    target.wallet_graph_balance_textview = Utils.findRequiredViewAsType(source, R.id.wallet_graph_balance_textview, "field 'wallet_graph_balance_textview'", TextView.class);
    View view;
    // Clickable views are looked up untyped first so the same View can be cast into the field and
    // also given the listener; the description names both, so a missing view reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.wallet_dashboard_payments_button, "field 'paymentsButton' and method 'paymentsButtonClicked'");
    target.paymentsButton = Utils.castView(view, R.id.wallet_dashboard_payments_button, "field 'paymentsButton'", Button.class);
    // DebouncingOnClickListener ignores clicks arriving right after one it has just handled, so a
    // quick double tap calls paymentsButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_dashboard_cards_topup_button, "field 'cardsTopUpBtn' and method 'cardsButtonClicked'");
    target.cardsTopUpBtn = Utils.castView(view, R.id.wallet_dashboard_cards_topup_button, "field 'cardsTopUpBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_dashboard_buy_refund_button, "field 'buyRefundBtn' and method 'buyButtonClicked'");
    target.buyRefundBtn = Utils.castView(view, R.id.wallet_dashboard_buy_refund_button, "field 'buyRefundBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyButtonClicked();
      }
    });
    // The ImageButton is bound to zarBuyButtonClicked, not to a method named after the field.
    view = Utils.findRequiredView(source, R.id.more_options_btn, "field 'moreOptionsBtn' and method 'zarBuyButtonClicked'");
    target.moreOptionsBtn = Utils.castView(view, R.id.more_options_btn, "field 'moreOptionsBtn'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zarBuyButtonClicked();
      }
    });
    // Views with no listener need only the typed lookup.
    target.walletTransactionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_dashboard_transactions, "field 'walletTransactionsRecyclerView'", RecyclerView.class);
    target.walletDashboardNoTransactions = Utils.findRequiredViewAsType(source, R.id.wallet_dashboard_no_transactions, "field 'walletDashboardNoTransactions'", LinearLayout.class);
    target.walletGraphProgressbar = Utils.findRequiredViewAsType(source, R.id.wallet_graph_progressbar, "field 'walletGraphProgressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.more_wallet_statements, "field 'moreWalletStatements' and method 'moreStatements'");
    target.moreWalletStatements = Utils.castView(view, R.id.more_wallet_statements, "field 'moreWalletStatements'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreStatements();
      }
    });
    target.walletSharesHeadingLayout = Utils.findRequiredViewAsType(source, R.id.wallet_graph_shares_heading, "field 'walletSharesHeadingLayout'", RelativeLayout.class);
    target.walletSharesPortfolioTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_shares_textview, "field 'walletSharesPortfolioTextView'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
