package za.co.melmevel.melmevel;

import android.app.Activity;

import org.robolectric.shadows.ShadowLog;

import za.co.melmevel.melmevel.activity.ScreenRule;

/**
 * The profile tests' ways from WalletsSession's dashboard to the settings and support screens: the side menu, taps
 * that start a screen, and whether the chat messenger (the Intercom stand-in) was asked to open.
 */
public final class ProfileScreens {

    private ProfileScreens() {
    }

    /** Taps the side menu's entry of that tag and returns the screen it starts. */
    public static Activity sideMenu(Activity dashboard, String tag) {
        dashboard.findViewById(R.id.link_wrapper).findViewWithTag(tag).performClick();
        ScreenRule.idle();
        return WalletsSession.next(dashboard);
    }

    /** Taps the view and returns the screen the tap starts. */
    public static Activity open(Activity from, int id) {
        ScreenRule.click(from, id);
        return WalletsSession.next(from);
    }

    public static boolean messengerOpened() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Intercom")) {
            if (item.msg.startsWith("messenger requested")) {
                return true;
            }
        }
        return false;
    }
}
