package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertNotNull;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;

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
public class DeepLinkActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    @Rule
    public SdkRule sdk = new SdkRule();

    @Test
    public void aResetLinkOfAUserWithASelfieOnRecordTakesANewPasswordOnceTheSelfieCheckIsApproved() {
        Backend.User ann = app.backend.addUser("ann@example.com", "Secret#123");
        ann.profile.addProperty("has_genesis_image", true);
        JsonObject link = LoginRoutes.issueLink(app.backend, ann, "forgot");
        String reference = link.get("reference").getAsString();
        link.addProperty("init_token", sdk.server.issueToken(IdentityServer.VERIFY, reference).token);

        DeepLinkActivity reset = ScreenRule.open(link.get("url").getAsString(), DeepLinkActivity.class);
        IdentifySdkActivity identity = follow(reset, IdentifySdkActivity.class);
        ScreenRule.selfie(identity, R.id.btnNextPasswordSelfie, () -> ScreenRule.shown(identity, R.id.scree_progress_bar));
        // the identity provider's verdict on the selfie reaches the backend; the next poll sees it
        LoginRoutes.setVerificationStatus(app.backend, reference, "APPROVED");
        ScreenRule.idleFor(Duration.ofSeconds(10));
        ScreenRule.newPassword(identity, "Better#456");

        follow(identity, LoginActivity.class);
        assertNotNull(app.backend.checkPassword("ann@example.com", "Better#456"));
    }
}
