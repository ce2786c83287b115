/*
 * Looks up the summary screen's containers, pie chart, headings, balance text and progress views
 * by id and stores each one in a field of the fragment. It then finds six buttons and links each
 * one's click to a matching handler method on that fragment. All the work happens in the
 * constructor. It runs the lookups from top to bottom and stops at the first required id that is
 * missing from source or has the wrong type, so later fields stay unset. For each button it
 * fetches the view, casts it into the field, then attaches a listener that calls back into target.
 * The binding keeps no fields of its own.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import za.co.melmevel.melmevel.R;

/**
 * Binds the views and click handlers of the target fragment, in order, from the inflated source
 * layout.
 */
public class WalletSummaryFragment_ViewBinding implements Unbinder {
  /**
   * target is final because each anonymous click listener below captures it and calls back into
   * it.
   */
  public WalletSummaryFragment_ViewBinding(final WalletSummaryFragment target, View source) {
    // Each findRequiredViewAsType both finds the id and checks the view's class, so a layout that
    // uses another view type for an id fails here rather than later, when the field is first used.
    target.loadedScreen = Utils.findRequiredViewAsType(source, R.id.visible_screen, "field 'loadedScreen'", RelativeLayout.class);
    // progressBar is checked as a RelativeLayout, so the view with id progress_bar must be a
    // RelativeLayout in the layout.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.walletGraphContiner = Utils.findRequiredViewAsType(source, R.id.wallet_graph_container, "field 'walletGraphContiner'", RelativeLayout.class);
    // PieChart is the MPAndroidChart chart class, so the layout must declare that class at
    // wallet_graph or this cast check throws.
    target.walletPieChart = Utils.findRequiredViewAsType(source, R.id.wallet_graph, "field 'walletPieChart'", PieChart.class);
    // The class passed here is RelativeLayout, so the view at wallet_graph_wallet_heading must be
    // a RelativeLayout even though the field name ends in TextView.
    target.walletGraphWalletHeadingTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_wallet_heading, "field 'walletGraphWalletHeadingTextView'", RelativeLayout.class);
    target.walletGraphWalletHeadingIconImageView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_wallet_imageview_heading, "field 'walletGraphWalletHeadingIconImageView'", ImageView.class);
    target.walletGraphWalletHeadingTextViewTitleTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_wallet_textview_heading, "field 'walletGraphWalletHeadingTextViewTitleTextView'", TextView.class);
    target.walletGraphWalletBalanceTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_wallet_textview, "field 'walletGraphWalletBalanceTextView'", TextView.class);
    target.walletGraphCardsHeadingIconImageView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_cards_imageview_heading, "field 'walletGraphCardsHeadingIconImageView'", ImageView.class);
    target.walletGraphCardHeadingTextViewTitleTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_cards_textview_heading, "field 'walletGraphCardHeadingTextViewTitleTextView'", TextView.class);
    target.walletGrapCardsBalanceTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_cards_textview, "field 'walletGrapCardsBalanceTextView'", TextView.class);
    target.walletGraphSharesRelativeLayout = Utils.findRequiredViewAsType(source, R.id.wallet_graph_shares_heading, "field 'walletGraphSharesRelativeLayout'", RelativeLayout.class);
    target.walletGraphSharessHeadingIconImageView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_shares_imageview_heading, "field 'walletGraphSharessHeadingIconImageView'", ImageView.class);
    target.walletGraphSharesHeadingTextViewTitleTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_shares_textview_heading, "field 'walletGraphSharesHeadingTextViewTitleTextView'", TextView.class);
    target.walletGrapSharesBalanceTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_shares_textview, "field 'walletGrapSharesBalanceTextView'", TextView.class);
    target.walletGraphTotalHoldingsContainer = Utils.findRequiredViewAsType(source, R.id.wallet_graph_center_textviews_container, "field 'walletGraphTotalHoldingsContainer'", RelativeLayout.class);
    target.walletGraphTotalHoldingsTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_total_balance, "field 'walletGraphTotalHoldingsTextView'", TextView.class);
    target.walletGraphTotalHoldingsBalanceTextView = Utils.findRequiredViewAsType(source, R.id.wallet_graph_balance_textview, "field 'walletGraphTotalHoldingsBalanceTextView'", TextView.class);
    // Checked as a real ProgressBar, unlike progressBar above.
    target.walletGraphTotalHoldingsProgressBar = Utils.findRequiredViewAsType(source, R.id.wallet_graph_progressbar, "field 'walletGraphTotalHoldingsProgressBar'", ProgressBar.class);
    View view;
    // The description names both the field and the handler method, so an error about a missing
    // view points at both.
    view = Utils.findRequiredView(source, R.id.wallet_dashboard_payments_button, "field 'paymentsButton' and method 'paymentsButtonClicked'");
    // The same view found just above is stored into the field here, so the field and the listener
    // always refer to one view instance.
    target.paymentsButton = Utils.castView(view, R.id.wallet_dashboard_payments_button, "field 'paymentsButton'", Button.class);
    // A DebouncingOnClickListener drops a second click that arrives straight after the first, so a
    // fast double tap runs paymentsButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // doClick runs only for taps that the debouncing base class lets through. The tapped view
        // v is ignored, because the handler takes no arguments.
        target.paymentsButtonClicked();
      }
    });
    // The view variable is reused for each button. Each listener is attached before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.wallet_dashboard_cards_button, "field 'cardsButton' and method 'cardsButtonClicked'");
    // castView uses the id only to build its error message, and throws if the view found above is
    // not a Button.
    target.cardsButton = Utils.castView(view, R.id.wallet_dashboard_cards_button, "field 'cardsButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener is its own anonymous class fixed to one handler, so the cards button
        // always calls cardsButtonClicked and never another handler.
        target.cardsButtonClicked();
      }
    });
    // Buy and withdraw keep the same order of steps: find, then cast into the field, then attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.wallet_dashboard_buy_button, "field 'buyButton' and method 'buyButtonClicked'");
    target.buyButton = Utils.castView(view, R.id.wallet_dashboard_buy_button, "field 'buyButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_dashboard_withdraw_button, "field 'withdrawButton' and method 'withdrawButtonClicked'");
    target.withdrawButton = Utils.castView(view, R.id.wallet_dashboard_withdraw_button, "field 'withdrawButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdrawButtonClicked();
      }
    });
    // The description names topupButton and topUpButtonClicked exactly as spelled, so an error
    // message shows both spellings.
    view = Utils.findRequiredView(source, R.id.wallet_dashboard_topup_button, "field 'topupButton' and method 'topUpButtonClicked'");
    target.topupButton = Utils.castView(view, R.id.wallet_dashboard_topup_button, "field 'topupButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topUpButtonClicked();
      }
    });
    // The same pattern applies to an ImageButton. Only the declared class passed in differs from
    // the Button bindings above.
    view = Utils.findRequiredView(source, R.id.more_options_btn, "field 'moreOptionsButton' and method 'moreOptionsButtonClicked'");
    // moreOptionsButton is the last binding. If more_options_btn is missing, every field and
    // listener above is already set, and only this button is left without a field and a click
    // handler.
    target.moreOptionsButton = Utils.castView(view, R.id.more_options_btn, "field 'moreOptionsButton'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreOptionsButtonClicked();
      }
    });
  }

    /**
     * Clears nothing. The target's fields and the click listeners set in the constructor stay in
     * place after this call.
     */
    @Override
    public void unbind() {
    }
}
