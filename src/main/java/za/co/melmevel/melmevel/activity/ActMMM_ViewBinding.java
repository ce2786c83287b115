/*
 * Wires the ActMMM layout to its activity: finds each required view under the root, stores it in
 * the matching target field, and attaches debounced click listeners. Three LinearLayout buttons
 * and three empty-state views route to the same three handlers: addPhysicalCard, linkCardClick and
 * createVirtualCard. The card list and the empty state therefore reach the same actions. The
 * superclass constructor binds first, and any missing id or wrong view type throws during
 * construction.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActMMM_ViewBinding extends CoreActivity_ViewBinding {
    public ActMMM_ViewBinding(final ActMMM target, View view) {
        super(target, view);
        target.cardExpandableListView = Utils.findRequiredViewAsType(view, R.id.card_expandable_listview, "field 'cardExpandableListView'", ExpandableListView.class);
        target.virtualCardExpandableListView = Utils.findRequiredViewAsType(view, R.id.virtual_card_expandable_listview, "field 'virtualCardExpandableListView'", ExpandableListView.class);
        // The view is looked up once and used for both the field cast and the listener. The
        // description string names both uses, so a failed lookup reports them in its error.
        View view2 = Utils.findRequiredView(view, R.id.add_card_floating_action_button_order, "field 'orderPhysicalCardFAB' and method 'addPhysicalCard'");
        // castView fails if the view under this id is not a LinearLayout, so the field type in
        // ActMMM must match the layout.
        target.orderPhysicalCardFAB = Utils.castView(view2, R.id.add_card_floating_action_button_order, "field 'orderPhysicalCardFAB'", LinearLayout.class);
        // DebouncingOnClickListener drops clicks that arrive before the main thread runs its
        // posted re-enable, so a quick double tap runs addPhysicalCard once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                target.addPhysicalCard();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.link_card_floating_action_button, "field 'linkPhysicalCardFAB' and method 'linkCardClick'");
        target.linkPhysicalCardFAB = Utils.castView(view3, R.id.link_card_floating_action_button, "field 'linkPhysicalCardFAB'", LinearLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                target.linkCardClick();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.add_card_floating_action_button_create_virtual_card, "field 'createVirtualCard' and method 'createVirtualCard'");
        target.createVirtualCard = Utils.castView(view4, R.id.add_card_floating_action_button_create_virtual_card, "field 'createVirtualCard'", LinearLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.createVirtualCard();
            }
        });
        target.cardListLayout = Utils.findRequiredViewAsType(view, R.id.card_list_layout, "field 'cardListLayout'", LinearLayout.class);
        target.emptyStateListLayout = Utils.findRequiredViewAsType(view, R.id.card_empty_states_layout, "field 'emptyStateListLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollview_cards, "field 'scrollView'", NestedScrollView.class);
        // The binding writes straight to forex_graph_dropdown as it is declared in ActMMM, so
        // renaming that field means changing this line too.
        target.forex_graph_dropdown = Utils.findRequiredViewAsType(view, R.id.spnCurrency_dropdown, "field 'forex_graph_dropdown'", Spinner.class);
        target.screenProgressBar = Utils.findRequiredViewAsType(view, R.id.card_selections_progressbar, "field 'screenProgressBar'", ProgressBar.class);
        target.progress_holder = Utils.findRequiredViewAsType(view, R.id.progress_holder, "field 'progress_holder'", RelativeLayout.class);
        // The empty-state views get listeners but no fields. They call the same handlers as the
        // buttons above, so a change to those handlers affects both layouts.
        Utils.findRequiredView(view, R.id.empty_states_order_physical, "method 'addPhysicalCard'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.addPhysicalCard();
            }
        });
        Utils.findRequiredView(view, R.id.empty_states_create_virtual, "method 'createVirtualCard'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.createVirtualCard();
            }
        });
        Utils.findRequiredView(view, R.id.empty_states_link_physical, "method 'linkCardClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.linkCardClick();
            }
        });
    }
}
