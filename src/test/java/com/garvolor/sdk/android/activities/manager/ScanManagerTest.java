/*
 * Runs a full document scan on an ENROLL session, with every camera picture a solid blue bitmap of
 * the requested size. The screens come in this order: scan, walkthrough, capture, review, submit.
 * SdkRule builds each screen when it is started, and returnResult passes each finished screen's
 * result back to its starter. The server session then shows both sides uploaded and a single front
 * attempt.
 */
package com.garvolor.sdk.android.activities.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.garvolor.sdk.android.OneIdentity;
import com.garvolor.sdk.android.SdkRule;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.libs.cameraview.CameraView;
import com.garvolor.sdk.android.models.IIDSupportedDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

import garvolorserver.IdentityServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanManagerTest {
    @Rule
    public SdkRule sdk = new SdkRule();

    @Test
    public void scanWalksThroughCapturesBothSidesAndUploadsThem() {
        IdentityServer.Session session = sdk.server.issueToken(IdentityServer.ENROLL, "user-2");
        assertNull(SdkRule.initialize(session.token));
        CameraView.setPictureSource((width, height) -> {
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(20, 90, 160));
            return picture;
        });
        // The first document of the first supported country.
        IIDSupportedDocument card = OneIdentity.getInstance().getSupportedDocuments(
                OneIdentity.getInstance().getSupportedCountries().get(0)).get(0);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // scanDocument only builds the intent; the host starts it for a result, as the app would.
        host.startActivityForResult(OneIdentity.getInstance().scanDocument(host, true, card), 1);
        ActivityController<? extends Activity> scan = SdkRule.next();

        // The scan screen opens the walkthrough as soon as it is set up.
        ActivityController<? extends Activity> walkthrough = SdkRule.next();
        SdkRule.walkThrough(walkthrough);
        SdkRule.returnResult(walkthrough, scan.get());

        ActivityController<? extends Activity> capture = SdkRule.next();
        // Two taps capture the front and then the back.
        capture.get().findViewById(ViewIds.captureButton).performClick();
        capture.get().findViewById(ViewIds.captureButton).performClick();
        SdkRule.returnResult(capture, scan.get());

        ActivityController<? extends Activity> review = SdkRule.next();
        review.get().findViewById(ViewIds.submitButton).performClick();
        ActivityController<? extends Activity> submit = SdkRule.next();
        // The upload answers from another thread, so the test waits until the submit screen
        // finishes.
        SdkRule.await(() -> submit.get().isFinishing());
        // Results are handed back in reverse: submit to review, then review to scan.
        SdkRule.returnResult(submit, review.get());
        SdkRule.returnResult(review, scan.get());

        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        Map<Integer, String> sides = session.documents.get(card.id);
        // The server records each side under its index, 0 for the front and 1 for the back, with
        // the size of the uploaded image.
        assertEquals("1773x1250", sides.get(0));
        assertEquals("1773x1250", sides.get(1));
        // The front was captured and accepted on the first try.
        assertEquals(1, session.frontAttempts);
    }
}
