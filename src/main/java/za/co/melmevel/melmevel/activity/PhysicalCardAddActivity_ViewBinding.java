/*
 * Assigns PhysicalCardAddActivity's card pager and its page indicator, the quantity-selector
 * views, a card-type label, the progress container and the map button from source by id. Every
 * lookup is required and typed, so a missing id or a view of another type makes binding throw with
 * the quoted field name. Three views get debounced click listeners, which open the place picker or
 * step the quantity down or up.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class PhysicalCardAddActivity_ViewBinding extends CoreActivity_ViewBinding
{

    /**
     * Every listener below calls into target, so the activity's handler methods must exist as
     * named.
     */
    public PhysicalCardAddActivity_ViewBinding(PhysicalCardAddActivity target, View source) {
        super(target,source);

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.card_selector_pager, "field 'viewPager'", ViewPager.class);
        target.indicatorWithoutTouch = Utils.findRequiredViewAsType(source, R.id.card_selection_circle_page_indicator, "field 'indicatorWithoutTouch'", CirclePageIndicatorWithoutTouch.class);
        target.incrementNumber = Utils.findRequiredViewAsType(source, R.id.increment_number, "field 'incrementNumber'", TextView.class);
        target.orderCardSelector = Utils.findRequiredViewAsType(source, R.id.order_card_quantity_selector, "field 'orderCardSelector'", LinearLayout.class);
        target.maxCardsIndicatorTextView = Utils.findRequiredViewAsType(source, R.id.max_cards, "field 'maxCardsIndicatorTextView'", TextView.class);
        target.cardTypeIndicator = Utils.findRequiredViewAsType(source, R.id.cardtype, "field 'cardTypeIndicator'", TextView.class);
        // The field is a RelativeLayout, so the view with id progress_bar in this layout must be a
        // RelativeLayout or the cast fails.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
        View view;
        // The map button is stored and also wired, so its taps call openPlacePicker.
        view = Utils.findRequiredView(source, R.id.physical_card_request_open_map, "field 'physicalCardRequestOpenMap' and method 'openPlacePicker'");
        target.physicalCardRequestOpenMap = Utils.castView(view, R.id.physical_card_request_open_map, "field 'physicalCardRequestOpenMap'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openPlacePicker();
            }
        });
        // Only the handler is wired for the decrease and increase buttons; the activity keeps no
        // field for either one.
        view = Utils.findRequiredView(source, R.id.decrease_increment, "method 'onDecreaseClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDecreaseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.increase_increment, "method 'onIncreaseClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIncreaseClicked();
            }
        });
    }

}
