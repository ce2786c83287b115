/*
 * Tests the linked devices screen, reached through Preferences and then security, with two
 * devices. One is this device, whose ANDROID_ID is set before login, and the other is added to the
 * user's linked devices list. The setup opens the screen once per test, and row waits for a list
 * row to be bound. Each test unlinks one device through its row's button: unlinking the other
 * device shrinks the list and marks it inactive, while unlinking this one ends at the login
 * splash.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ProfileRoutes;
import za.co.melmevel.melmevel.ProfileScreens;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class ActIIIIITest {
    /**
     * Written as the secure ANDROID_ID, so the app can tell which linked device is the one running
     * the test.
     */
    private static final String THIS_DEVICE = "a1b2c3d4e5f60718";

    @Rule
    public WalletsSession app = new WalletsSession();

    private JsonObject otherDevice;
    private Activity devices;

    @Before
    public void openTheLinkedDevices() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, THIS_DEVICE);
        // The other device carries a different id, so only this device's row should show the
        // current marker.
        otherDevice = ProfileRoutes.linkedDevice(app.backend, "f0e1d2c3b4a59687", "Tablet", "2024-03-01T10:00:00Z");
        app.user.list("linked_devices").add(otherDevice);
        Activity security = ProfileScreens.open(ProfileScreens.sideMenu(app.logIn(), "Preferences"), R.id.preferences_security);
        devices = ProfileScreens.open(security, R.id.device_management);
    }

    /** The row of the list at {@code position} (newest link first), once the list is shown. */
    private View row(int position) {
        RecyclerView list = devices.findViewById(R.id.devices_recyclerview);
        return WalletsSession.await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // A holder can exist before the list is shown, so null keeps the wait going until both
            // conditions hold.
            return list.getVisibility() == View.VISIBLE && holder != null ? holder.itemView : null;
        });
    }

    @Test
    public void theLinkedDevicesAreListedAndAnotherDeviceIsUnlinked() {
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.device_current_textview).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.device_current_textview).getVisibility());

        row(1).findViewById(R.id.unlink_button).performClick();
        accept();

        ScreenRule.await(() -> ((RecyclerView) devices.findViewById(R.id.devices_recyclerview))
                .getAdapter().getItemCount() == 1);
        assertFalse(otherDevice.get("active_device").getAsBoolean());
    }

    @Test
    public void unlinkingThisDeviceLogsOut() {
        row(0).findViewById(R.id.unlink_button).performClick();
        accept();

        // The logout shows up as the login splash being the next activity started from the devices
        // screen. The wait gives the unlink call time to finish first.
        assertEquals(LoginSplashActivity.class.getName(), WalletsSession.await(() ->
                shadowOf(devices).getNextStartedActivity()).getComponent().getClassName());
    }
}
