package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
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
public class DeepLinkActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    @Rule
    public SdkRule sdk = new SdkRule();

    @Test
    public void aResetLinkThatNeedsEnrollmentTakesTheIdNumberANewPasswordAndASelfie() {
        Backend.User ann = app.backend.addUser("ann@example.com", "Secret#123");
        ann.profile.addProperty("id_number", "8001015009087");
        ann.profile.addProperty("residency", "ZA");
        JsonObject link = LoginRoutes.issueLink(app.backend, ann, "forgot");
        link.addProperty("init_token", sdk.server.issueToken(IdentityServer.ENROLL, link.get("reference").getAsString()).token);

        DeepLinkActivity reset = ScreenRule.open(link.get("url").getAsString(), DeepLinkActivity.class);
        type(reset, R.id.security_enrollment_id_number, "8001015009087");
        type(reset, R.id.security_enrollment_phone_number, "27821234567");
        click(reset, R.id.security_enrollment_next);
        type(reset, R.id.password_editttext, "Better#456");
        type(reset, R.id.confirm_password_editttext, "Better#456");
        click(reset, R.id.btnNext);
        IdentifySdkActivity identity = follow(reset, IdentifySdkActivity.class);
        ScreenRule.selfie(identity, R.id.btn_lets_do_this);
        accept();

        follow(identity, LoginActivity.class);
        assertNotNull(app.backend.checkPassword("ann@example.com", "Better#456"));
    }
}
