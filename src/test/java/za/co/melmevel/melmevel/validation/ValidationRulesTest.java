/*
 * Builds one form of eight fields in a real activity and registers a rule object for each with
 * Saripaar's Validator. The listener records the view of each failed rule, or sets succeeded. The
 * tests fill the fields, call validate, and check which views failed.
 */
package za.co.melmevel.melmevel.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * The form rules, run by Saripaar's Validator over fields on screen, as the screens run them.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationRulesTest {
    private TextInputEditText email;
    private EditText required, length, nonZero, pattern, planNumber;
    /**
     * Built with null attributes, so it uses its default settings.
     */
    private NumberFormattedEditText amount;
    private Spinner spinner;
    /**
     * A set of views, so each failing field counts once however many errors it produces; it is
     * never cleared between validate calls in one test.
     */
    private final Set<View> failed = new HashSet<>();
    private boolean succeeded;

    @Before
    public void form() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        email = new TextInputEditText(activity);
        required = new EditText(activity);
        length = new EditText(activity);
        nonZero = new EditText(activity);
        pattern = new EditText(activity);
        planNumber = new EditText(activity);
        amount = new NumberFormattedEditText(activity, null);
        spinner = new Spinner(activity);
        // Position 0 is the "Choose" prompt, which the spinner rule must refuse; position 1 is a
        // real choice.
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"Choose", "Salary"}));
        LinearLayout form = new LinearLayout(activity);
        for (View field : new View[]{email, required, length, nonZero, pattern, planNumber, amount, spinner}) {
            form.addView(field);
        }
        // The fields sit in a real layout on screen, as the rules see them in the app's screens.
        activity.setContentView(form);
    }

    private void validate() {
        // Rules are attached with put, not with annotations, so the controller passed here carries
        // no rule annotations of its own.
        Validator validator = new Validator(this);
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                succeeded = true;
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                for (ValidationError error : errors) {
                    failed.add(error.getView());
                }
            }
        });
        validator.put(email, new EmailRule());
        validator.put(required, new RequiredRule(1));
        validator.put(length, new LengthRule(2, 4, 4, null));
        validator.put(nonZero, new NonZeroRule());
        validator.put(pattern, new PatternRule(3, "[A-Z]{3}", "Three capitals"));
        validator.put(planNumber, new PlanNumberRule(4));
        validator.put(amount, new MinAmountRule(100.0));
        validator.put(spinner, new SpinnerSelectionRule());
        validator.validate();
        // Runs the main looper so a result posted to it has arrived before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachRuleRejectsWhatItShould() {
        email.setText("someone@");
        required.setText("   ");
        length.setText("12345");
        nonZero.setText("0.5");
        pattern.setText("abc");
        planNumber.setText("12");
        amount.setText("99.99");
        spinner.setSelection(0);
        // Every field holds bad input: an address with no domain, blanks only, five characters
        // where at most four fit, 0.5, lowercase letters, plan number 12, 99.99 below the 100.0
        // minimum, and the prompt selected.
        validate();
        // All eight fields must fail, one entry per view.
        assertEquals(8, failed.size());
    }

    @Test
    public void wellFormedInputPasses() {
        email.setText("someone@example.com");
        required.setText("x");
        // The spaces around "1234" must be ignored, so the length check counts only four
        // characters.
        length.setText(" 1234 ");
        nonZero.setText("3");
        pattern.setText("ABC");
        planNumber.setText("18");
        // 100.00 passes, so the minimum of 100.0 is itself allowed.
        amount.setText("100.00");
        spinner.setSelection(1);
        validate();
        assertTrue(failed.toString(), succeeded);
    }

    @Test
    public void nonZeroTakesSpacedOrLargeAmountsAndRefusesLetters() {
        // Surrounding spaces are ignored, and a value above the int range must still pass.
        nonZero.setText(" 3000000000 ");
        validate();
        assertFalse(failed.contains(nonZero));
        // failed is not cleared, so the check for the first pass has to come before this second
        // validate.
        nonZero.setText("abc");
        validate();
        assertTrue(failed.contains(nonZero));
    }

    @Test
    public void aMistypedLetterDoesNotStopTheAmountBeingReadAsCents() {
        // The field is focused first, as it would be while the user types.
        amount.requestFocus();
        amount.setText("18a");
        amount.setText("185000");
        // After a stray letter, the digits "185000" are still read as cents: 185000 / 100 =
        // 1850.00.
        assertEquals(1850.0, amount.getValue(), 0.001);
    }
}
