/*
 * Connects the card widget layout to the fields and click handlers of a CardWidgetFragment. The
 * constructor looks up every view it needs by ID under the given root and stores it in the
 * matching target field. For each clickable view it attaches a DebouncingOnClickListener that
 * calls a target method. It covers a physical-card section and a virtual-card section, each with a
 * tab, buttons and three card slots, then five currency tabs, a progress bar, two containers and
 * two tab buttons. The target's fields and handlers are only usable after this constructor
 * returns, and unbind does nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class CardWidgetFragment_ViewBinding implements Unbinder {

    public CardWidgetFragment_ViewBinding(final CardWidgetFragment target, View view) {
        // findRequiredViewAsType throws if the ID is absent under view or if the found view is not
        // of the given class. The quoted text only names the field in that exception message; it
        // has no effect on which view is bound.
        target.physicalTabLayout = Utils.findRequiredViewAsType(view, R.id.physical_tab, "field 'physicalTabLayout'", RelativeLayout.class);
        target.physicalTabEmptyStateLayout = Utils.findRequiredViewAsType(view, R.id.physical_cards_tab_empty_state, "field 'physicalTabEmptyStateLayout'", LinearLayout.class);
        target.physicalTabActiveStateLayout = Utils.findRequiredViewAsType(view, R.id.physical_cards_tab_active_state, "field 'physicalTabActiveStateLayout'", LinearLayout.class);
        target.physicalCardTitle = Utils.findRequiredViewAsType(view, R.id.physical_card_title, "field 'physicalCardTitle'", TextView.class);
        // The underline is fetched as a plain View with no cast, so a view of any type at that ID
        // is accepted.
        target.physicalTabUnderline = Utils.findRequiredView(view, R.id.physical_card_underline, "field 'physicalTabUnderline'");
        // A view that is both a field and a click target is looked up once into view1 and cast for
        // the field. The listener is then attached to the same object. The description names both
        // the field and the method so that a missing ID reports both.
        View view1 = Utils.findRequiredView(view, R.id.physical_view_all_button, "field 'physicalViewAllButton' and method 'physicalViewAllButtonAction'");
        target.physicalViewAllButton = Utils.castView(view1, R.id.physical_view_all_button, "field 'physicalViewAllButton'", Button.class);
        // The listener captures the final target parameter. Its debouncing ignores a click that
        // arrives before the first one has been dispatched, so a quick double tap calls
        // physicalViewAllButtonAction once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.physicalViewAllButtonAction();
            }
        });
        // Reassigning view1 leaves the listener on the previous button in place, because each
        // listener is held by its own view, not by the local variable.
        view1 = Utils.findRequiredView(view, R.id.physical_order_button, "field 'physicalOrderButton' and method 'physicalOrderButtonAction'");
        target.physicalOrderButton = Utils.castView(view1, R.id.physical_order_button, "field 'physicalOrderButton'", Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.physicalOrderButtonAction();
            }
        });
        view1 = Utils.findRequiredView(view, R.id.physical_Link_button, "field 'physicalLinkButton' and method 'physicalLinkButtonAction'");
        target.physicalLinkButton = Utils.castView(view1, R.id.physical_Link_button, "field 'physicalLinkButton'", Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.physicalLinkButtonAction();
            }
        });
        // Each card slot is a clickable RelativeLayout with its own action method. Its title,
        // subtitle and icon are bound right after as separate fields.
        view1 = Utils.findRequiredView(view, R.id.physical_card_1, "field 'physicalCardPositionOne' and method 'physicalCardPositionOneAction'");
        target.physicalCardPositionOne = Utils.castView(view1, R.id.physical_card_1, "field 'physicalCardPositionOne'", RelativeLayout.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.physicalCardPositionOneAction();
            }
        });
        target.physicalCardPositionOneTitleTextView = Utils.findRequiredViewAsType(view, R.id.physical_card_1_title, "field 'physicalCardPositionOneTitleTextView'", TextView.class);
        // The subtitle ID is stored in the field named for price, so whatever the fragment writes
        // to that field appears in the slot's subtitle view.
        target.physicalCardPositionOnePriceTextView = Utils.findRequiredViewAsType(view, R.id.physical_card_1_subtitle, "field 'physicalCardPositionOnePriceTextView'", TextView.class);
        target.physicalCardPositionOneIconImageView = Utils.findRequiredViewAsType(view, R.id.physical_card_icon_1, "field 'physicalCardPositionOneIconImageView'", ImageView.class);
        // Slot two repeats slot one's pattern with its own IDs and its own action method.
        view1 = Utils.findRequiredView(view, R.id.physical_card_2, "field 'physicalCardPositionTwo' and method 'physicalCardPositionTwoAction'");
        target.physicalCardPositionTwo = Utils.castView(view1, R.id.physical_card_2, "field 'physicalCardPositionTwo'", RelativeLayout.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.physicalCardPositionTwoAction();
            }
        });
        target.physicalCardPositionTwoTitleTextView = Utils.findRequiredViewAsType(view, R.id.physical_card_2_title, "field 'physicalCardPositionTwoTitleTextView'", TextView.class);
        target.physicalCardPositionTwoPriceTextView = Utils.findRequiredViewAsType(view, R.id.physical_card_2_subtitle, "field 'physicalCardPositionTwoPriceTextView'", TextView.class);
        target.physicalCardPositionTwoIconImageView = Utils.findRequiredViewAsType(view, R.id.physical_card_icon_2, "field 'physicalCardPositionTwoIconImageView'", ImageView.class);
        // Slot three follows the same pattern. A click on any slot calls a separate no-argument
        // method, not a shared handler that receives a position.
        view1 = Utils.findRequiredView(view, R.id.physical_card_3, "field 'physicalCardPositionThree' and method 'physicalCardPositionThreeAction'");
        target.physicalCardPositionThree = Utils.castView(view1, R.id.physical_card_3, "field 'physicalCardPositionThree'", RelativeLayout.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.physicalCardPositionThreeAction();
            }
        });
        target.physicalCardPositionThreeTitleTextView = Utils.findRequiredViewAsType(view, R.id.physical_card_3_title, "field 'physicalCardPositionThreeTitleTextView'", TextView.class);
        target.physicalCardPositionThreePriceTextView = Utils.findRequiredViewAsType(view, R.id.physical_card_3_subtitle, "field 'physicalCardPositionThreePriceTextView'", TextView.class);
        target.physicalCardPositionThreeIconImageView = Utils.findRequiredViewAsType(view, R.id.physical_card_icon_3, "field 'physicalCardPositionThreeIconImageView'", ImageView.class);
        // The virtual section mirrors the physical one: a tab layout, empty-state and active-state
        // layouts, a title and an underline.
        target.virtualTabLayout = Utils.findRequiredViewAsType(view, R.id.virtual_tab, "field 'virtualTabLayout'", RelativeLayout.class);
        target.virtualTabEmptyStateLayout = Utils.findRequiredViewAsType(view, R.id.virtual_cards_tab_empty_state, "field 'virtualTabEmptyStateLayout'", LinearLayout.class);
        target.virtualTabActiveStateLayout = Utils.findRequiredViewAsType(view, R.id.virtual_cards_tab_active_state, "field 'virtualTabActiveStateLayout'", LinearLayout.class);
        target.virtualCardTitle = Utils.findRequiredViewAsType(view, R.id.virtual_card_title, "field 'virtualCardTitle'", TextView.class);
        target.virtualTabUnderline = Utils.findRequiredView(view, R.id.virtual_card_underline, "field 'virtualTabUnderline'");
        // view2 plays the same reuse role as view1 for the virtual section and for every later
        // view that is both a field and a click target.
        View view2 = Utils.findRequiredView(view, R.id.virtual_create_button, "field 'virtualCreateButton' and method 'virtualCreateButtonAction'");
        target.virtualCreateButton = Utils.castView(view2, R.id.virtual_create_button, "field 'virtualCreateButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.virtualCreateButtonAction();
            }
        });
        // The ID, field and method names differ here. Only the ID decides which view is found, and
        // only the call inside doClick decides what a click runs; the quoted names matter only for
        // the error message.
        view2 = Utils.findRequiredView(view, R.id.virtual_view_button, "field 'virtualViewAllButton' and method 'virtualViewButtonAction'");
        target.virtualViewAllButton = Utils.castView(view2, R.id.virtual_view_button, "field 'virtualViewAllButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.virtualViewButtonAction();
            }
        });
        // The virtual slots repeat the physical slot pattern: a clickable layout with its own
        // action method, then title, subtitle and icon fields.
        view2 = Utils.findRequiredView(view, R.id.virtual_card_1, "field 'virtualCardPositionOne' and method 'virtualCardPositionOneAction'");
        target.virtualCardPositionOne = Utils.castView(view2, R.id.virtual_card_1, "field 'virtualCardPositionOne'", RelativeLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.virtualCardPositionOneAction();
            }
        });
        target.virtualCardPositionOneTitleTextView = Utils.findRequiredViewAsType(view, R.id.virtual_card_1_title, "field 'virtualCardPositionOneTitleTextView'", TextView.class);
        target.virtualCardPositionOnePriceTextView = Utils.findRequiredViewAsType(view, R.id.virtual_card_1_subtitle, "field 'virtualCardPositionOnePriceTextView'", TextView.class);
        target.virtualCardPositionOneIconImageView = Utils.findRequiredViewAsType(view, R.id.virtual_card_icon_1, "field 'virtualCardPositionOneIconImageView'", ImageView.class);
        view2 = Utils.findRequiredView(view, R.id.virtual_card_2, "field 'virtualCardPositionTwo' and method 'virtualCardPositionTwoAction'");
        target.virtualCardPositionTwo = Utils.castView(view2, R.id.virtual_card_2, "field 'virtualCardPositionTwo'", RelativeLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.virtualCardPositionTwoAction();
            }
        });
        target.virtualCardPositionTwoTitleTextView = Utils.findRequiredViewAsType(view, R.id.virtual_card_2_title, "field 'virtualCardPositionTwoTitleTextView'", TextView.class);
        target.virtualCardPositionTwoPriceTextView = Utils.findRequiredViewAsType(view, R.id.virtual_card_2_subtitle, "field 'virtualCardPositionTwoPriceTextView'", TextView.class);
        target.virtualCardPositionTwoIconImageView = Utils.findRequiredViewAsType(view, R.id.virtual_card_icon_2, "field 'virtualCardPositionTwoIconImageView'", ImageView.class);
        view2 = Utils.findRequiredView(view, R.id.virtual_card_3, "field 'virtualCardPositionThree' and method 'virtualCardPositionThreeAction'");
        target.virtualCardPositionThree = Utils.castView(view2, R.id.virtual_card_3, "field 'virtualCardPositionThree'", RelativeLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.virtualCardPositionThreeAction();
            }
        });
        target.virtualCardPositionThreeTitleTextView = Utils.findRequiredViewAsType(view, R.id.virtual_card_3_title, "field 'virtualCardPositionThreeTitleTextView'", TextView.class);
        target.virtualCardPositionThreePriceTextView = Utils.findRequiredViewAsType(view, R.id.virtual_card_3_subtitle, "field 'virtualCardPositionThreePriceTextView'", TextView.class);
        target.virtualCardPositionThreeIconImageView = Utils.findRequiredViewAsType(view, R.id.virtual_card_icon_3, "field 'virtualCardPositionThreeIconImageView'", ImageView.class);
        // The progress bar is bound as a field only, with no listener.
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.cardsProgressBar, "field 'progressBar'", ProgressBar.class);
        // All five currency tabs call the same tabClick(v). v is the clicked tab's own
        // LinearLayout, the same object stored in zarTab, usdTab and the rest, so the handler can
        // tell the tabs apart by comparing v with those fields or by reading its ID.
        view2 = Utils.findRequiredView(view, R.id.card_widget_zar_tab, "field 'zarTab' and method 'tabClick'");
        target.zarTab = Utils.castView(view2, R.id.card_widget_zar_tab, "field 'zarTab'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        // Each currency tab also binds a text view and an underline as separate fields; neither
        // gets a listener, so only the tab layout reacts to clicks.
        target.zarCardWidgetTextView = Utils.findRequiredViewAsType(view, R.id.card_widget_zar_currency_textView, "field 'zarCardWidgetTextView'", TextView.class);
        target.zarTabUnderline = Utils.findRequiredView(view, R.id.zar_tab_underline, "field 'zarTabUnderline'");
        // Same as the ZAR tab: one lookup, a cast to LinearLayout for usdTab, and the shared
        // tabClick listener.
        view2 = Utils.findRequiredView(view, R.id.card_widget_usd_tab, "field 'usdTab' and method 'tabClick'");
        target.usdTab = Utils.castView(view2, R.id.card_widget_usd_tab, "field 'usdTab'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        target.usdCardWidgetTextView = Utils.findRequiredViewAsType(view, R.id.card_widget_usd_currency_textView, "field 'usdCardWidgetTextView'", TextView.class);
        target.usdTabUnderline = Utils.findRequiredView(view, R.id.usd_tab_underline, "field 'usdTabUnderline'");
        // The EUR tab follows the same lookup, cast and shared-listener steps.
        view2 = Utils.findRequiredView(view, R.id.card_widget_eur_tab, "field 'eurTab' and method 'tabClick'");
        target.eurTab = Utils.castView(view2, R.id.card_widget_eur_tab, "field 'eurTab'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        target.eurCardWidgetTextView = Utils.findRequiredViewAsType(view, R.id.card_widget_eur_currency_textView, "field 'eurCardWidgetTextView'", TextView.class);
        target.eurTabUnderline = Utils.findRequiredView(view, R.id.eur_tab_underline, "field 'eurTabUnderline'");
        // The GBP tab follows the same pattern.
        view2 = Utils.findRequiredView(view, R.id.card_widget_gbp_tab, "field 'gbpTab' and method 'tabClick'");
        target.gbpTab = Utils.castView(view2, R.id.card_widget_gbp_tab, "field 'gbpTab'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        target.gbpCardWidgetTextView = Utils.findRequiredViewAsType(view, R.id.card_widget_gbp_currency_textView, "field 'gbpCardWidgetTextView'", TextView.class);
        target.gbpTabUnderline = Utils.findRequiredView(view, R.id.gbp_tab_underline, "field 'gbpTabUnderline'");
        // The AUD tab is the last of the five that share tabClick.
        view2 = Utils.findRequiredView(view, R.id.card_widget_aud_tab, "field 'audTab' and method 'tabClick'");
        target.audTab = Utils.castView(view2, R.id.card_widget_aud_tab, "field 'audTab'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        target.audCardWidgetTextView = Utils.findRequiredViewAsType(view, R.id.card_widget_aud_currency_textView, "field 'audCardWidgetTextView'", TextView.class);
        target.audTabUnderline = Utils.findRequiredView(view, R.id.aud_tab_underline, "field 'audTabUnderline'");
        // Two container layouts are bound as fields only, with no listeners.
        target.cardLayout = Utils.findRequiredViewAsType(view, R.id.cardWidgetLayout, "field 'cardLayout'", LinearLayout.class);
        target.layout = Utils.findRequiredViewAsType(view, R.id.holder, "field 'layout'", LinearLayout.class);
        // This view is bound only for clicks. No field keeps it, so the fragment can reach it only
        // through the root view.
        Utils.findRequiredView(view, R.id.physical_tab_button, "method 'physicalTabButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.physicalTabButton();
            }
        });
        // Uses the same click-only binding as the physical tab button and calls virtualTabButton.
        Utils.findRequiredView(view, R.id.virtual_tab_button, "method 'virtualTabButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.virtualTabButton();
            }
        });
    }

    /**
     * Empty, so calling it clears no fields and detaches no listeners. The bound views and their
     * listeners keep referring to the target afterwards.
     */
    @Override
    public void unbind() {
    }
}
