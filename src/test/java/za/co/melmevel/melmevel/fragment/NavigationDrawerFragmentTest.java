/*
 * Tests the navigation drawer's Log Out link. Tapping it starts LoginSplashActivity with
 * FLAG_ACTIVITY_CLEAR_TASK, finishes the dashboard and clears the model's token. The backend then
 * stops treating that token as signed in.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LoginRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.activity.LoginSplashActivity;
import za.co.melmevel.melmevel.activity.ScreenRule;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    @Test
    public void logOutWithdrawsTheTokenAndReturnsToTheLoginChooser() {
        BaseActivity dashboard = (BaseActivity) session.logIn();
        // The token string is captured before logging out because the model's token becomes null,
        // as checked below.
        String token = dashboard.model.getToken().getToken();

        // The link is found by its tag "Log Out" inside the drawer's link container.
        dashboard.findViewById(R.id.link_wrapper).findViewWithTag("Log Out").performClick();

        Intent chooser = ScreenRule.started(dashboard);
        assertEquals(LoginSplashActivity.class.getName(), chooser.getComponent().getClassName());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(dashboard.isFinishing());
        assertNull(dashboard.model.getToken());
        // The backend check is polled rather than made once, since the sign-out request may reach
        // the backend after the click returns.
        ScreenRule.await(() -> !LoginRoutes.signedIn(session.backend, token));
    }
}
