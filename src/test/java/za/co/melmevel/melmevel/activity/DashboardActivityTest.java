package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.fragment.GlobalViewFragment;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    private WalletsSession session;

    @Before
    public void setUp() {
        session = new WalletsSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void logInOpensTheDashboardOnTheGlobalView() {
        session.deposit("USD", "250.00");
        Activity dashboard = session.logIn();
        assertTrue(dashboard instanceof DashboardActivity);
        assertTrue(WalletsSession.fragment(dashboard, "global_view") instanceof GlobalViewFragment);
    }
}
