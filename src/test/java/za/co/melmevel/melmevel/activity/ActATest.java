package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import za.co.melmevel.melmevel.ProfileScreens;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class ActATest {
    @Rule
    public WalletsSession app = new WalletsSession();

    @Test
    public void aboutShowsTheVersionAndItsHelpOpensTheChat() {
        ActA about = (ActA) ProfileScreens.sideMenu(app.logIn(), "About");

        assertEquals("Version: 4.16.2", ((TextView) about.findViewById(R.id.about_version_text)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_copy_write_text)).getText().toString()
                .startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        shadowOf(about).clickMenuItem(R.id.wallet_details_menu_help);
        // When isSupportUnavailable is true the app asks first, and ScreenRule.accept answers that
        // dialog before the chat is checked.
        if (about.isSupportUnavailable()) {
            ScreenRule.accept();
        }
        assertTrue(ProfileScreens.messengerOpened());
    }
}
