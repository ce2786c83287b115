package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    @Test
    public void logInOpensTheDashboardOnTheGlobalView() {
        session.deposit("USD", "250.00");
        Activity dashboard = session.logIn();
        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", dashboard.getClass().getName());
        assertEquals("GlobalViewFragment", WalletsSession.fragment(dashboard, "global_view").getClass().getSimpleName());
    }
}
