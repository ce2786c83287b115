package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.CacheImpl;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.StringResolver;

/**
 * The sign-up screens as a user goes through them. Each screen is built from the intent the app
 * sends; the screen it covers is paused (and destroyed when it finished itself), as Android does, so
 * it stops hearing the event bus.
 */
public class SignUpScreens extends ScreenRule {

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
        opened.clear();
        super.after();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** The screen {@code from} opens next, which must be {@code type}; {@code from} goes behind it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = started(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == from) {
                // a screen that finished itself goes away; any other only loses the foreground
                if (from.isFinishing()) {
                    controller.pause().stop().destroy();
                    opened.remove(controller);
                } else {
                    controller.pause();
                }
                break;
            }
        }
        return open(type, next);
    }

    /** Pauses a screen another one now covers (one the test does not build, as the dashboard). */
    static void leave(Activity screen) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == screen) {
                controller.pause();
                return;
            }
        }
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The message of the app's dialog on top, or null when none is showing. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.dialog_message) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** Lays the list out and taps the row whose {@code textId} reads {@code text}. */
    static void tapRow(RecyclerView list, int textId, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(textId);
            if (row.getText().toString().equals(text)) {
                tap(row.hasOnClickListeners() ? row : list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The global sign-up form: the country of residence from the country list, e-mail and phone. */
    static GlobalSignUpActivity sendGlobalSignUpForm(GlobalSignUpActivity form, String residency, String email) {
        // the location question comes first: not now
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss));
        await(() -> form.model.getCountries() != null);

        click(form, R.id.countryResidencyLayout);
        Intent pick = shadowOf(form).getNextStartedActivity();
        CountrySearchActivity countries = open(CountrySearchActivity.class, pick);
        tapRow(countries.findViewById(R.id.country_recycler_view), R.id.country_search_display_text, residency);
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());

        type(form, R.id.email_editttext, email);
        type(form, R.id.confirm_email_editttext, email);
        type(form, R.id.phone_editttext, "821234567");
        ((CheckBox) form.findViewById(R.id.data_policy_checkbox)).setChecked(true);
        click(form, R.id.sign_up_next);
        return form;
    }

    /**
     * The app from its launcher to the register button of the login chooser: a user who has seen
     * the welcome pages opens the global sign-up form.
     */
    static GlobalSignUpActivity openSignUpFromTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        String yes = StringResolver.resolveSecond("true", app, new CacheImpl());
        app.getSharedPreferences("gw_preferences", Context.MODE_PRIVATE).edit()
                .putString("a.rr.e", yes).putString("b.ew.e", yes).apply();
        SplashActivity splash = open(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        LoginSplashActivity chooser = next(splash, LoginSplashActivity.class);
        click(chooser, R.id.register_action_button);
        return next(chooser, GlobalSignUpActivity.class);
    }

    /** The global sign-up form, then the password step: the account is made and its code e-mailed. */
    static OtpVerificationActivity register(String email) {
        GlobalSignUpActivity form = sendGlobalSignUpForm(openSignUpFromTheStart(), "South Africa", email);
        ActYYYY password = next(form, ActYYYY.class);
        type(password, R.id.password_editttext, "Abcdef1!");
        type(password, R.id.confirm_password_editttext, "Abcdef1!");
        click(password, R.id.sign_up_next);
        return next(password, OtpVerificationActivity.class);
    }

    static void enterCode(OtpVerificationActivity otp, String code) {
        ViewGroup boxes = otp.findViewById(R.id.otpView);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /**
     * The sign-up chooser (nothing in the app opens it: it is opened here as its own intent): a South African
     * resident, with or without a bank account; returns the form that choice opens, which must be {@code type}.
     */
    static <T extends Activity> T southAfricanSignUp(boolean withAccount, Class<T> type) {
        SignUpIntroActivity intro = open(SignUpIntroActivity.class);
        ((RadioButton) intro.findViewById(R.id.sign_up_resident)).setChecked(true);
        click(intro, R.id.sign_up_next);
        ActNN choice = next(intro, ActNN.class);
        ((RadioButton) choice.findViewById(withAccount ? R.id.sign_up_have_account_radio_button
                : R.id.sign_up_no_account_radio_button)).setChecked(true);
        click(choice, R.id.sign_up_next);
        return next(choice, type);
    }

    /** A South African without a bank account fills in the details form ({@code idNumber}), not yet sent. */
    static SignUpPersonalInfoActivity personalDetails(String idNumber) {
        SignUpPersonalInfoActivity details = southAfricanSignUp(false, SignUpPersonalInfoActivity.class);
        type(details, R.id.sign_up_first_name, "Thandi");
        type(details, R.id.sign_up_last_name, "Mokoena");
        type(details, R.id.sign_up_non_sb_user_id, idNumber);
        type(details, R.id.sign_up_non_sb_user_email, "thandi@example.com");
        type(details, R.id.sign_up_non_sb_user_phone_number, "0821234567");
        ((CheckBox) details.findViewById(R.id.data_policy_checkbox)).setChecked(true);
        return details;
    }

    /** The details form sent and a password chosen: the user is made and the sign-up complete screen shows. */
    static SignUpCompleteNonSbActivity signUpWithoutAccount(SignUpPersonalInfoActivity details) {
        click(details, R.id.sign_up_action_button);
        SignUpNextStepActivity password = next(details, SignUpNextStepActivity.class);
        type(password, R.id.sign_up_non_sb_user_password, "Abcdef1!");
        type(password, R.id.sign_up_non_sb_user_confirm_password, "Abcdef1!");
        click(password, R.id.complete_registration);
        return next(password, SignUpCompleteNonSbActivity.class);
    }

    /**
     * A bank-account holder (South African) fills in the details step of SignUpWithAccountActivity (the ID sets the
     * birth date), not yet sent.
     */
    static SignUpWithAccountActivity accountHolderDetails(String email, String accountNumber) {
        SignUpWithAccountActivity host = southAfricanSignUp(true, SignUpWithAccountActivity.class);
        Spinner sources = host.findViewById(R.id.sign_up_spinner_source_income);
        await(() -> sources.getAdapter() != null);
        type(host, R.id.sign_up_standard_bank_acc_num, accountNumber);
        type(host, R.id.sign_up_id_number, "8001015009087");
        type(host, R.id.sign_up_contact_number, "0821234567");
        type(host, R.id.sign_up_email, email);
        type(host, R.id.sign_up_gross_income_amount, "25000");
        sources.setSelection(1);
        idle();
        ((Spinner) host.findViewById(R.id.sign_up_employee_type)).setSelection(1);
        ((CheckBox) host.findViewById(R.id.data_policy_checkbox)).setChecked(true);
        return host;
    }

    /**
     * A bank-account holder (South African) signs up with the two steps of SignUpWithAccountActivity;
     * returns the identity check the app opens once the user is made.
     */
    static Intent signUpWithAccount(String email, String accountNumber) {
        SignUpWithAccountActivity host = accountHolderDetails(email, accountNumber);
        click(host, R.id.sign_up_action_button);

        type(host, R.id.sign_up_password, "Abcdef1!");
        type(host, R.id.sign_up_confirm_password, "Abcdef1!");
        click(host, R.id.sign_up_action_button);
        return started(host);
    }
}
