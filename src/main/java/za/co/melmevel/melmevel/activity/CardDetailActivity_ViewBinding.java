/*
 * Connects CardDetailActivity's layout to its fields and click handlers once, when the binding is
 * built from the activity and the root view holding the layout. The superclass constructor runs
 * first, then each view is looked up by id in statement order. A view that is also a click source
 * is fetched once into the shared local, cast for its field, and given a debounced listener that
 * calls one no-argument method on the activity. Any missing id or wrong view type throws and stops
 * the rest of the binding, so the fields after it stay unset.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the card detail screen: the card pager, the masked number, expiry and CVC with their show and copy
 * buttons, the card actions and the recent transactions list.
 */
public class CardDetailActivity_ViewBinding extends CoreActivity_ViewBinding {
    /**
     * The activity is final because each anonymous listener captures it and calls back into it on
     * a tap, long after this constructor has returned.
     */
    public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
        // Runs the base binding first, so fields the base class binds are already set when this
        // body starts.
        super(target, source);

        // One local serves every view that needs both a field and a listener; it is overwritten
        // before each such pair, so each listener lands on the view fetched just before it.
        View view;
        // Both the normal and the swapped function rows are required lookups, so both must be
        // present in the layout even if one is hidden at runtime.
        target.cardFunctions = Utils.findRequiredViewAsType(source, R.id.card_functions, "field 'cardFunctions'", LinearLayout.class);
        target.cardFunctionsSwapped = Utils.findRequiredViewAsType(source, R.id.card_functions_swapped, "field 'cardFunctionsSwapped'", LinearLayout.class);
        target.cardCvcCopyTextView = Utils.findRequiredViewAsType(source, R.id.card_cvc_copy_text_view, "field 'cardCvcCopyTextView'", TextView.class);
        target.cardExpiryDateCopyTextView = Utils.findRequiredViewAsType(source, R.id.card_expiry_date_copy_text_view, "field 'cardExpiryDateCopyTextView'", TextView.class);
        // The description string names both the field and the method, so a failure message points
        // at each binding that depends on this id.
        view = Utils.findRequiredView(source, R.id.card_number_copy_button, "field 'cardNumberCopyButton' and method 'cardNumberCopyButton'");
        // castView checks the view fetched above against TextView and throws on any other type, so
        // this id must stay a TextView or a subclass in the layout.
        target.cardNumberCopyButton = Utils.castView(view, R.id.card_number_copy_button, "field 'cardNumberCopyButton'", TextView.class);
        // The listener is attached only after the cast succeeds, so a failed cast never leaves a
        // listener behind on the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view p0 is not passed on, so no handler in this class can tell which
                // view fired it; that matters for cardTransactions, which has two sources.
                target.cardNumberCopyButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_expiry_copy_button, "field 'cardExpiryCopyButton' and method 'cardExpiryCopyButton'");
        target.cardExpiryCopyButton = Utils.castView(view, R.id.card_expiry_copy_button, "field 'cardExpiryCopyButton'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardExpiryCopyButton();
            }
        });
        target.cardNumberCopyTextView = Utils.findRequiredViewAsType(source, R.id.card_number_copy_text_view, "field 'cardNumberCopyTextView'", TextView.class);
        // The field is spelled cardCVCCopyButton while the handler is cardCvcCopyButton, so a
        // rename must update each string and each reference on its own.
        view = Utils.findRequiredView(source, R.id.card_cvc_copy_button, "field 'cardCVCCopyButton' and method 'cardCvcCopyButton'");
        target.cardCVCCopyButton = Utils.castView(view, R.id.card_cvc_copy_button, "field 'cardCVCCopyButton'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardCvcCopyButton();
            }
        });
        // cardTransactionsList is a plain LinearLayout, separate from the RecyclerView bound near
        // the end for recent transactions.
        target.cardTransactionsList = Utils.findRequiredViewAsType(source, R.id.card_transactions_list, "field 'cardTransactionsList'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.card_move_moneyv_layout, "field 'cardMoveMoneyvLayout' and method 'moveMoneyTransaction'");
        target.cardMoveMoneyvLayout = Utils.castView(view, R.id.card_move_moneyv_layout, "field 'cardMoveMoneyvLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moveMoneyTransaction();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_top_up_layout, "field 'cardTopUpLayout' and method 'topUpCard'");
        target.cardTopUpLayout = Utils.castView(view, R.id.card_top_up_layout, "field 'cardTopUpLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topUpCard();
            }
        });
        // The field and the handler share the name returnFundsToWallet; Java keeps fields and
        // methods apart, so the assignment and the call reach different members.
        view = Utils.findRequiredView(source, R.id.return_funds_to_wallet, "field 'returnFundsToWallet' and method 'returnFundsToWallet'");
        target.returnFundsToWallet = Utils.castView(view, R.id.return_funds_to_wallet, "field 'returnFundsToWallet'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnFundsToWallet();
            }
        });
        target.returnFundsToWalletTextView = Utils.findRequiredViewAsType(source, R.id.return_funds_to_wallet_text_view, "field 'returnFundsToWalletTextView'", TextView.class);
        target.cardBalance = Utils.findRequiredViewAsType(source, R.id.card_balance, "field 'cardBalance'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.imgNoTransactions = Utils.findRequiredViewAsType(source, R.id.img_no_transactions, "field 'imgNoTransactions'", ImageView.class);
        // View all and the transactions row below both call cardTransactions, so there are two
        // entry points to one handler and a change to it affects both.
        view = Utils.findRequiredView(source, R.id.txt_view_all, "field 'txtViewAll' and method 'cardTransactions'");
        target.txtViewAll = Utils.castView(view, R.id.txt_view_all, "field 'txtViewAll'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardTransactions();
            }
        });
        target.txtEmptyText = Utils.findRequiredViewAsType(source, R.id.txt_empty_text, "field 'txtEmptyText'", TextView.class);
        // Two progress bars are bound, progressBar from progress_bar and screenProgressBar from
        // card_selections_progressbar; the ids must stay distinct for each field to get its own
        // view.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.screenProgressBar = Utils.findRequiredViewAsType(source, R.id.card_selections_progressbar, "field 'screenProgressBar'", ProgressBar.class);
        target.progress_holder = Utils.findRequiredViewAsType(source, R.id.progress_holder, "field 'progress_holder'", RelativeLayout.class);
        target.txtCardManage = Utils.findRequiredViewAsType(source, R.id.txt_card_manage, "field 'txtCardManage'", TextView.class);
        target.cardTopUpTextView = Utils.findRequiredViewAsType(source, R.id.card_top_up_text_view, "field 'cardTopUpTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_detail_change_pin, "field 'cardDetailChangePin' and method 'changeCardPin'");
        target.cardDetailChangePin = Utils.castView(view, R.id.card_detail_change_pin, "field 'cardDetailChangePin'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCardPin();
            }
        });
        // Second route to cardTransactions, matching the view all link above.
        view = Utils.findRequiredView(source, R.id.card_detail_transactions_layout, "field 'cardDetailTransactionsLayout' and method 'cardTransactions'");
        target.cardDetailTransactionsLayout = Utils.castView(view, R.id.card_detail_transactions_layout, "field 'cardDetailTransactionsLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardTransactions();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_manage_layout, "field 'cardManageLayout' and method 'manageCard'");
        target.cardManageLayout = Utils.castView(view, R.id.card_manage_layout, "field 'cardManageLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manageCard();
            }
        });
        target.cardDetailsTransactionsTextView = Utils.findRequiredViewAsType(source, R.id.card_details_transactions_text_view, "field 'cardDetailsTransactionsTextView'", TextView.class);
        target.cardTopUpImageView = Utils.findRequiredViewAsType(source, R.id.card_top_up_image_view, "field 'cardTopUpImageView'", ImageView.class);
        target.cardMoveMoneyTextView = Utils.findRequiredViewAsType(source, R.id.card_move_money_text_view, "field 'cardMoveMoneyTextView'", TextView.class);
        target.cardMoveMoneyImageView = Utils.findRequiredViewAsType(source, R.id.card_move_money_image_view, "field 'cardMoveMoneyImageView'", ImageView.class);
        target.cardLockImageView = Utils.findRequiredViewAsType(source, R.id.card_lock_image_view, "field 'cardLockImageView'", ImageView.class);
        target.cardLockTextView = Utils.findRequiredViewAsType(source, R.id.card_lock_text_view, "field 'cardLockTextView'", TextView.class);
        target.currencySelector = Utils.findRequiredViewAsType(source, R.id.currency_selector, "field 'currencySelector'", TextView.class);
        // Nothing here sets an adapter or layout manager on the recycler; this only stores the
        // reference.
        target.recentCardTransactionsRecycler = Utils.findRequiredViewAsType(source, R.id.recent_card_transactions_recycler, "field 'recentCardTransactionsRecycler'", RecyclerView.class);
        // Cancel, change label and lock are bound for clicks only, so the activity holds no
        // reference to these views and cannot change them through a field.
        view = Utils.findRequiredView(source, R.id.cancel_card, "method 'cancelCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.change_card_label, "method 'changeCardLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCardLabel();
            }
        });
        // lock_unlockCard runs on every accepted tap whatever the current lock state, so choosing
        // between lock and unlock is left to the handler.
        view = Utils.findRequiredView(source, R.id.card_lock_layout, "method 'lock_unlockCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lock_unlockCard();
            }
        });
    }
}
