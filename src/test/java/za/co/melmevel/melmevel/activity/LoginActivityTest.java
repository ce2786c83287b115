package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.shown;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import backend.Backend;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    private LoginActivity openLogin() {
        LoginSplashActivity chooser = ScreenRule.start(LoginSplashActivity.class);
        click(chooser, R.id.login_action_button);
        return follow(chooser, LoginActivity.class);
    }

    private void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        click(login, R.id.login_action_button);
    }

    @Test
    public void passwordLoginOpensTheDashboardWithTheProfileFetchedUnderTheIssuedToken() {
        app.backend.addUser("ann@example.com", "Secret#123").profile.addProperty("terms_accepted_at", "2024-01-01T00:00:00Z");
        LoginActivity login = openLogin();

        logIn(login, "ann@example.com", "Secret#123");

        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(login).getComponent().getClassName());
        assertNotNull(login.model.getToken().getToken());
        assertEquals("ann@example.com", login.model.getUser().getEmail());
    }

    @Test
    public void anEmptyWarningInTheTokenGoesOnToTheDashboard() {
        Backend.User ann = app.backend.addUser("ann@example.com", "Secret#123");
        ann.profile.addProperty("terms_accepted_at", "2024-01-01T00:00:00Z");
        app.backend.route("POST", "/api/user/login/", request -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", app.backend.issueToken(ann));
            token.addProperty("user", ann.username);
            token.addProperty("warning", "");
            return Backend.Reply.ok(token);
        });
        LoginActivity login = openLogin();

        logIn(login, "ann@example.com", "Secret#123");

        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(login).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStaysOnTheLogin() {
        app.backend.addUser("ann@example.com", "Secret#123");
        LoginActivity login = openLogin();

        logIn(login, "ann@example.com", "wrong");

        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Unable to log in with provided credentials.",
                ((android.widget.TextView) login.findViewById(R.id.error_text)).getText().toString());
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        assertNull(login.model.getToken());
    }

    @Test
    public void theShowPasswordIconShowsAndHidesThePasswordAndLeavesTheEmailFieldAsItIs() {
        LoginActivity login = openLogin();
        EditText email = login.findViewById(R.id.login_email);
        EditText password = login.findViewById(R.id.login_password);
        int emailType = email.getInputType();

        click(login, R.id.login_show_password);
        assertEquals(emailType, email.getInputType());
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, R.id.login_show_password);
        assertEquals(emailType, email.getInputType());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnythingIsSent() {
        app.backend.addUser("ann@example.com", "Secret#123");
        boolean[] sent = {false};
        app.backend.route("POST", "/api/user/login/", request -> {
            sent[0] = true;
            return Backend.Reply.noContent();
        });
        LoginActivity login = openLogin();

        logIn(login, "ann@example.com", "");

        assertNotNull(((EditText) login.findViewById(R.id.login_password)).getError());
        assertFalse(sent[0]);
    }

    @Test
    public void aFingerprintSetUpAfterAPasswordLoginLogsInWithTheFingerprintNextTime() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(context).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        app.backend.addUser("ann@example.com", "Secret#123").profile.addProperty("terms_accepted_at", "2024-01-01T00:00:00Z");
        LoginActivity login = openLogin();
        logIn(login, "ann@example.com", "Secret#123");
        started(login);

        // the set-up screen as the terms and password screens open it
        FingerprintAuthActivity setUp = ScreenRule.start(FingerprintAuthActivity.class);
        click(setUp, R.id.fingerprint_auth_yes_btn);
        sensor.authenticationSucceeds();
        accept();
        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(setUp).getComponent().getClassName());

        LoginActivity next = ScreenRule.start(LoginActivity.class);
        assertTrue(shown(next, R.id.show_fingerprint));
        sensor.authenticationSucceeds();
        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(next).getComponent().getClassName());
        assertEquals("Secret#123", ((EditText) next.findViewById(R.id.login_password)).getText().toString());
    }
}
