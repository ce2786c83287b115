package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;

import com.garvolor.sdk.android.SdkRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import backend.LoginRoutes;
import garvolorserver.IdentityServer;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    @Rule
    public SdkRule sdk = new SdkRule();

    @Test
    public void aDeviceLinkIsMadeOnceTheSelfieCheckIsApprovedAndNotBefore() {
        Backend.User ann = app.backend.addUser("ann@example.com", "Secret#123");
        ann.profile.addProperty("has_genesis_image", true);
        JsonObject link = LoginRoutes.issueLink(app.backend, ann, "linking");
        String reference = link.get("reference").getAsString();
        link.addProperty("init_token", sdk.server.issueToken(IdentityServer.VERIFY, reference).token);

        DeviceLinkActivity linking = ScreenRule.open(link.get("url").getAsString(), DeviceLinkActivity.class);
        IdentifySdkActivity identity = follow(linking, IdentifySdkActivity.class);
        ScreenRule.selfie(identity, R.id.btnNextPasswordSelfie, () -> ScreenRule.shown(identity, R.id.scree_progress_bar));
        ScreenRule.idleFor(Duration.ofSeconds(10));
        assertTrue(ann.list("linked_devices").isEmpty());
        LoginRoutes.setVerificationStatus(app.backend, reference, "APPROVED");
        ScreenRule.idleFor(Duration.ofSeconds(10));
        accept();

        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(identity).getComponent().getClassName());
        assertEquals(1, ann.list("linked_devices").size());
    }
}
