/*
 * Opens Help from the side menu of a logged-in WalletsSession before each test and waits until its
 * content layout is shown. One test checks which activity each of three buttons opens. The other
 * checks that the WhatsApp button first asks for consent, stores it in the user's kyc_preferences
 * once accepted, and then reports by toast that WhatsApp is not installed.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import za.co.melmevel.melmevel.ProfileScreens;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    private Activity support;

    @Before
    public void openHelp() {
        support = ProfileScreens.sideMenu(app.logIn(), "Help");
        ScreenRule.await(() -> ScreenRule.shown(support, R.id.content_layout));
    }

    @Test
    public void helpOpensTheFaqTheTermsAndTheCallBack() {
        assertTrue(ProfileScreens.open(support, R.id.faq_button) instanceof ActN);
        assertTrue(ProfileScreens.open(support, R.id.support_terms_and_conditions_button) instanceof TermsAndConditionsActivity);
        assertTrue(ProfileScreens.open(support, R.id.support_callback_button) instanceof RequestCallbackActivity);
    }

    @Test
    public void whatsappAsksForConsentFirstAndKeepsIt() {
        click(support, R.id.whatsapp_chat_button);
        // Accepts the consent question, which comes before anything is stored.
        ScreenRule.accept();

        JsonObject stored = WalletsSession.await(() -> app.user.get("kyc_preferences"));
        assertTrue(stored.get("whatsapp_consent").getAsBoolean());
        assertEquals(support.getString(R.string.whatsapp_not_installed),
                WalletsSession.await(ShadowToast::getTextOfLatestToast));
    }
}
