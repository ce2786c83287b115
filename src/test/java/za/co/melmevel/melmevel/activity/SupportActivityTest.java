package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.ProfileSession.tap;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import za.co.melmevel.melmevel.ProfileSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    @Rule
    public ProfileSession app = new ProfileSession();

    private Activity support;

    @Before
    public void openHelp() {
        support = app.sideMenu(app.logIn(), "Help");
        WalletsSession.await(() -> support.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE ? true : null);
    }

    @Test
    public void helpOpensTheFaqTheTermsAndTheCallBack() {
        assertTrue(app.open(support, R.id.faq_button) instanceof ActN);
        assertTrue(app.open(support, R.id.support_terms_and_conditions_button) instanceof TermsAndConditionsActivity);
        assertTrue(app.open(support, R.id.support_callback_button) instanceof RequestCallbackActivity);
    }

    @Test
    public void whatsappAsksForConsentFirstAndKeepsIt() {
        tap(support, R.id.whatsapp_chat_button);
        ProfileSession.accept();

        JsonObject stored = WalletsSession.await(() -> app.user.get("kyc_preferences"));
        assertTrue(stored.get("whatsapp_consent").getAsBoolean());
        assertEquals(support.getString(R.string.whatsapp_not_installed),
                WalletsSession.await(ShadowToast::getTextOfLatestToast));
    }
}
