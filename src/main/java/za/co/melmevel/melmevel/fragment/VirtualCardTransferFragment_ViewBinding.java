/*
 * Wires VirtualCardTransferFragment's nine view fields and its two click handlers to the inflated
 * layout, and unbind reverses both. The top-up button is bound as a field and as a click target
 * from one lookup, while the amount layout only gets a listener. The two clickable views are kept
 * here so unbind can remove their listeners.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Binds VirtualCardTransferFragment's views and its two click handlers. Every id is required and must
 * match the declared type, or this constructor throws.
 */
public class VirtualCardTransferFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * undone.
     */
    private VirtualCardTransferFragment target;

    /**
     * Kept only so unbind can detach the click listeners of these two views.
     */
    private View topUpButtonView;

    private View amountLayoutView;

    public VirtualCardTransferFragment_ViewBinding(final VirtualCardTransferFragment target, View view) {
        this.target = target;

        // Plain lookups that check presence and type and then set the fragment's fields directly,
        // so those fields cannot be private.
        target.amountTextView = Utils.findRequiredViewAsType(view, R.id.virtual_card_transfer_amount_text, "field 'amountTextView'", TextView.class);
        target.cardCurrencyWalletBalance = Utils.findRequiredViewAsType(view, R.id.virtual_card_wallet_balance, "field 'cardCurrencyWalletBalance'", TextView.class);
        target.currencySymbolTextView = Utils.findRequiredViewAsType(view, R.id.transfer_amount_currency_symbol_text, "field 'currencySymbolTextView'", TextView.class);
        target.amountEditText = Utils.findRequiredViewAsType(view, R.id.virtual_card_transfer_amount, "field 'amountEditText'", NumberFormattedEditText.class);
        target.cardsViewPager = Utils.findRequiredViewAsType(view, R.id.cards_pager, "field 'cardsViewPager'", ViewPager.class);
        target.cardPagerIndicator = Utils.findRequiredViewAsType(view, R.id.card_transfer_circle_page_indicator, "field 'cardPagerIndicator'", CirclePageIndicatorWithoutTouch.class);
        target.transferToCardLayout = Utils.findRequiredViewAsType(view, R.id.card_selector, "field 'transferToCardLayout'", LinearLayout.class);
        target.transferToCardToBalance = Utils.findRequiredViewAsType(view, R.id.card_transfer_to_balance, "field 'transferToCardToBalance'", TextView.class);
        // One lookup serves both the button field and its click handler; the cast throws if the
        // view is not a Button.
        View view2 = Utils.findRequiredView(view, R.id.virtual_card_top_up_button, "field 'virtualTopUpButton' and method 'doTransfer'");
        target.virtualTopUpButton = Utils.castView(view2, R.id.virtual_card_top_up_button, "field 'virtualTopUpButton'", Button.class);
        this.topUpButtonView = view2;
        // Clicks reach doTransfer through DebouncingOnClickListener, which drops a click that
        // follows another too closely.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doTransfer();
            }
        });

        // The amount layout has no field; only the listener that calls onTopUpLayoutClick is
        // bound.
        view2 = Utils.findRequiredView(view, R.id.transfer_amount_layout, "method 'onTopUpLayoutClick'");
        this.amountLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopUpLayoutClick();
            }
        });

    }

    @Override
    public void unbind() {
        VirtualCardTransferFragment target = this.target;
        // Makes a second call to unbind do nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        // Clearing the fields stops the fragment from referring to these views after unbind.
        target.amountTextView = null;
        target.cardCurrencyWalletBalance = null;
        target.currencySymbolTextView = null;
        target.amountEditText = null;
        target.cardsViewPager = null;
        target.cardPagerIndicator = null;
        target.transferToCardLayout = null;
        target.transferToCardToBalance = null;
        target.virtualTopUpButton = null;

        // Each listener holds the fragment, so removing it drops the views' references back to it.
        topUpButtonView.setOnClickListener(null);
        topUpButtonView = null;
        amountLayoutView.setOnClickListener(null);
        amountLayoutView = null;
    }
}
