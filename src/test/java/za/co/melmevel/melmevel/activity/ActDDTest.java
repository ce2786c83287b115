/*
 * Checks that the login screen's privacy policy button, reached through the splash chooser's login
 * action, opens the privacy screen. That screen must load the configured privacy policy URL in its
 * web view and show the privacy policy title.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;

import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class ActDDTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    @Test
    public void theLoginsPrivacyLinkOpensThePrivacyPolicyPage() {
        LoginSplashActivity chooser = ScreenRule.start(LoginSplashActivity.class);
        click(chooser, R.id.login_action_button);
        LoginActivity login = follow(chooser, LoginActivity.class);
        click(login, R.id.login_privacy_policy_button);
        ActDD privacy = follow(login, ActDD.class);

        // The URL is read back from the web view's Robolectric shadow, which records the last
        // loaded URL without fetching it.
        assertEquals(privacy.getString(R.string.url_privacy_policy),
                shadowOf((WebView) privacy.findViewById(R.id.privacy_policy_web_view)).getLastLoadedUrl());
        assertEquals(privacy.getString(R.string.nav_privacy_policy), privacy.getTitle().toString());
    }
}
