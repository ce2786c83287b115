/*
 * Finds each order-card view under a given root, stores it in the matching OrderCardFragment
 * field, and gives six of them debounced click listeners that call the fragment's handler methods.
 * The target and those six clickable views are kept in fields so that unbind can later clear every
 * field it set on the fragment and detach each listener. Construction must come first. A second
 * unbind returns at once because the target has already been cleared.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

/**
 * Binds OrderCardFragment's order-card views from source. Every id must exist in the inflated layout, or
 * the lookup throws with the quoted description.
 */
public class OrderCardFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields. It becomes null on the first unbind, which
   * marks this binding as released.
   */
  private OrderCardFragment target;

  /**
   * This and the five view fields below it exist only so unbind can remove the click listeners
   * attached in the constructor.
   */
  private View minusBtnView;

  private View addBtnView;

  private View searchTextView;

  private View confirmAddressView;

  private View cardDeliveryMethodView;

  private View cardPickUpPointsMethodView;

  /**
   * source must be the inflated root that contains every id below. Any lookup that fails throws
   * before the remaining fields are assigned.
   */
  public OrderCardFragment_ViewBinding(final OrderCardFragment target, View source) {
    this.target = target;
    // The view must also be of the requested class; a view of another type fails the cast and
    // reports the quoted field description.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_card_selector_pager, "field 'viewPager'", ViewPager.class);
    // Reused for each click-bound lookup. Its value is copied to the matching view field before
    // the next lookup overwrites it.
    View view;
    // Click-bound views are looked up once, cast for the field, and then given their listener, so
    // the field and the handler share one view.
    view = Utils.findRequiredView(source, R.id.card_order_minus_btn, "field 'minusBtn' and method 'minusBtn'");
    target.minusBtn = Utils.castView(view, R.id.card_order_minus_btn, "field 'minusBtn'", ImageView.class);
    minusBtnView = view;
    // Debounced: further clicks are ignored until the next frame, so one tap changes the count
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the fragment captured at construction. Once unbind has removed the listener,
        // clicks no longer reach it.
        target.minusBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_order_add_btn, "field 'addBtn' and method 'addBtn'");
    target.addBtn = Utils.castView(view, R.id.card_order_add_btn, "field 'addBtn'", ImageView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addBtn();
      }
    });
    // Display-only views get no listener, so unbind only has to null them on the fragment.
    target.numberOfCardsText = Utils.findRequiredViewAsType(source, R.id.card_order_number_of_cards, "field 'numberOfCardsText'", TextView.class);
    target.addressLine1 = Utils.findRequiredViewAsType(source, R.id.order_card_address_line_1, "field 'addressLine1'", TextView.class);
    target.addressLine2 = Utils.findRequiredViewAsType(source, R.id.order_card_address_line_2, "field 'addressLine2'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.order_card_city, "field 'city'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.order_card_country, "field 'country'", TextView.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.order_card_postal_code, "field 'postalCode'", TextView.class);
    // searchText, cardDeliveryMethod and cardPickUpPointsMethod are EditTexts that also take
    // clicks, which route to search, selectDeliveryMethod and selectPickupPoint.
    view = Utils.findRequiredView(source, R.id.order_card_search, "field 'searchText' and method 'search'");
    target.searchText = Utils.castView(view, R.id.order_card_search, "field 'searchText'", EditText.class);
    searchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    // Unlike the other click targets, this one is cast to Button, so the layout view must be a
    // Button or a subclass of it.
    view = Utils.findRequiredView(source, R.id.confirm_address_btn, "field 'confirmAddress' and method 'confirmAddress'");
    target.confirmAddress = Utils.castView(view, R.id.confirm_address_btn, "field 'confirmAddress'", Button.class);
    confirmAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmAddress();
      }
    });
    // The section layouts are bound as LinearLayout, so the fragment can show or hide the address,
    // pick-up and delivery groups through these fields.
    target.addressSummary = Utils.findRequiredViewAsType(source, R.id.address_summary, "field 'addressSummary'", LinearLayout.class);
    target.cardTypeIndicator = Utils.findRequiredViewAsType(source, R.id.order_card_type, "field 'cardTypeIndicator'", TextView.class);
    target.maxCardsIndicatorTextView = Utils.findRequiredViewAsType(source, R.id.order_card_max, "field 'maxCardsIndicatorTextView'", TextView.class);
    target.indicatorWithoutTouch = Utils.findRequiredViewAsType(source, R.id.order_card_selection_circle_page_indicator, "field 'indicatorWithoutTouch'", CirclePageIndicatorWithoutTouch.class);
    target.addressSearchSection = Utils.findRequiredViewAsType(source, R.id.address_search_section, "field 'addressSearchSection'", LinearLayout.class);
    target.pickUpPointSection = Utils.findRequiredViewAsType(source, R.id.pickup_point_section, "field 'pickUpPointSection'", LinearLayout.class);
    target.deliveryMethodSection = Utils.findRequiredViewAsType(source, R.id.card_delivery_section, "field 'deliveryMethodSection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_delivery_method, "field 'cardDeliveryMethod' and method 'selectDeliveryMethod'");
    target.cardDeliveryMethod = Utils.castView(view, R.id.card_delivery_method, "field 'cardDeliveryMethod'", EditText.class);
    cardDeliveryMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDeliveryMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_up_points, "field 'cardPickUpPointsMethod' and method 'selectPickupPoint'");
    target.cardPickUpPointsMethod = Utils.castView(view, R.id.pick_up_points, "field 'cardPickUpPointsMethod'", EditText.class);
    cardPickUpPointsMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPickupPoint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first, while the fragment's view fields are still
    // reachable for nulling.
    OrderCardFragment target = this.target;
    // Makes a repeated unbind a no-op. Without this check, the view fields below would already be
    // null and throw NullPointerException.
    if (target == null) {
      return;
    }
    this.target = null;

    // Clears every field the constructor set, so the fragment holds no views from the released
    // layout.
    target.viewPager = null;
    target.minusBtn = null;
    target.addBtn = null;
    target.numberOfCardsText = null;
    target.addressLine1 = null;
    target.addressLine2 = null;
    target.city = null;
    target.country = null;
    target.postalCode = null;
    target.searchText = null;
    target.confirmAddress = null;
    target.addressSummary = null;
    target.cardTypeIndicator = null;
    target.maxCardsIndicatorTextView = null;
    target.indicatorWithoutTouch = null;
    target.addressSearchSection = null;
    target.pickUpPointSection = null;
    target.deliveryMethodSection = null;
    target.cardDeliveryMethod = null;
    target.cardPickUpPointsMethod = null;

    // Each anonymous listener captures the target, so removing it stops the views from keeping the
    // fragment reachable and from calling its handlers.
    minusBtnView.setOnClickListener(null);
    minusBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    searchTextView.setOnClickListener(null);
    searchTextView = null;
    confirmAddressView.setOnClickListener(null);
    confirmAddressView = null;
    cardDeliveryMethodView.setOnClickListener(null);
    cardDeliveryMethodView = null;
    cardPickUpPointsMethodView.setOnClickListener(null);
    cardPickUpPointsMethodView = null;
  }
}
