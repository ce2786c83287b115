/*
 * Connects a WalletDetailsAdapter.ViewHolder to the row layout it was built from. Each field is
 * looked up by view ID inside the row and cast to the widget type it expects. Each clickable ID
 * gets a listener that calls the matching handler on the holder. One holder class serves header,
 * card, footer and transaction rows, so every lookup allows the view to be absent: a view the row
 * does not have leaves its field null and gets no listener. All of this runs once, when the holder
 * is constructed. Clicks go through ButterKnife's DebouncingOnClickListener, which collapses rapid
 * repeat taps into a single handler call.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import za.co.melmevel.melmevel.R;

/**
 * ButterKnife.bind, called from the holder's constructor, creates this binding for the holder's
 * class, and the constructor does all the lookups and wiring.
 */
public class WalletDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WalletDetailsAdapter$ViewHolder_ViewBinding(final WalletDetailsAdapter.ViewHolder target, View source) {
    // findOptionalViewAsType returns null instead of throwing when the row has no view with this
    // ID. Header views exist only in the header layouts, so this matters.
    target.headerCurrencyTextView = Utils.findOptionalViewAsType(source, R.id.header_wallet_details_currency, "field 'headerCurrencyTextView'", TextView.class);
    // This is a plain findViewById with no type check, because footer is declared as View. It
    // stays null in every row except the one whose layout has this ID.
    target.footer = source.findViewById(R.id.item_wallet_detail_footer);
    target.headerCurrencyDescriptionTextView = Utils.findOptionalViewAsType(source, R.id.header_wallet_details_currency_description, "field 'headerCurrencyDescriptionTextView'", TextView.class);
    target.headerCurrencyFlagImageView = Utils.findOptionalViewAsType(source, R.id.header_wallet_details_flag, "field 'headerCurrencyFlagImageView'", ImageView.class);
    target.headerCurrencyCoinsImageView = Utils.findOptionalViewAsType(source, R.id.header_wallet_details_currency_coins, "field 'headerCurrencyCoinsImageView'", ImageView.class);
    target.headerAmountTextView = Utils.findOptionalViewAsType(source, R.id.header_wallet_details_amount, "field 'headerAmountTextView'", TextView.class);
    target.headerDetailsTextView = Utils.findOptionalViewAsType(source, R.id.header_wallet_details_description, "field 'headerDetailsTextView'", TextView.class);
    target.headerBalanceTextView = Utils.findOptionalViewAsType(source, R.id.header_wallet_details_balance, "field 'headerBalanceTextView'", TextView.class);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.item_wallet_detail_image, "field 'imageView'", ImageView.class);
    target.balanceTextView = Utils.findOptionalViewAsType(source, R.id.item_wallet_detail_balance, "field 'balanceTextView'", TextView.class);
    // The same lookup result feeds both the field cast and the listener, so buyButton and its
    // click handler are either both present or both absent.
    View view = source.findViewById(R.id.item_wallet_details_top_up);
    target.buyButton = Utils.castView(view, R.id.item_wallet_details_top_up, "field 'buyButton'", Button.class);
    // The guard is needed because castView lets a null view through. Without it, rows that have no
    // top-up button would throw when setOnClickListener is called.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The handler reads the holder's own view type and adapter position at click time, not
          // at binding time.
          target.onTopUpItemClickHandler();
        }
      });
    }
    target.physTopupButton = Utils.findOptionalViewAsType(source, R.id.item_wallet_details_top_up_phys, "field 'physTopupButton'", Button.class);
    target.detailTextView = Utils.findOptionalViewAsType(source, R.id.item_wallet_detail_text, "field 'detailTextView'", TextView.class);
    target.transactionIconImageView = Utils.findOptionalViewAsType(source, R.id.transaction_icon, "field 'transactionIconImageView'", ImageView.class);
    target.transactionDescriptionTextView = Utils.findOptionalViewAsType(source, R.id.transaction_description, "field 'transactionDescriptionTextView'", TextView.class);
    target.transactionDateTextView = Utils.findOptionalViewAsType(source, R.id.transaction_date, "field 'transactionDateTextView'", TextView.class);
    target.transactionReferenceTextView = Utils.findOptionalViewAsType(source, R.id.transaction_reference, "field 'transactionReferenceTextView'", TextView.class);
    target.transactionAmountTextView = Utils.findOptionalViewAsType(source, R.id.transaction_amount, "field 'transactionAmountTextView'", TextView.class);
    target.headerWalletBalanceHeaderLayout = Utils.findOptionalViewAsType(source, R.id.header_wallet_details_balance_layout, "field 'headerWalletBalanceHeaderLayout'", LinearLayout.class);
    target.transactionAmountHolderLayout = Utils.findOptionalViewAsType(source, R.id.transaction_amount_holder, "field 'transactionAmountHolderLayout'", LinearLayout.class);
    target.physicalCardRecyclerView = Utils.findOptionalViewAsType(source, R.id.physical_card_recycler_view, "field 'physicalCardRecyclerView'", RecyclerView.class);
    target.virtualCardRecyclerView = Utils.findOptionalViewAsType(source, R.id.virtual_card_recycler_view, "field 'virtualCardRecyclerView'", RecyclerView.class);
    target.virtualCardProgress = Utils.findOptionalViewAsType(source, R.id.virtual_card_progress_bar, "field 'virtualCardProgress'", ProgressBar.class);
    target.progressBarPhysical = Utils.findOptionalViewAsType(source, R.id.progress_bar_physical, "field 'progressBarPhysical'", ProgressBar.class);
    target.hiddenView = Utils.findOptionalViewAsType(source, R.id.hidden_view, "field 'hiddenView'", LinearLayout.class);
    target.openViewImage = Utils.findOptionalViewAsType(source, R.id.open_view_image, "field 'openViewImage'", ImageView.class);
    target.physicalCardLayout = Utils.findOptionalViewAsType(source, R.id.physical_card_layout, "field 'physicalCardLayout'", LinearLayout.class);
    target.hideCardsContainer = Utils.findOptionalViewAsType(source, R.id.hide_cards_linear_container, "field 'hideCardsContainer'", LinearLayout.class);
    // view is reused for each clickable lookup. Every block reassigns it before its null check, so
    // a listener never lands on the previous view.
    view = source.findViewById(R.id.order_physical);
    target.orderPhysical = Utils.castView(view, R.id.order_physical, "field 'orderPhysical'", LinearLayout.class);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onOrderPhysicalClick();
        }
      });
    }
    view = source.findViewById(R.id.link_physical);
    target.linkPhysical = Utils.castView(view, R.id.link_physical, "field 'linkPhysical'", LinearLayout.class);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onLinkPhysicalClick();
        }
      });
    }
    // open_view, the statement link, both ZAR buttons, the create button and the expired-cards
    // toggle get listeners but no fields, because the holder never reads those views directly.
    view = source.findViewById(R.id.open_view);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // onImageClicked opens or closes the collapsible card section inside the holder itself
          // and does not call the listener.
          target.onImageClicked();
        }
      });
    }
    view = source.findViewById(R.id.header_wallet_details_get_statement);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The statement handler exists only in the header layouts that contain this ID.
          target.onStatementClickHandler();
        }
      });
    }
    view = source.findViewById(R.id.zar_topup);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTopUpZarClick();
        }
      });
    }
    view = source.findViewById(R.id.zar_refund);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRefundZarClick();
        }
      });
    }
    view = source.findViewById(R.id.create_virtual_card);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onVirtualCreateClicked();
        }
      });
    }
    view = source.findViewById(R.id.hide_expired_cards);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onExpiredButtonClicked();
        }
      });
    }
  }

    @Override
    public void unbind() {
    }
}
