/*
 * Runs the identity-verification screen reached from the home view's get-started tile, with the
 * SDK rule's server acting as the backend's identity check. open prepares an unverified user of a
 * given nationality whose KYC asks for a mugshot, then logs in. It ticks the two acceptances on
 * the confirmation screen and returns the IdentityVerificationActivity that screen starts. The
 * tests take SDK activities one by one with SdkRule.next, then hand each finished one's result
 * back to the screen that started it, innermost first.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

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

import backend.KycRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/**
 * Identity verification, where confirming the personal details leads when the KYC asks for a
 * selfie: the backend's identity check hands out the SDK token, the document is scanned, then the
 * selfie is taken and submitted by the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerificationActivityTest {
    @Rule
    public WalletsSession app = new WalletsSession();
    @Rule
    public SdkRule sdk = new SdkRule();

    /** The user of {@code nationality}, not yet verified, confirms the details from the home view's welcome tile. */
    private IdentityVerificationActivity open(String nationality) {
        KycRoutes.useIdentityServer(sdk.server);
        // The profile fields are set before logIn, so the session starts with them in place.
        app.user.profile.addProperty("status", "UNVERIFIED");
        app.user.profile.addProperty("nationality", nationality);
        JsonObject kyc = new JsonObject();
        // requires_mugshot makes the KYC include the selfie step these tests go through.
        kyc.addProperty("requires_mugshot", true);
        app.user.profile.add("kyc", kyc);
        Activity dashboard = app.logIn();
        // The get-started button is tapped once the home view shows it.
        WalletsSession.tapWhenShown(dashboard, R.id.globalview_get_started);
        Activity confirm = WalletsSession.next(dashboard);
        // Waits for the name field to be filled, so the confirmation screen has its details before
        // the boxes are ticked.
        WalletsSession.text(confirm.findViewById(R.id.personal_profile_name), "");
        ScreenRule.click(confirm, R.id.accept_declaration_checkbox);
        ScreenRule.click(confirm, R.id.buy_forex_bop_accept);
        // The cast fails the test if confirmation leads anywhere other than identity verification.
        return (IdentityVerificationActivity) WalletsSession.next(confirm);
    }

    @Test
    public void aForeignNationalScansADocumentThenTakesASelfieAndTheCheckEndsOk() {
        // Pictures taken by CameraView come from this source: a bitmap of the requested size
        // filled with one colour, so each capture has image data.
        CameraView.setPictureSource((width, height) -> {
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(20, 90, 160));
            return picture;
        });

        // ZW makes the user a foreign national, so the check begins with the document scan.
        IdentityVerificationActivity check = open("ZW");

        ActivityController<? extends Activity> scan = KycScreens.scanFirstDocument(check);
        ActivityController<? extends Activity> capture = SdkRule.next();
        capture.get().findViewById(ViewIds.captureButton).performClick();
        capture.get().findViewById(ViewIds.captureButton).performClick();
        // Each returnResult passes a finished SDK screen's result to the one below it: capture to
        // scan here, then submit to review, review to scan and scan to the check.
        SdkRule.returnResult(capture, scan.get());
        ActivityController<? extends Activity> review = SdkRule.next();
        review.get().findViewById(ViewIds.submitButton).performClick();
        ActivityController<? extends Activity> submit = SdkRule.next();
        // The submit screen has to finish before its result can be passed down.
        SdkRule.await(() -> submit.get().isFinishing());
        SdkRule.returnResult(submit, review.get());
        SdkRule.returnResult(review, scan.get());
        SdkRule.returnResult(scan, check);

        // the selfie step, through the SDK's walkthrough and liveness capture
        ScreenRule.click(check, R.id.next);
        // peekNextStartedActivity leaves the intent in place, so SdkRule.next can still take it.
        SdkRule.await(() -> shadowOf(check.getApplication()).peekNextStartedActivity() != null);
        // The first SDK screen after next is the walkthrough; the one after it is the liveness
        // capture.
        SdkRule.walkThrough(SdkRule.next());
        ActivityController<? extends Activity> liveness = SdkRule.next();
        SdkRule.await(check::isFinishing);
        // The check finishes on its own once liveness is done; the liveness controller is then
        // paused, stopped and destroyed so it does not stay running.
        liveness.pause().stop().destroy();

        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void backingOutOfTheDocumentCaptureShowsTheErrorDialog() {
        IdentityVerificationActivity check = open("ZW");
        ActivityController<? extends Activity> scan = KycScreens.scanFirstDocument(check);
        ActivityController<? extends Activity> capture = SdkRule.next();
        // Back on the camera answers with no result data
        capture.get().onBackPressed();
        // With no result data from the capture, the scan reports failure to the check, which shows
        // the error dialog.
        SdkRule.returnResult(capture, scan.get());
        SdkRule.returnResult(scan, check);

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void aUserWithASelfieOnRecordIsVerifiedAndTheScreenPollsTheCheckUntilItIsApproved() {
        // With a selfie on record, this ZA user has no document scan and goes straight to the
        // selfie step.
        app.user.put("identity_captured", true);
        IdentityVerificationActivity check = open("ZA");
        // the selfie step shows once the backend's identity check has answered
        await(() -> check.findViewById(R.id.next) != null);
        ScreenRule.click(check, R.id.next);
        SdkRule.await(() -> shadowOf(check.getApplication()).peekNextStartedActivity() != null);
        SdkRule.walkThrough(SdkRule.next());
        ActivityController<? extends Activity> liveness = SdkRule.next();
        // the capture is done and the check polled once; the verdict reaches it on a later poll
        SdkRule.await(() -> check.findViewById(R.id.screen_area).getVisibility() == View.GONE);
        liveness.pause().stop().destroy();
        await(check::isFinishing);

        // RESULT_OK tells the confirmation screen that the check passed.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }
}
