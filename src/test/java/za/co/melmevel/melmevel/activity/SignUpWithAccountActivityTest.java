package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.SignUpScreens.signUpWithAccount;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SignUpWithAccountActivityTest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();

    @Test
    public void anAccountHolderIsCreatedWithTheAccountAndGoesOnToTheIdentityCheck() {
        Intent identityCheck = signUpWithAccount("nomsa@example.com", "0123456789");

        assertEquals("za.co.melmevel.melmevel.activity.IdentityVerificationActivity", identityCheck.getComponent().getClassName());
        assertEquals("8001015009087", identityCheck.getStringExtra("id_number"));
        Backend.User user = app.backend.checkPassword("nomsa@example.com", "Abcdef1!");
        assertEquals("0123456789", user.list("bank_accounts").get(0).get("account_number").getAsString());
        assertEquals("SALARY", user.profile.get("source_of_income").getAsString());
        assertEquals("BANK", user.profile.get("kyc_backend").getAsString());
        await(() -> user.get("kyc_preferences") != null);
        assertEquals(true, ((JsonObject) user.get("kyc_preferences")).get("analytics_consent").getAsBoolean());
    }
}
