/*
 * Robolectric tests of the KYC steps inside ActAAAAA, each starting from a fresh sign-up on the
 * dashboard. They cover the identity details and selfie, the address and income with their saved
 * screens, an address refused for its country, and the work permit that holds back a foreign
 * national's income. signedUp stores the dashboard in a field that openSteps reads, so signedUp
 * must run first in each test. identityCaptured writes straight into the backend fake's user so a
 * test can begin past the selfie. step reads which fragment fills screen_content, which is how
 * each test tells the current step.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.idle;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;
import static za.co.melmevel.melmevel.activity.SignUpScreens.dialogMessage;
import static za.co.melmevel.melmevel.activity.SignUpScreens.enterCode;
import static za.co.melmevel.melmevel.activity.SignUpScreens.next;
import static za.co.melmevel.melmevel.activity.SignUpScreens.register;
import static za.co.melmevel.melmevel.activity.SignUpScreens.tap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.sdk.android.SdkRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.Objects;

import backend.Backend;
import backend.KycRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.CountrySelectorSheet;
import za.co.melmevel.melmevel.fragment.DkycIdentityFragment;
import za.co.melmevel.melmevel.fragment.SelfieInformationFragment;
import za.co.melmevel.melmevel.fragment.KycPendingFragment;
import za.co.melmevel.melmevel.fragment.FragWorkPermit;
import za.co.melmevel.melmevel.fragment.IncomeDeclarationFragment;
import za.co.melmevel.melmevel.fragment.IncomeSubmittedFragment;
import za.co.melmevel.melmevel.fragment.SelfieInfoIntroFragment;

@RunWith(RobolectricTestRunner.class)
public class ActAAAAATest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();
    @Rule
    public final SdkRule sdk = new SdkRule();
    /**
     * Set by signedUp and read by openSteps; it is null until a user has signed up in the test.
     */
    private DashboardActivity dashboard;

    @Test
    public void theIdentityStepSavesTheDetailsAndTheSelfieCapturesTheIdentity() {
        KycRoutes.useIdentityServer(sdk.server);
        Backend.User user = signedUp("ayanda@example.com");
        ActAAAAA steps = openSteps();
        // For a South African the selfie information step comes first and shows the South African
        // layout.
        assertTrue(step(steps) instanceof SelfieInformationFragment);
        assertEquals(View.VISIBLE, steps.findViewById(R.id.south_african_linear_layout).getVisibility());

        click(steps, R.id.selfie_information_confirm_continue);
        // The identity fragment shows its content only after loading, so the test waits for both
        // the fragment and a visible scroll view.
        await(() -> step(steps) instanceof DkycIdentityFragment
                && steps.findViewById(R.id.content_area_scrollview).getVisibility() == View.VISIBLE);
        click(steps, R.id.id_doc);
        type(steps, R.id.firstname_editttext, "Ayanda");
        type(steps, R.id.lastname_editttext, "Dlamini");
        // The ID field gets a partial number and then the full one; the saved id_number must be
        // the full thirteen digits.
        type(steps, R.id.id_editttext, "800101");
        type(steps, R.id.id_editttext, "8001015009087");
        click(steps, R.id.genderNameTextView);
        // Row 1 of the gender sheet is the choice later seen saved as FEMALE.
        pick(steps, "gender_bottomsheet", 1);
        click(steps, R.id.next);

        // Saving the details opens a fresh ActAAAAA, and the identity is checked as stored on the
        // backend fake.
        ActAAAAA next = next(steps, ActAAAAA.class);
        JsonObject identity = user.get("identity");
        assertEquals("Ayanda", identity.get("first_name").getAsString());
        assertEquals("8001015009087", identity.get("id_number").getAsString());
        assertEquals("FEMALE", identity.get("gender").getAsString());
        // a South African living there shows no document: the selfie comes next, and the app submits it itself
        await(() -> step(next) != null);
        assertTrue(step(next) instanceof SelfieInfoIntroFragment);
        await(() -> next.findViewById(R.id.next) != null && next.findViewById(R.id.next).isShown());
        click(next, R.id.next);
        // The selfie SDK starts asynchronously. Its walkthrough is stepped through and the next
        // screen taken but left alone, because the app submits the selfie itself; the test only
        // waits for the identity_captured flag and the address step.
        SdkRule.await(() -> shadowOf(next.getApplication()).peekNextStartedActivity() != null);
        SdkRule.walkThrough(SdkRule.next());
        SdkRule.next();
        SdkRule.await(() -> Boolean.TRUE.equals(user.get("identity_captured")));
        await(() -> next.findViewById(R.id.address_line_1) != null);
    }

    @Test
    public void theAddressAndTheIncomeStepsLeadToTheReviewAndTheDashboard() {
        // With the identity already captured, the steps open at the address.
        Backend.User user = identityCaptured(signedUp("zanele@example.com"));
        ActAAAAA steps = openSteps();
        pickAddressOnTheMap(steps, "ZA");
        // The map pick fills the street, suburb and city, so only the postcode is typed by hand.
        type(steps, R.id.postal_code, "7700");
        click(steps, R.id.address_declaration_next);

        // The address ends on the saved screen, which is the same IncomeSubmittedFragment used
        // after income; continuing leads on to the income step.
        await(() -> step(steps) instanceof IncomeSubmittedFragment);
        assertEquals("12 Main Road", ((JsonObject) user.get("address")).get("address_line_1").getAsString());
        click(steps, R.id.step_saved_continue);
        declareIncome(steps);

        await(() -> step(steps) instanceof IncomeSubmittedFragment);
        JsonObject income = user.get("income");
        assertEquals("ZAR", income.get("income_ccy").getAsString());
        assertEquals("SALARY", income.get("source_of_income").getAsString());
        click(steps, R.id.step_saved_continue);
        // After income the pending screen follows, and its continue starts DashboardActivity,
        // which is checked by class name.
        await(() -> step(steps) instanceof KycPendingFragment);
        click(steps, R.id.step_saved_continue);
        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(steps).getComponent().getClassName());
    }

    @Test
    public void anAddressOutsideTheCountryOfResidenceIsNotTaken() {
        identityCaptured(signedUp("bongani@example.com"));
        ActAAAAA steps = openSteps();
        // A pin coded NA, against the ZA residence used elsewhere, brings up the not-found dialog,
        // keeps next disabled and hides the address fields.
        pickAddressOnTheMap(steps, "NA");

        assertEquals(steps.getString(R.string.address_not_found_modal_text), dialogMessage());
        assertFalse(steps.findViewById(R.id.address_declaration_next).isEnabled());
        assertEquals(View.GONE, steps.findViewById(R.id.address_line_1_layout).getVisibility());
    }

    @Test
    public void aForeignNationalsIncomeWaitsForTheWorkPermit() {
        Backend.User user = identityCaptured(signedUp("tendai@example.com"));
        // a Zimbabwean living in South Africa, whose address is on record
        user.profile.addProperty("nationality", "ZW");
        JsonObject address = new JsonObject();
        address.addProperty("address_line_1", "12 Main Road");
        address.addProperty("city", "Cape Town");
        // With identity and address already on the user, the steps open straight at the income
        // declaration.
        user.put("address", address);
        ActAAAAA steps = openSteps();
        declareIncome(steps);

        // For a foreign national, next on the income step leads to the work permit instead of
        // saving the income.
        assertTrue(step(steps) instanceof FragWorkPermit);
        type(steps, R.id.date_of_issue_text, "01 January 2024");
        type(steps, R.id.date_of_expiry_text, "01 January 2027");
        // Dates are typed but no permit is uploaded, so the step refuses with a dialog and no
        // income reaches the backend.
        click(steps, R.id.work_permit_next);
        assertEquals("Please upload a valid work permit.", dialogMessage());
        assertNull(user.get("income"));
    }

    /** The income step: a salary, permanent, of 25 000 a month. */
    private static void declareIncome(ActAAAAA steps) {
        // The fragment shows its content only after loading; row 0 of each sheet is the choice
        // later seen saved as SALARY.
        await(() -> step(steps) instanceof IncomeDeclarationFragment
                && steps.findViewById(R.id.scroll_content).getVisibility() == View.VISIBLE);
        click(steps, R.id.incomeSourceNameTextView);
        pick(steps, "income_source_bottomsheet", 0);
        click(steps, R.id.employmentTypeNameTextView);
        pick(steps, "employment_type_bottomsheet", 0);
        type(steps, R.id.gross_income_editttext, "25000");
        click(steps, R.id.next);
    }

    /** A South African registered through the global sign-up and its e-mailed code, on the dashboard it opens. */
    private Backend.User signedUp(String email) {
        // register fills in the sign-up and returns the OTP screen. The code is read from the
        // backend fake's user, so it matches the one that was sent.
        OtpVerificationActivity otp = register(email);
        Backend.User user = app.backend.findUser(email);
        enterCode(otp, user.get("otp"));
        click(otp, R.id.sign_up_next);
        dashboard = next(otp, DashboardActivity.class);
        return user;
    }

    /** What the identity check (the selfie with the identity SDK) leaves on the server. */
    private static Backend.User identityCaptured(Backend.User user) {
        JsonObject identity = new JsonObject();
        identity.addProperty("first_name", "Test");
        identity.addProperty("last_name", "User");
        identity.addProperty("id_number", "8001015009087");
        user.put("identity", identity);
        user.put("identity_captured", true);
        return user;
    }

    /** The KYC steps as the dashboard opens them: its profile tab asks a user not onboarded to activate first. */
    private ActAAAAA openSteps() {
        await(() -> dashboard.findViewById(R.id.navigation_profile) != null);
        click(dashboard, R.id.navigation_profile);
        // the dashboard's own answers can bring other dialogs up over it
        View[] activate = {null};
        // Every showing dialog is searched for the validate button. The match is kept in a
        // one-element array because a lambda can only write through an effectively final
        // reference.
        await(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(dialog -> activate[0] = dialog.findViewById(R.id.kyc_dialog_validate))
                .anyMatch(Objects::nonNull));
        tap(activate[0]);
        ActAAAAA steps = next(dashboard, ActAAAAA.class);
        await(() -> step(steps) != null);
        return steps;
    }

    private static Fragment step(ActAAAAA steps) {
        // Returns null until ActAAAAA has put its first fragment into screen_content.
        return steps.getSupportFragmentManager().findFragmentById(R.id.screen_content);
    }

    /** Taps the sheet's row {@code index}. */
    private static void pick(ActAAAAA steps, String sheet, int index) {
        // Idles first so the sheet fragment is attached. Every sheet used here is a
        // CountrySelectorSheet, and its rows are measured and laid out by hand at 1080 by 2000 so
        // getChildAt(index) has laid-out rows to return.
        idle();
        RecyclerView rows = ((CountrySelectorSheet<?>) steps.getSupportFragmentManager().findFragmentByTag(sheet)).countriesView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        tap(rows.getChildAt(index));
    }

    /** "Pin the address on a map": the location picker answers with the address at the pin. */
    private static void pickAddressOnTheMap(ActAAAAA steps, String countryCode) {
        Context app = RuntimeEnvironment.getApplication();
        // Grants both location permissions and enables GPS before the address step is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        await(() -> steps.findViewById(R.id.progress_bar_layout) != null
                && steps.findViewById(R.id.alternateAddressPinning) != null);
        click(steps, R.id.alternateAddressPinning);

        // Pinning starts LocationPickerActivity for a result. Instead of running the picker, the
        // test answers that request with an Address holding the street, suburb, city, province and
        // the given country code.
        ShadowActivity.IntentForResult picker = shadowOf(steps).peekNextStartedActivityForResult();
        assertEquals(LocationPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        Address pin = new Address(Locale.US);
        pin.setSubThoroughfare("12");
        pin.setThoroughfare("Main Road");
        pin.setSubLocality("Rondebosch");
        pin.setLocality("Cape Town");
        pin.setAdminArea("Western Cape");
        pin.setCountryCode(countryCode);
        pin.setCountryName("Somewhere");
        pin.setAddressLine(0, "12 Main Road, Rondebosch");
        pin.setLatitude(-33.96);
        pin.setLongitude(18.47);
        shadowOf(steps).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(LocationPickerActivity.LOCATION_CHOSEN_EXTRA, pin));
        // Lets the result handling finish before the caller checks the screen.
        idle();
    }
}
