/*
 * Tests the password-reset deep link: the backend issues a forgot link for a user with an ID
 * number on record, and the test opens it in DeepLinkActivity. Three paths are covered. In the
 * first, a selfie is on record and a tampered link is refused before the real one leads to selfie
 * matching. In the second, the link is cut before its last segment. In the third, no selfie is on
 * record and the screen asks for the ID number, phone number, new password and a first selfie.
 * ScreenRule supplies the backend and the screen helpers, and SdkRule supplies the identity server
 * that KycRoutes is pointed at before each link is issued. Every path that succeeds ends in
 * logsIn, which proves the new password reaches the dashboard.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.TextView;

import com.garvolor.sdk.android.SdkRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.KycRoutes;
import backend.LoginRoutes;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    @Rule
    public SdkRule sdk = new SdkRule();

    /** The reset link the backend mailed to a South African with the ID number on record. */
    private String mailedLink(boolean selfieOnRecord) {
        // Routes the backend's identity checks to the server held by the SDK rule, which the
        // selfie steps later use.
        KycRoutes.useIdentityServer(sdk.server);
        Backend.User ann = KycScreens.user(app.backend, "ann@example.com", "ZA", "ZA");
        ann.profile.addProperty("id_number", "8001015009087");
        // selfieOnRecord chooses the path: true leads to matching against the stored selfie, and
        // false leads to the enrolment form with a first selfie.
        ann.put("identity_captured", selfieOnRecord);
        // The link is read from the url field of the JSON the backend returns for a link of the
        // forgot kind.
        return LoginRoutes.issueLink(app.backend, ann, "forgot").get("url").getAsString();
    }

    /** The login the reset ends at takes the new password to the dashboard. */
    private static void logsIn(Activity from, String password) {
        // Takes the LoginActivity started from the given screen; started(login) then shows which
        // screen the login launched.
        LoginActivity login = follow(from, LoginActivity.class);
        type(login, R.id.login_email, "ann@example.com");
        type(login, R.id.login_password, password);
        click(login, R.id.login_action_button);
        assertEquals(DashboardActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void aResetLinkTakesANewPasswordOnceTheSelfieOnRecordIsMatchedAndAnAlteredLinkIsRefused() {
        String url = mailedLink(true);
        // a link altered on the way is refused; the mailed one then opens over it
        DeepLinkActivity altered = ScreenRule.open(url.substring(0, url.length() - 1) + "x", DeepLinkActivity.class);
        // The refusal appears as a dialog after the screen's own work, so the test waits until one
        // is showing.
        ScreenRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This link is invalid or has expired.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        accept();
        // Dismissing the dialog and pausing the refused screen lets the next open start over it as
        // a fresh screen.
        new Instrumentation().callActivityOnPause(altered);

        // With a selfie on record, the genuine link goes straight to the identity screen.
        IdentifySdkActivity identity = follow(ScreenRule.open(url, DeepLinkActivity.class), IdentifySdkActivity.class);
        // the approved selfie leads to the new password
        ScreenRule.selfie(identity, R.id.btnNextPasswordSelfie, () -> identity.findViewById(R.id.password_editttext) != null);
        ScreenRule.newPassword(identity, "Better#456");
        logsIn(identity, "Better#456");
    }

    @Test
    public void aResetLinkCutShortBeforeItsTokenOpensTheResetScreenWithoutCrashing() {
        String url = mailedLink(false);
        // Cutting at the last slash drops the final path segment; for example, a link ending in
        // /a/b opens as one ending in /a. The only check is that the screen stays open instead of
        // finishing.
        DeepLinkActivity reset = ScreenRule.open(url.substring(0, url.lastIndexOf('/')), DeepLinkActivity.class);
        assertFalse(reset.isFinishing());
    }

    @Test
    public void aResetLinkOfAUserWithAnIdNumberOnRecordTakesTheIdNumberTheNewPasswordAndAFirstSelfie() {
        DeepLinkActivity reset = ScreenRule.open(mailedLink(false), DeepLinkActivity.class);
        // The ID number typed must equal the one mailedLink stored on the profile, and the phone
        // number is entered before moving on.
        type(reset, R.id.security_enrollment_id_number, "8001015009087");
        type(reset, R.id.security_enrollment_phone_number, "0821234567");
        click(reset, R.id.security_enrollment_next);
        // Both password fields get the same value before next is clicked, which moves on to the
        // selfie.
        type(reset, R.id.password_editttext, "Better#456");
        type(reset, R.id.confirm_password_editttext, "Better#456");
        click(reset, R.id.btnNext);
        IdentifySdkActivity identity = follow(reset, IdentifySdkActivity.class);
        // With no selfie on record, the SDK is entered through btn_lets_do_this. The wait ends at
        // the dialog that follows the capture, which accept then dismisses.
        ScreenRule.selfie(identity, R.id.btn_lets_do_this, () -> ShadowDialog.getLatestDialog() != null);
        accept();
        logsIn(identity, "Better#456");
    }
}
