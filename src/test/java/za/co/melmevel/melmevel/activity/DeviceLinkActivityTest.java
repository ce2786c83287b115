package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import com.garvolor.sdk.android.SdkRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void aDeviceLinkIsMadeAfterTheIdNumberAndASelfie() {
        Backend.User ann = app.backend.addUser("ann@example.com", "Secret#123");
        ann.profile.addProperty("id_number", "8001015009087");
        ann.profile.addProperty("residency", "ZA");
        JsonObject link = LoginRoutes.issueLink(app.backend, ann, "linking");
        link.addProperty("init_token", sdk.server.issueToken(IdentityServer.ENROLL, link.get("reference").getAsString()).token);

        DeviceLinkActivity linking = ScreenRule.open(link.get("url").getAsString(), DeviceLinkActivity.class);
        type(linking, R.id.security_enrollment_id_number, "8001015009087");
        type(linking, R.id.security_enrollment_phone_number, "27821234567");
        click(linking, R.id.security_enrollment_next);
        IdentifySdkActivity identity = follow(linking, IdentifySdkActivity.class);
        ScreenRule.selfie(identity, R.id.btn_lets_do_this);
        accept();

        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(identity).getComponent().getClassName());
        assertEquals(1, ann.list("linked_devices").size());
    }
}
