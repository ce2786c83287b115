/*
 * Tests card ordering from the wallets dashboard. One test only checks that Shyft's option opens
 * the card-type choice, whose physical card carries the rand wallet. The rest build a
 * delivery-details screen by depositing rands, logging in, tapping the home card widget's order
 * button and handing the order form a map pin as a fragment result. From there the delivery form
 * is filled and confirmed, the summary shows the address and the order is accepted, with the
 * stored order and rand balance checked. An edited address and an empty name are checked as well.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Locale;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.domain.MapPinningAddress;
import za.co.melmevel.melmevel.fragment.DeliveryAddressMapFragment;

/** Ordering a physical card from the home view's card widget: the address pinned on the map, the delivery details, the order, home. */
@RunWith(RobolectricTestRunner.class)
public class OrderCardActivityTest {
    /**
     * A plain field, not a rule, so the After method below must stop it after each test.
     */
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    /** Shyft's "order a card" opens the card-type choice on the rand wallet, whose physical option orders in rands. */
    @Test
    public void shyftsCardOrderChoosesTheTypeForTheRandWallet() {
        session.wallets.deposit("ZAR", "1000.00");
        Activity dashboard = session.wallets.logIn();
        WalletsSession.shyftOption(dashboard, 4);
        Activity types = CardsSession.next(dashboard);
        types.findViewById(R.id.create_physical_card).performClick();
        // Only the wallet extra on the started intent is checked; the started activity itself is
        // not run.
        assertEquals("ZAR", shadowOf(types).getNextStartedActivity().getStringExtra("EXTRA_SELECTED_WALLET"));
    }

    /** The delivery details of a forex card order, on the address pinned on the map. */
    private Activity deliveryDetails() {
        // A house number and a street are set so the summary can show them joined as 12 Main Road.
        Address pinned = new Address(Locale.US);
        pinned.setSubThoroughfare("12");
        pinned.setThoroughfare("Main Road");
        return deliveryDetails(pinned);
    }

    /**
     * Adds locality, area, country and coordinates to whatever address it is given, including one
     * made with only an address line. It returns the delivery screen once the order form has taken
     * the pin.
     */
    private Activity deliveryDetails(Address pinned) {
        session.wallets.deposit("ZAR", "1000.00");
        FragmentActivity dashboard = (FragmentActivity) session.wallets.logIn();
        CardsSession.home(dashboard).findViewById(R.id.physical_order_button).performClick();
        FragmentActivity order = (FragmentActivity) CardsSession.next(dashboard);

        // the map screen (Play services, which do not run here) hands the order form the pinned address
        pinned.setLocality("Cape Town");
        pinned.setAdminArea("Western Cape");
        pinned.setCountryName("South Africa");
        pinned.setLatitude(-33.92);
        pinned.setLongitude(18.42);
        Bundle chosen = new Bundle();
        chosen.putSerializable("address", new MapPinningAddress(pinned, Locale.US));
        chosen.putInt("NUMBER_OF_CARDS", 1);
        chosen.putString("DELIVERY_METHOD", "DELIVERY");
        // The result goes under the map fragment's own key, with one card and delivery chosen.
        order.getSupportFragmentManager().setFragmentResult(DeliveryAddressMapFragment.LOCATION_CHOSEN_KEY, chosen);
        // the confirm button acts once the provinces' answer is in (a tap before it asks again and opens nothing)
        WalletsSession.field(order.getSupportFragmentManager().findFragmentById(R.id.order_card_frame), "formFields");
        WalletsSession.await(() -> order.findViewById(R.id.confirm_address_btn).isEnabled() ? order : null)
                .findViewById(R.id.confirm_address_btn).performClick();

        Activity delivery = CardsSession.next(order);
        WalletsSession.text(delivery.findViewById(R.id.receipient_province), "");
        return delivery;
    }

    @Test
    public void aForexCardIsOrderedToTheAddressPinnedOnTheMap() {
        Activity delivery = deliveryDetails();
        ((EditText) delivery.findViewById(R.id.receipient_name)).setText("Thandi Mokoena");
        ((EditText) delivery.findViewById(R.id.phone_editttext)).setText("821234567");
        delivery.findViewById(R.id.delivery_confirm_btn).performClick();

        Activity summary = CardsSession.next(delivery);
        assertEquals("12 Main Road", ((TextView) summary.findViewById(R.id.upi_order_address_confirmation)).getText().toString());
        summary.findViewById(R.id.upi_order_confirm).performClick();
        // The dialog_accept answer confirms the order, and only after it is the dashboard started.
        CardsSession.answer(summary, R.id.dialog_accept);
        assertEquals(DashboardActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());

        JsonObject placed = session.user.list("card_orders").get(0);
        assertEquals("FOREX", placed.get("type").getAsString());
        // The pinned admin area, Western Cape, must reach the order as the code WC.
        assertEquals("WC", placed.get("province").getAsString());
        assertEquals(1, placed.get("number_of_cards").getAsInt());
        assertEquals("Thandi Mokoena", placed.get("drop_contact_name").getAsString());
        // compareTo ignores scale. 850.00 is 150.00 below the 1000.00 deposited in
        // deliveryDetails.
        assertEquals(0, new BigDecimal("850.00").compareTo(WalletRoutes.balance(session.user, "ZAR")));
    }

    /** A pin the geocoder gives no house number for: its whole first address line is the delivery address. */
    @Test
    public void aPinWithoutAHouseNumberKeepsItsWholeAddressLine() {
        Address pinned = new Address(Locale.US);
        pinned.setAddressLine(0, "Main Road, Sea Point");
        Activity delivery = deliveryDetails(pinned);
        assertEquals("Main Road, Sea Point", ((EditText) delivery.findViewById(R.id.receipient_address)).getText().toString());
    }

    @Test
    public void theAddressEditedOnTheFormIsTheOneOrdered() {
        Activity delivery = deliveryDetails();
        ((EditText) delivery.findViewById(R.id.receipient_name)).setText("Thandi Mokoena");
        ((EditText) delivery.findViewById(R.id.phone_editttext)).setText("821234567");
        ((EditText) delivery.findViewById(R.id.receipient_address)).setText("14 Long Street");
        // The address is overwritten after the pin filled it, and the summary must show the edited
        // text.
        delivery.findViewById(R.id.delivery_confirm_btn).performClick();

        Activity summary = CardsSession.next(delivery);
        assertEquals("14 Long Street", ((TextView) summary.findViewById(R.id.upi_order_address_confirmation)).getText().toString());
    }

    @Test
    public void anEmptyNameIsMarkedAndNothingIsOrdered() {
        Activity delivery = deliveryDetails();
        ((EditText) delivery.findViewById(R.id.phone_editttext)).setText("821234567");
        delivery.findViewById(R.id.delivery_confirm_btn).performClick();
        // The idle gives the form's validation time to run before the marker is read.
        WalletsSession.idle(300);

        ImageView marker = delivery.findViewById(R.id.receipient_name_icon);
        // The resource the icon's drawable was made from tells the failed-validation marker apart
        // from other states.
        assertEquals(R.drawable.sign_up_input_validation_failed, shadowOf(marker.getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(delivery).getNextStartedActivity());
        // No started activity and no stored order together show that the empty name stopped the
        // order before any request.
        assertTrue(session.user.list("card_orders").isEmpty());
    }
}
