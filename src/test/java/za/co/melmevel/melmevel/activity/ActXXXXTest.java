/*
 * Tests the data policy and marketing preference screens, opened from the Preferences side menu,
 * and checks that each toggle is saved in the user's kyc_preferences on the backend. loaded waits
 * until the data section is visible, so a switch is read only after the stored choice is shown.
 * Turning analytics off also unticks the all-types switch, and turning all types on again turns
 * analytics back on. The marketing switch is saved as off.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.ProfileScreens;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class ActXXXXTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    /** The switch once the screen shows the stored choice. */
    private static Switch loaded(Activity screen, int id) {
        // Both screens share the dataRelativeLayout id, so one wait serves the data and marketing
        // screens alike.
        return WalletsSession.await(() -> screen.findViewById(R.id.dataRelativeLayout).getVisibility() == View.VISIBLE
                ? (Switch) screen.findViewById(id) : null);
    }

    private JsonObject stored() {
        return app.user.get("kyc_preferences");
    }

    @Test
    public void theAnalyticsAndMarketingChoicesAreKeptOnTheServer() {
        Activity preferences = ProfileScreens.sideMenu(app.logIn(), "Preferences");
        Activity data = ProfileScreens.open(preferences, R.id.preferences_data_policy);
        // With nothing stored, consent shows as given, so the first click turns analytics off.
        assertTrue("no stored choice shows as consent", loaded(data, R.id.analytical_data_types_toggle_switch).isChecked());
        click(data, R.id.analytical_data_types_toggle_switch);
        assertFalse(loaded(data, R.id.all_data_types_toggle_switch).isChecked());
        assertFalse(stored().get("analytics_consent").getAsBoolean());
        click(data, R.id.all_data_types_toggle_switch);
        assertTrue(loaded(data, R.id.analytical_data_types_toggle_switch).isChecked());
        assertTrue(ProfileScreens.open(data, R.id.view_policy) instanceof DataPolicyActivity);

        Activity marketing = ProfileScreens.open(preferences, R.id.preferences_marketing_policy);
        loaded(marketing, R.id.preferences_marketing_toggle_switch);
        click(marketing, R.id.preferences_marketing_toggle_switch);
        assertFalse(loaded(marketing, R.id.preferences_marketing_toggle_switch).isChecked());

        // Analytics reads true again because the all-types switch turned it back on.
        assertTrue(stored().get("analytics_consent").getAsBoolean());
        assertFalse(stored().get("marketing_consent").getAsBoolean());
    }
}
