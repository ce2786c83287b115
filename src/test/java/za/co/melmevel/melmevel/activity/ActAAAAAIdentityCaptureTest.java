/*
 * Drives account activation end to end under Robolectric for a user whose nationality differs from
 * the country of residence. The dashboard's profile tab raises the activation dialog, which opens
 * ActAAAAA. The test then hands each identity SDK screen its result in turn until the backend fake
 * marks the identity captured and the address step appears. The two rules share state:
 * WalletsSession supplies the logged-in user and backend, and SdkRule supplies the identity server
 * that KycRoutes is pointed at before any screen opens.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.garvolor.sdk.android.SdkRule;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.libs.cameraview.CameraView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.KycRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/**
 * Account activation, where the sign-up's preferences and the dashboard's "activate" lead: the
 * identity document is scanned, the selfie taken, and the SDK's request id put to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ActAAAAAIdentityCaptureTest {
    @Rule
    public WalletsSession app = new WalletsSession();
    @Rule
    public SdkRule sdk = new SdkRule();

    @Test
    public void aForeignNationalScansADocumentAndTakesASelfieAndTheIdentityIsCaptured() {
        // Points the identity routes at the SDK rule's server before the SDK session below is
        // opened or any SDK screen starts.
        KycRoutes.useIdentityServer(sdk.server);
        // a Zimbabwean living in South Africa, part way through the sign-up's KYC steps
        Backend.User user = app.user;
        // Without a status the user counts as not onboarded, so the profile tab asks for
        // activation instead of showing the profile.
        user.profile.remove("status");
        user.profile.addProperty("nationality", "ZW");
        // the identity the sign-up's identity step sent, with the identity check the backend opened for it
        JsonObject identity = new JsonObject();
        identity.addProperty("first_name", "Tendai");
        identity.addProperty("last_name", "Moyo");
        identity.addProperty("passport_number", "FN123456");
        identity.addProperty("one_id", "identity-7");
        // The token comes from an SDK session the backend opens for the same id stored in one_id,
        // tying the SDK's later request to this identity.
        identity.addProperty("init_token", KycRoutes.openSdkSession(app.backend, user, "identity-7", true));
        user.put("identity", identity);
        // Each camera picture becomes a bitmap of the requested size filled with one colour, so
        // capture works with no camera.
        CameraView.setPictureSource((width, height) -> {
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(20, 90, 160));
            return picture;
        });

        // the profile tab asks a user not yet onboarded to activate the account first
        Activity dashboard = app.logIn();
        click(dashboard, R.id.navigation_profile);
        // The dialog appears asynchronously, so the test waits until the latest dialog holds the
        // validate button before clicking it.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.kyc_dialog_validate) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.kyc_dialog_validate).performClick();
        Activity activation = WalletsSession.next(dashboard);
        assertEquals(ActAAAAA.class, activation.getClass());
        // Each SDK screen is its own controller. SdkRule.next takes the next one started, and
        // returnResult hands a screen's result to the screen that opened it, so results go back in
        // reverse order: submit to review, review to scan, and scan to activation.
        ActivityController<? extends Activity> scan = KycScreens.scanFirstDocument(activation);
        ActivityController<? extends Activity> walkthrough = SdkRule.next();
        SdkRule.walkThrough(walkthrough);
        SdkRule.returnResult(walkthrough, scan.get());
        ActivityController<? extends Activity> capture = SdkRule.next();
        capture.get().findViewById(ViewIds.captureButton).performClick();
        capture.get().findViewById(ViewIds.captureButton).performClick();
        SdkRule.returnResult(capture, scan.get());
        ActivityController<? extends Activity> review = SdkRule.next();
        review.get().findViewById(ViewIds.submitButton).performClick();
        ActivityController<? extends Activity> submit = SdkRule.next();
        // Submission finishes its own screen once it is done, and only then are the results passed
        // back down.
        SdkRule.await(() -> submit.get().isFinishing());
        SdkRule.returnResult(submit, review.get());
        SdkRule.returnResult(review, scan.get());
        SdkRule.returnResult(scan, activation);

        // Once the scan result arrives, activation shows its next button, which starts the selfie
        // SDK asynchronously.
        await(() -> activation.findViewById(R.id.next) != null && activation.findViewById(R.id.next).isShown());
        ScreenRule.click(activation, R.id.next);
        SdkRule.await(() -> shadowOf(activation.getApplication()).peekNextStartedActivity() != null);
        SdkRule.walkThrough(SdkRule.next());
        ActivityController<? extends Activity> liveness = SdkRule.next();
        // The liveness screen is not driven; the test waits for the backend's identity_captured
        // flag, then takes the screen through pause, stop and destroy.
        SdkRule.await(() -> Boolean.TRUE.equals(user.get("identity_captured")));
        liveness.pause().stop().destroy();

        // After capture the activation screen moves on to the address step, and the profile's
        // has_genesis_image flag must be true.
        await(() -> activation.findViewById(R.id.address_line_1) != null);
        assertEquals(true, user.profile.get("has_genesis_image").getAsBoolean());
    }
}
