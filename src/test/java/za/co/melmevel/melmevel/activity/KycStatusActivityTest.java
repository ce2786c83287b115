/*
 * Starts the KYC status notice for a logged-in user whose profile carries a given kyc_status. A
 * PENDING status must put a clickable span over the word support in the body and make the button
 * only finish the screen. NONE must make the button open ActAAAAA and finish.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;

/** The notice shown to a user without a KYC profile: activate, or wait for a pending activation. */
@RunWith(RobolectricTestRunner.class)
public class KycStatusActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    private KycStatusActivity open(String kycStatus) {
        // kyc_status is added after KycScreens.user and before the login, so the status is on the
        // profile the screens read.
        KycScreens.user(app.backend, "ann@example.com", "ZA", "ZA").profile.addProperty("kyc_status", kycStatus);
        KycScreens.close(KycScreens.logIn("ann@example.com"));
        return ScreenRule.start(KycStatusActivity.class);
    }

    @Test
    public void aPendingActivationLinksSupportFromItsMessageAndTheButtonOnlyCloses() {
        KycStatusActivity status = open("PENDING");

        CharSequence body = ((TextView) status.findViewById(R.id.textvew_active_body)).getText();
        ClickableSpan[] links = ((Spanned) body).getSpans(0, body.length(), ClickableSpan.class);
        // Only the first span is read; its start and end offsets cut the linked text out of the
        // body.
        assertEquals("support", body.subSequence(((Spanned) body).getSpanStart(links[0]), ((Spanned) body).getSpanEnd(links[0])).toString());
        click(status, R.id.activate_button);

        assertTrue(status.isFinishing());
    }

    @Test
    public void anyOtherStatusOpensTheActivation() {
        KycStatusActivity status = open("NONE");

        click(status, R.id.activate_button);

        follow(status, ActAAAAA.class);
        assertTrue(status.isFinishing());
    }
}
