/*
 * Collects personal details for account sign-up and passes them on as a User to the next sign-up
 * screen. Typing an ID number fills the date-of-birth field from its first six digits and, for
 * 20xx birth years, runs an age check that can flag the user as underage and block submission. The
 * action button is enabled only while the data-policy box is ticked. When pressed, it logs an
 * analytics event and runs the annotation-driven validator, whose success callback reads the date
 * of birth, fills the shared user object and starts the next activity. The data-policy dialog
 * writes analytics consent into that same user object.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DataPolicyDialog;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.view.DatePickers;
import za.co.melmevel.melmevel.domain.User;

/**
 * Acts as its own Saripaar validation listener, so validator.validate() reports back through
 * onValidationSucceeded or onValidationFailed.
 */
public class SignUpPersonalInfoActivity extends BaseActivity implements Validator.ValidationListener {

    private static final String TAG = "SignUpPersonalInfoActivity";

    /**
     * Created in onCreate from this activity's annotated fields, so the action button handler
     * depends on onCreate having finished.
     */
    Validator validator;

    @BindView(R.id.sign_up_non_sb_user_email)
    @NotEmpty(sequence = 1)
    @Email(sequence = 2)
    EditText emailTextInputEditText;

    /**
     * The pattern needs six date digits YYMMDD with per-month day limits, allowing 29 February
     * only for leap two-digit years. These are followed either by seven digits or by a four-digit
     * and a three-digit group, each preceded by a space or dash; for example 850101 followed by
     * seven digits passes.
     */
    @BindView(R.id.sign_up_non_sb_user_id)
    @NotEmpty(sequence = 1)
    @Pattern(message = "It appears you have not entered a valid South African ID number",
            regex = "(((\\d{2}((0[13578]|1[02])(0[1-9]|[12]\\d|3[01])|(0[13456789]|1[012])(0[1-9]|[12]\\d|30)|02(0[1-9]|1\\d|2[0-8])))|([02468][048]|[13579][26])0229))(( |-)(\\d{4})( |-)(\\d{3})|(\\d{7}))",
            sequence = 2)
    EditText idTextInputEditText;

    @BindView(R.id.sign_up_last_name)
    @NotEmpty
    TextView lastNameTextView;

    @BindView(R.id.sign_up_first_name)
    @NotEmpty
    TextView firstNameEditText;

    /**
     * Accepts a prefix of +27, 27 or 0, then groups of 2, 3 and 4 digits with optional dashes
     * between them: 0821234567 and +27821234567 pass, 082123456 fails.
     */
    @BindView(R.id.sign_up_non_sb_user_phone_number)
    @NotEmpty(sequence = 1)
    @Length(message = "Not a valid South African Number", min = 10)
    @Pattern(messageResId = R.string.please_enter_a_valid_phone_number,
            regex = "^((?:\\+27|27)|0)(\\d{2})-?(\\d{3})-?(\\d{4})$", sequence = 2)
    EditText phoneNumberTextInputEditText;

    /**
     * Holds the birth date derived from the ID number; onCreate reads its year once, before the
     * watcher starts moving it.
     */
    final Calendar calendar = Calendar.getInstance();
    @BindView(R.id.sign_non_sb_dob)
    EditText dobEditText;
    /**
     * Shared by getSelectedDob and the ID watcher, so text written into the date field parses
     * back; month names follow the device locale.
     */
    SimpleDateFormat dobFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    /**
     * These three formats split a parsed date into year, month and day numbers for Calendar.set.
     */
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());

    @BindView(R.id.sign_up_action_button)
    Button nextButton;

    @BindView(R.id.data_policy_textview)
    TextView dataPolicyTextView;

    /**
     * Holds the last dialog shown by validateAge or ManageDataPolicy; the age dialog's accept
     * button dismisses whatever it holds at that moment.
     */
    Dialog ageDialog;

    @BindView(R.id.data_policy_checkbox)
    CheckBox dataPolicyCheckBox;

    @BindView(R.id.manage_data_policy_textView)
    TextView manageDataPolicyTextView;

    @BindView(R.id.error_text)
    @NotEmpty(sequence = 1)
    TextView errorTextView;

    private User user;

    /**
     * Set by the ID watcher and validateAge; while true the action button shows a toast instead of
     * validating.
     */
    private boolean isUnderage = false;

    /**
     * Analytics identifier resolved from preferences in onCreate; stays null when the preference
     * is absent.
     */
    private String uuid;

    /**
     * Reads the first six ID characters as YYMMDD with the century fixed to 20. It counts whole
     * days from that birth date to today and flags the user as underage unless the count exceeds
     * 6573. Callers must pass at least six leading digits.
     */
    private void validateAge(String idNumber){

        Date now = new Date();
        // Formatting today and rebuilding a Date from its parts drops the time of day, so the
        // count compares two midnights; Date(int,int,int) takes the year minus 1900 and a
        // zero-based month.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM dd");
        String[] split = simpleDateFormat.format(now).split(" ");

        Date nowDate = new Date(Integer.parseInt(split[0]) - 1900,Integer.parseInt(split[1]) - 1,Integer.parseInt(split[2]));
        DateTime simpleDate = new DateTime(nowDate);
        // The watcher calls this only when the two-digit year is not above the current one, so the
        // 20 prefix turns 05 into 2005.
        String temp = "20" + idNumber.subSequence(0, 2).toString();

        int year = Integer.parseInt(temp);
        int month = Integer.parseInt(idNumber.subSequence(2, 4).toString());
        int day = Integer.parseInt(idNumber.subSequence(4, 6).toString());

        Log.d(TAG, "ageValidation: marvel  check birthdate  year" + temp + year +
                month + day);

        Date otherDateTwo = new Date(year - 1900,month - 1,day);
        DateTime otherSimpleDate = new DateTime(otherDateTwo);

        // Example: born 2005-01-01 with today 2024-06-01 gives 7091 days, so the user passes; born
        // 2010-01-01 gives 5265 days and the dialog appears.
        Days period = Days.daysBetween(otherSimpleDate.toLocalDate(), simpleDate.toLocalDate());
        int temp_days = 0;

        try {

            temp_days = period.getDays();

            Log.d(TAG, "onTextChanged: marvel" + " days " + temp_days + " temp days: " );

        }catch (Exception e){

            Log.d(TAG, "onTextChanged: Error getting the ages days");
            Log.d(TAG, "onTextChanged: marvel" + " days " + temp_days + " temp days: " );

            temp_days = period.getDays();

            Log.d(TAG, "onTextChanged: marvel" + " days " + temp_days);
            Log.d(TAG, "onTextChanged: marvel" + " days " + temp_days + " temp days: " );


        }

        // 6573 days is roughly 18 years
        if(temp_days > 6573 ) {
            isUnderage = false;
        }
        else
        {
            // Accepting this dialog clears the ID field. The watcher then sees fewer than six
            // characters, so isUnderage stays true until a new ID is typed.
            DialogBuilder dialogBuilder = DialogBuilder.create(this);

            dialogBuilder.setMessage(getResources().getString(R.string.must_be_18));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onExtra() {

                }

                @Override
                public void onAccept() {
                    ageDialog.dismiss();
                    idTextInputEditText.setText("");

                }

                @Override
                public void onDismiss() {

                }
            });

            ageDialog=dialogBuilder.show();
            isUnderage = true;
        }
    }

    /**
     * Opens the data-policy dialog. Its confirm callback records the chosen analytics consent on
     * user and sets the MobileCore privacy status to OPT_IN or UNKNOWN. This relies on user having
     * been created in onCreate.
     */
    @OnClick(R.id.manage_data_policy_textView)
    public void ManageDataPolicy() {

        DataPolicyDialog dialogBuilder = DataPolicyDialog.create(this);


        dialogBuilder.setTitle(getString(R.string.modal_shyft_data_policy));

        dialogBuilder.setBulletOneText(getString(R.string.modal_analytics_bullet_one));
        dialogBuilder.setBulletTwoText(getString(R.string.modal_analytics_bullet_two));

        dialogBuilder.setListener(new DataPolicyDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean isAnalitics) {
                user.setAnalyticalConsent(isAnalitics);

                if (isAnalitics) {
                    MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN);
                } else {
                    MobileCore.setPrivacyStatus(MobilePrivacyStatus.UNKNOWN);

                }

            }
        });

        ageDialog=dialogBuilder.show();
    }

    /**
     * Parses the date field with dobFormat and returns null when the field is empty or not in that
     * format; a parse failure is only printed. With showError true, a null result also shows a
     * dialog asking for a date, which lets onValidationSucceeded simply stop.
     */
    public Date getSelectedDob(boolean showError) {
        Date date = null;
        try {

            date = dobFormat.parse(dobEditText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null && showError) {
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setMessage(R.string.sign_up_please_select_dob);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.show();
            return null;
        }
        return date;
    }

    /**
     * Logs a widget-interaction analytics event carrying the uuid, then runs the validator. When
     * the ID was flagged underage it only shows a toast, so no validation callback fires.
     */
    @OnClick(R.id.sign_up_action_button)
    public void onActionButtonClickHandler() {

        if (!isUnderage) {

            Log.d(TAG, "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_signup_personal_info_event));
            HashMap<String, String> iNextButtonData = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                    getString(R.string.tagging_widget_name_signup_personal_info_event),
                    getString(R.string.tagging_widgetInteractionKey_event),
                    getString(R.string.tagging_widget_interaction_signup_personal_info_event),
                    getString(R.string.tagging_uuid_widget_name), uuid
            );

            AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), iNextButtonData);
            validator.validate();
        } else {

            Toast.makeText(this, "Please check ID is valid", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; the ID watcher uses this year for its century split, so it does not
        // change until the activity is recreated.
        int currentYear = calendar.get(Calendar.YEAR);
        // When setContentLayout returns true, setup stops before any view or the validator is
        // touched.
        if (setContentLayout(R.layout.activity_sign_up_non_sb_account)) {
            return;
        }
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Derives the date of birth from the ID as it is typed, re-running on every change once at
        // least six characters are present.
        idTextInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The century is inferred from the current year. If the two-digit year is above
                // the current one it is read as 19xx. If it is at least 18 below, it is read as
                // 20xx and the age check runs. Otherwise it is also read as 20xx and the age check
                // runs. In 2024, "99" gives 1999, "05" gives 2005 and "10" gives 2010.
                if (s.length() >= 6){

                    // Two-digit current year, e.g. 24 for 2024. The first six ID characters must
                    // be digits, since Integer.parseInt throws NumberFormatException otherwise.
                    String currentYear_short = String.valueOf(currentYear).substring(2,4);
                    String temp = s.subSequence(0, 2).toString();
                    if (Integer.parseInt(temp) > Integer.parseInt(currentYear_short)) {
                        // Calendar months are zero-based, hence the minus one; this 19xx branch
                        // clears the underage flag without an age check.
                        calendar.set(Integer.parseInt("19" + s.subSequence(0, 2).toString()), Integer.parseInt(s.subSequence(2, 4).toString()) - 1, Integer.parseInt(s.subSequence(4, 6).toString()));
                        isUnderage = false;

                    } else if (Integer.parseInt(currentYear_short) - Integer.parseInt(temp) >= 18) {
                        calendar.set(Integer.parseInt("20" + s.subSequence(0, 2).toString()), Integer.parseInt(s.subSequence(2, 4).toString()) - 1, Integer.parseInt(s.subSequence(4, 6).toString()));
                        validateAge(s.toString());
                    } else {

                        calendar.set(Integer.parseInt("20" + s.subSequence(0, 2).toString()), Integer.parseInt(s.subSequence(2, 4).toString()) - 1, Integer.parseInt(s.subSequence(4, 6).toString()));
                        validateAge(s.toString());

                    }


                    // Fills the date field in the same format getSelectedDob parses, so the user
                    // need not open the picker.
                    dobEditText.setText(dobFormat.format(calendar.getTime()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setToolbarTitle(getString(R.string.get_a_shyft_account));
        SpannableString ss = new SpannableString(getResources().getString(R.string.data_policy_text));

        ClickableSpan dataPolicyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignUpPersonalInfoActivity.this, DataPolicyActivity.class);
                startActivity(intent);
            }
        };
        // Offsets 31 to 43 are fixed character positions in the data_policy_text resource, so only
        // those characters open DataPolicyActivity. If the text is shorter than 43 characters,
        // setSpan throws IndexOutOfBoundsException.
        ss.setSpan(dataPolicyClickSpan, 31, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataPolicyTextView.setText(ss);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        dataPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());


        SpannableString managDataPolicy = new SpannableString(getString(R.string.manage_data_policy_text));
        managDataPolicy.setSpan(new UnderlineSpan(), 0, managDataPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        manageDataPolicyTextView.setText(managDataPolicy);
        // Created here so the data-policy dialog and onValidationSucceeded both write into the
        // same object.
        user = new User();

        if (preferences.contains("u.i.a.c")) {
            // The stored value is resolved through StringResolver with the crypto helper; without
            // the preference, the analytics maps carry a null uuid.
            uuid = StringResolver.resolveFirst(preferences.getString("u.i.a.c", ""), this, crypto);
        }

        HashMap<String, String> testVariable = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name),
                uuid);

        Log.d(TAG, "onCreateView: ikhom tagging" + getString(R.string.tagging_personal_info_screen) + " UUID: " + "TESTING_UUID");
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_personal_info_screen), testVariable);

    }

    /**
     * Keeps the action button enabled, clickable and blue only while the data-policy box is
     * ticked; otherwise it is disabled and grey.
     */
    @OnCheckedChanged(R.id.data_policy_checkbox)
    public void onDeclarationCheckedChanged() {

        if (dataPolicyCheckBox.isChecked()) {
            nextButton.setEnabled(true);
            nextButton.setClickable(true);
            nextButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
        } else {

            nextButton.setEnabled(false);
            nextButton.setClickable(false);
            nextButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
        }
    }

    /**
     * Opens a limited date picker bound to the date field, starting at the field's current date or
     * at today when the field cannot be parsed. Passing false keeps getSelectedDob from showing
     * its error dialog.
     */
    @OnClick(R.id.sign_non_sb_dob)
    public void onStartClicked() {

        // The plain calendar icon shows while picking and is swapped for the deselect icon once a
        // date is chosen.
        dobEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);

        Date dob = getSelectedDob(false);

        Calendar selectedDate = Calendar.getInstance();
        if (dob != null) {
            selectedDate.set(Integer.parseInt(yearFormat.format(dob)), Integer.parseInt(monthFormat.format(dob)) - 1, Integer.parseInt(dayFormat.format(dob))); // Note that month is 0 based.
        }
        // offset of 50 years (of 365 days) in milliseconds
        DatePickers.createLimitedDatePicker(this, selectedDate, dobEditText, new DatePickers.DateChosenListener() {
            @Override
            public void onDateSelected(String date) {
                dobEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar_deselect, 0);

            }
        }, -1576800000000L, true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);

    }

    @Override
    public void onValidationSucceeded() {

        Date dob = getSelectedDob(true);
        if (dob == null) {
            return;
        }
        // A fresh Calendar keeps the current time of day, so a parsed 01 January 2005 picked at
        // 14:30 is stored as 2005-01-01 14:30.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Integer.parseInt(yearFormat.format(dob)), Integer.parseInt(monthFormat.format(dob)) - 1, Integer.parseInt(dayFormat.format(dob))); // Note that month is 0 based.

        user.setEmail(emailTextInputEditText.getText().toString());
        user.setPhoneNumber(phoneNumberTextInputEditText.getText().toString());

        user.setIdNumber(idTextInputEditText.getText().toString());
        // An ID-based sign-up stores an empty passport number and a null account number.
        user.setPassport_number("");
        user.setSbAccountNumber(null);
        user.setFirstName(firstNameEditText.getText().toString());
        user.setLastName(lastNameTextView.getText().toString());

        // ANDROID_ID from Settings.Secure serves as the device identifier.
        String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        user.setDateOfBirth(selectedDate.getTime());
        user.setDeviceId(androidId);

        user.setKyc_backend("DIGITAL");

        hideKeyboard();

        // The filled user travels to the next step as the USER_MODEL extra; nothing is saved here.
        Intent intent = new Intent(this, SignUpNextStepActivity.class);
        intent.putExtra("USER_MODEL", user);
        startActivity(intent);

    }
}
