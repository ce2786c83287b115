package za.co.melmevel.melmevel.activity;

import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.sdk.android.SdkRule;

import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import za.co.melmevel.melmevel.R;

/** The way into the KYC screens: a user of the backend stand-in logs in through the app's login. */
final class KycScreens {

    static final String PASSWORD = "Secret#123";

    private KycScreens() {
    }

    /** A user who signed up and accepted the terms, living in {@code residency} with {@code nationality}. */
    static Backend.User user(Backend backend, String email, String nationality, String residency) {
        Backend.User user = backend.addUser(email, PASSWORD);
        user.profile.addProperty("terms_accepted_at", "2024-01-01T00:00:00Z");
        user.profile.addProperty("nationality", nationality);
        user.profile.addProperty("residency", residency);
        user.profile.addProperty("registration_id", java.util.UUID.randomUUID().toString());
        return user;
    }

    /** Logs the user in through the login chooser; returns the login once it opened the dashboard. */
    static LoginActivity logIn(String email) {
        LoginSplashActivity chooser = ScreenRule.start(LoginSplashActivity.class);
        click(chooser, R.id.login_action_button);
        LoginActivity login = follow(chooser, LoginActivity.class);
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_action_button);
        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        return login;
    }

    /** The identity SDK's document list on {@code screen}: taps the first document and returns its scan. */
    static ActivityController<? extends Activity> scanFirstDocument(Activity screen) {
        await(() -> screen.findViewById(R.id.selectable_documents_recycler_view) != null
                && ((RecyclerView) screen.findViewById(R.id.selectable_documents_recycler_view)).getChildCount() > 0);
        RecyclerView documents = screen.findViewById(R.id.selectable_documents_recycler_view);
        ((ViewGroup) documents.getChildAt(0)).getChildAt(0).performClick();
        return SdkRule.next();
    }

    /** The login pauses as it finishes behind the dashboard: its handlers hear no later answers. */
    static void close(LoginActivity login) {
        new Instrumentation().callActivityOnPause(login);
    }
}
