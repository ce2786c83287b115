/*
 * Tests the profile tab: the user's name, initials, verified status and balance, the banking
 * details button, copying the reference to the clipboard, and starting the personal details and
 * address screens. A second test removes residency and nationality from the profile and still
 * expects the balance. The profile helper logs in, taps the profile navigation item, waits for the
 * "profile" fragment and returns once a chosen view has filled.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.activity.ScreenRule;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    @Test
    public void theProfileTabShowsTheUserAndTheirKycStatusAndOpensTheDetails() {
        // The reference is set before logging in so that it is part of the profile the app loads.
        app.user.profile.addProperty("reference", "MEL000123");
        // Waiting on the reference view ensures the profile has loaded before the checks read it.
        Activity dashboard = profile(R.id.profile_reference_number);

        assertEquals("Thandi Mokoena", text(dashboard, R.id.profile_details_name));
        // The initials are the first letters of the two names in "Thandi Mokoena".
        assertEquals("TM", text(dashboard, R.id.profile_initials));
        assertEquals(dashboard.getString(R.string.profile_personal_verified_status_sub_button),
                text(dashboard, R.id.prolfile_status_menu_textview));
        assertEquals("R1,000,000.00", text(dashboard, R.id.profile_balance));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.profile_banking_details_button).getVisibility());

        click(dashboard, R.id.copy_reference_number_container);
        ClipboardManager clipboard = (ClipboardManager) dashboard.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying is checked through the first item of the system clipboard's primary clip.
        assertEquals("MEL000123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(dashboard, R.id.profile_personal_detail_button);
        assertEquals("za.co.melmevel.melmevel.activity.PersonalDetailsActivity",
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        click(dashboard, R.id.profile_personal_address_button);
        assertEquals("za.co.melmevel.melmevel.activity.ActDDDD",
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithNoResidencyStillSeesTheirBalance() {
        app.user.profile.remove("residency");
        app.user.profile.remove("nationality");
        Activity dashboard = profile(R.id.profile_details_name);

        assertEquals("R1,000,000.00", text(dashboard, R.id.profile_balance));
    }

    /** Logs in and opens the profile tab; returns the dashboard once the tab's view {@code filled} shows a text. */
    private Activity profile(int filled) {
        Activity dashboard = app.logIn();
        click(dashboard, R.id.navigation_profile);
        WalletsSession.fragment(dashboard, "profile");
        // The result is dropped: the call is made only to hold until the view shows a text, as the
        // doc comment states.
        WalletsSession.text(dashboard.findViewById(filled), "");
        return dashboard;
    }

    private static String text(Activity screen, int id) {
        // The view is cast to TextView, so an id naming another kind of view would throw
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
