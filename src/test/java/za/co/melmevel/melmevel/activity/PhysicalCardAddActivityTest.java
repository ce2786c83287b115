package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Locale;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** Ordering a physical card: the card, the address pinned on the map, the delivery details, the order. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalCardAddActivityTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void aRandCardIsOrderedToTheAddressPinnedOnTheMap() {
        session.wallets.deposit("ZAR", "1000.00");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity cards = session.openCards();

        cards.findViewById(R.id.add_card_floating_action_button_order).performClick();
        Activity order = CardsSession.next(cards);
        WalletsSession.await(() -> order.findViewById(R.id.progress_bar).getVisibility() != android.view.View.VISIBLE ? order : null);
        order.findViewById(R.id.physical_card_request_open_map).performClick();
        Intent map = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(AddressMapActivity.class.getName(), map.getComponent().getClassName());
        Address pinned = new Address(Locale.US);
        pinned.setFeatureName("12");
        pinned.setThoroughfare("Main Road");
        pinned.setLocality("Cape Town");
        pinned.setPostalCode("8001");
        pinned.setLatitude(-33.92);
        pinned.setLongitude(18.42);
        shadowOf(order).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra(AddressMapActivity.EXTRA_LOCATION_CHOSEN, pinned));

        Activity delivery = CardsSession.next(order);
        EditText mobile = delivery.findViewById(R.id.upi_contact);
        WalletsSession.text(mobile, "");
        Spinner province = WalletsSession.await(() -> {
            Spinner s = delivery.findViewById(R.id.province_selector_widget);
            return s.getCount() > 1 ? s : null;
        });
        province.setSelection(1);
        WalletsSession.idle(100);
        delivery.findViewById(R.id.confirmAddress).performClick();

        Activity summary = CardsSession.next(delivery);
        WalletsSession.text(summary.findViewById(R.id.cardDeliveryFee), "");
        summary.findViewById(R.id.upi_order_confirm).performClick();
        CardsSession.dialog();

        JsonObject placed = WalletsSession.await(() -> session.user.list("card_orders").isEmpty() ? null
                : session.user.list("card_orders").get(0));
        assertEquals("ZAR", placed.get("type").getAsString());
        assertEquals("GP", placed.get("province").getAsString());
        assertEquals(1, placed.get("number_of_cards").getAsInt());
        assertEquals("27821234567", placed.get("drop_phone_number").getAsString());
        assertEquals(0, new BigDecimal("850.00").compareTo(WalletRoutes.balance(session.user, "ZAR")));
    }
}
