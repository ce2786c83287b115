/*
 * Checks the device-linking flow. Opening a backend-issued linking URL in DeviceLinkActivity leads
 * to the identity screen. After the SDK selfie is approved, the app reports the device as linked
 * and starts the dashboard, and the user ends with exactly one linked device. The identity server
 * from SdkRule is wired into the backend first. The user is marked as having a selfie on record,
 * so the matching path and its password-selfie button are used.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;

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
public class DeviceLinkActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    @Rule
    public SdkRule sdk = new SdkRule();

    @Test
    public void aDeviceLinkIsMadeOnceTheSelfieCheckIsApproved() {
        KycRoutes.useIdentityServer(sdk.server);
        Backend.User ann = KycScreens.user(app.backend, "ann@example.com", "ZA", "ZA");
        ann.put("identity_captured", true);
        String url = LoginRoutes.issueLink(app.backend, ann, "linking").get("url").getAsString();

        // The linking screen hands over to the identity screen, which is taken here for the
        // selfie.
        IdentifySdkActivity identity = follow(ScreenRule.open(url, DeviceLinkActivity.class), IdentifySdkActivity.class);
        ScreenRule.selfie(identity, R.id.btnNextPasswordSelfie, () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("This device is now linked to your account.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // The success dialog is dismissed before the started intent is read.
        accept();

        assertEquals(DashboardActivity.class.getName(), started(identity).getComponent().getClassName());
        // Exactly one entry shows the device was stored once.
        assertEquals(1, ann.list("linked_devices").size());
    }
}
