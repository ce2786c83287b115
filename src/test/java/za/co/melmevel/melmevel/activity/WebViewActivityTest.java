/*
 * Logs in, taps the home view's refer-a-friend shortcut once it appears, and checks the URL that
 * the next screen's WebView was asked to load.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /** The home view's "refer a friend" shortcut opens the referral page in the app's web view. */
    @Test
    public void referAFriendOpensTheReferralPage() {
        Activity dashboard = session.logIn();
        WalletsSession.tapWhenShown(dashboard, R.id.layout_refer_friend);

        Activity page = WalletsSession.next(dashboard);
        WebView web = page.findViewById(R.id.webViewReferFriend);
        // Robolectric's WebView shadow records loaded URLs without fetching them, so the last
        // loaded URL is the one the activity requested.
        assertEquals("https://share.app.example/quickmenu", shadowOf(web).getLastLoadedUrl());
    }
}
