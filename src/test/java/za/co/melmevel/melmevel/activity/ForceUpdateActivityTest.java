/*
 * Checks the forced-update path. When the backend's minimum API version is set above what the app
 * sends, starting the login leads to ForceUpdateActivity, and its store button starts a VIEW
 * intent on the market URI for this package.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    @Test
    public void aServerThatNoLongerServesThisVersionLeadsToTheStore() {
        // 99 is used as a minimum the app's own version is expected to fall below.
        app.backend.setMinimumApiVersion("99");
        LoginActivity login = ScreenRule.start(LoginActivity.class);

        ForceUpdateActivity update = follow(login, ForceUpdateActivity.class);
        click(update, R.id.play_store);

        Intent store = started(update);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URI is built from the activity's own package name, so the check does not depend on a
        // fixed application id.
        assertEquals("market://details?id=" + update.getPackageName(), store.getDataString());
    }
}
