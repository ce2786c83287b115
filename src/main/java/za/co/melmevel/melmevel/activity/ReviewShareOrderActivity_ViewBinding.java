/*
 * Connects ReviewShareOrderActivity's view fields and handlers to the inflated layout. The
 * constructor first runs the shared base binding, then for each id looks up a required view, casts
 * it, stores it in the matching target field, and where a handler exists attaches a listener that
 * forwards to the target. One local view variable is reused across the lookups. Click handlers go
 * through DebouncingOnClickListener, while the declaration checkbox uses a checked-change listener
 * instead.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the order review screen: share details, the fee and buffer texts, the declaration
 * checkbox, and the accept, cancel and tool-tip handlers.
 */
public class ReviewShareOrderActivity_ViewBinding extends CoreActivity_ViewBinding {
    
    /**
     * target is final because each anonymous listener captures it and calls back into it after the
     * constructor returns.
     */
    public ReviewShareOrderActivity_ViewBinding(final ReviewShareOrderActivity target, View source) {
        // The base binding runs first, before any field of this screen is assigned.
        super(target, source);
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class, naming the field from the quoted description; the field types here must match the
        // layout's view types.
        target.shareIconItem =
                Utils.findRequiredViewAsType(source, R.id.iconStockItem, "field 'shareIconItem'", ImageView.class);
        target.shareName = Utils.findRequiredViewAsType(source, R.id.stockItemName, "field 'shareName'", TextView.class);
        target.sharePriceSymbol =
                Utils.findRequiredViewAsType(source, R.id.share_price_currencySymbol, "field 'sharePriceSymbol'", TextView.class);
        target.sharePricePerShareTextView =
                Utils.findRequiredViewAsType(source, R.id.share_price_per_share, "field 'sharePricePerShareTextView'", TextView.class);
         target.numberOfShares =
                Utils.findRequiredViewAsType(source, R.id.number_of_shares_textview, "field 'numberOfShares'", TextView.class);
        target.estimatedPricePerShare =
                Utils.findRequiredViewAsType(source, R.id.estimated_price_textview, "field 'estimatedPricePerShare'", TextView.class);
        target.transactionFee =
                 Utils.findRequiredViewAsType(source, R.id.transaction_fee_textview, "field 'transactionFee'", TextView.class);
        target.marketMovementBuffer =
                Utils.findRequiredViewAsType(source, R.id.market_textview, "field 'marketMovementBuffer'", TextView.class);
        // One lookup of the checkbox serves both the field and the change listener.
        View view = Utils.findRequiredView(source, R.id.accept_declaration_checkbox, "field 'checkBox' and method 'onDeclarationCheckedChanged'");
   target.checkBox =
                 Utils.castView(view, R.id.accept_declaration_checkbox, "field 'checkBox'", CheckBox.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onDeclarationCheckedChanged();
            }
        });
        // view is reused for each later button. Each listener is attached right after its lookup,
        // before the variable is reassigned.
        view = Utils.findRequiredView(source, R.id.review_order_button, "field 'acceptButton' and method 'reviewOrderButtonClick'");
        // This is the button ReviewShareOrderActivity enables and disables from the checkbox, and
        // the same view whose taps call reviewOrderButtonClick.
        target.acceptButton =
                 Utils.castView(view,R.id.review_order_button, "field 'acceptButton'", Button.class);
        // Debouncing keeps a fast double tap from calling reviewOrderButtonClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
         target.reviewOrderButtonClick();
        }
      });

        // The progress overlay is a RelativeLayout in this layout, so the field type must stay
        // RelativeLayout.
        target.screenProgressBar =
                Utils.findRequiredViewAsType(source, R.id.screen_progressbar_layout, "field 'screenProgressBar'", RelativeLayout.class);
        // The text of this view is set by the activity in onCreate, not here.
        target.shyftDisclosureTextView =
                Utils.findRequiredViewAsType(source, R.id.shyft_disclosure_textview, "field 'shyftDisclosureTextView'",
                        TextView.class);
        // The four label views next to the values are bound only as fields, with no handlers.
        target.shareTv =
                Utils.findRequiredViewAsType(source, R.id.sharesTextView, "field 'shareTv'",
                        TextView.class);
        target.pricePerShareTv =
                Utils.findRequiredViewAsType(source,R.id.espTextView,"field 'pricePerShareTv'",TextView.class);
        target.transactionTv =
                Utils.findRequiredViewAsType(source,R.id.transactionFeeTextView,"field 'transactionTv'",TextView.class);
        target.marketMovementBufferTv =
                Utils.findRequiredViewAsType(source,R.id.mmBufferTextView,"field 'marketMovementBufferTv'",TextView.class);

        // The cancel and tool-tip views are bound only for clicks; no field on the target holds
        // them.
        view= Utils.findRequiredView(source,R.id.cancel_order_button, "method 'cancelOrderButtonClick'");
        // Debounced like the accept button, so a quick double tap does not run onBackPressed
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelOrderButtonClick();
            }
        });

        // Each tool-tip icon gets its own listener and handler; the four follow the same pattern.
        view= Utils.findRequiredView(source,R.id.sharesToolTip, "method 'sharesToolTipClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sharesToolTipClick();
            }
        });

        view= Utils.findRequiredView(source,R.id.estimatedPriceToolTip, "method 'ppsToolTipClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ppsToolTipClick();
            }
        });

        view= Utils.findRequiredView(source,R.id.transactionFeeToolTip, "method 'transactionToolTipClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.transactionToolTipClick();
            }
        });

        view= Utils.findRequiredView(source,R.id.movementBufferToolTip, "method 'mmbToolTipClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.mmbToolTipClick();
            }
        });
    }

}
