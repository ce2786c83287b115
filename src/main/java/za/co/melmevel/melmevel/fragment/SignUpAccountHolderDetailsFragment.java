/*
 * Collects personal and bank details during sign-up, checks them, and passes a filled User to the
 * password step. onCreateView binds the views, sets the ID rules from the `status` argument, and
 * requests the income and employment options, which arrive as an event and fill the two spinners.
 * A watcher on the ID field turns its first six digits into a date of birth and flags minors. The
 * submit button runs the Saripaar Validator. On success, onValidationSucceeded checks the spinner
 * choices and that the ID matches the DOB, and then collectUserData copies the fields into `user`.
 * The `isUnderage`, `dialog` and `user` fields are shared across these callbacks.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DataPolicyActivity;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DataPolicyDialog;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.validation.PatternRule;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.GetCreateUserOptionsEvent;
import za.co.melmevel.melmevel.view.ActivatableEditText;
import za.co.melmevel.melmevel.view.DatePickers;

/**
 * Sign-up screen for personal and bank details; `status` "Foreign" switches the ID field to
 * passport mode, and a valid submit passes the filled `User` on to `SignUpAccountHolderPasswordFragment`.
 */
public class SignUpAccountHolderDetailsFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Checks the annotated fields plus the ID rules added in onCreateView. The result comes back
     * through onValidationFailed or onValidationSucceeded.
     */
    Validator validator;
    /**
     * The sequence values order this field's two rules: the required check first, then the minimum
     * of 9 characters.
     */
    @BindView(R.id.sign_up_standard_bank_acc_num)
    @Length(message = "Not a valid Example Bank Personal Account Number", min = 9, sequence = 2)
    @NotEmpty(sequence = 1)
    EditText accNumberEditText;
    @BindView(R.id.sign_up_standard_bank_acc_num_containter)
    TextInputLayout accNumberEditTextContainer;
    @BindView(R.id.sign_up_id_number)
    EditText idNumberEditText;
    @BindView(R.id.sign_up_id_number_containter)
    TextInputLayout idNumberEditTextContainer;
    /**
     * The pattern accepts a +27, 27 or 0 prefix, then groups of 2, 3 and 4 digits, with an
     * optional hyphen after the first two groups. For example, 0 followed by nine digits matches.
     */
    @BindView(R.id.sign_up_contact_number)
    @NotEmpty(sequence = 1)
    @Pattern(regex = "^((?:\\+27|27)|0)(\\d{2})-?(\\d{3})-?(\\d{4})$",
            message = "Not a valid SA mobile number", sequence = 2)
    EditText contactNumberEditText;
    @BindView(R.id.sign_up_contact_number_container)
    TextInputLayout contactNumberEditTextContainer;
    /**
     * The length cap has no sequence value, unlike the required and format checks.
     */
    @BindView(R.id.sign_up_email)
    @NotEmpty(sequence = 1)
    @Email(sequence = 2)
    @Length(max = 255, message = "Email address must be shorter than 255 characters.")
    EditText emailEditText;
    @BindView(R.id.sign_up_email_container)
    TextInputLayout emailEditTextContainer;
    /**
     * Filled either by the ID watcher or by the date picker. It must be non-empty to pass
     * validation.
     */
    @BindView(R.id.sign_up_dob)
    @NotEmpty(sequence = 1)
    EditText dobEditText;
    @BindView(R.id.sign_up_dob_container)
    TextInputLayout dobEditTextContainer;
    @BindView(R.id.sign_up_action_button)
    Button actionButton;
    @BindView(R.id.sign_up_employee_type)
    Spinner employeeType;
    @BindView(R.id.sign_up_spinner_source_income)
    Spinner sourceOfIncome;

    @BindView(R.id.employee_type_heading)
    TextView empoyeeTypeHeading;
    /**
     * Holds the most recently shown dialog. Each accept handler dismisses whatever this refers to
     * at that moment.
     */
    Dialog dialog;
    @BindView(R.id.error_text)
    TextView errorTextView;
    @BindView(R.id.data_policy_textview)
    TextView dataPolicyTextView;
    @BindView(R.id.manage_data_policy_textView)
    TextView manageDataPolicyTextView;

    /**
     * Both the ID watcher and the picker path write the DOB field in this format, and
     * parseDateOfBirth reads it back with the same instance, so the two must stay in step. Month
     * names follow the device's default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    /**
     * These three split a Date into year, month and day strings for Calendar.set. monthFormat
     * yields 1–12, so callers subtract 1 to get Calendar's zero-based month.
     */
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * "Foreign" selects passport mode. Any other value is handled as a national ID number.
     */
    String status;
    @BindView(R.id.sign_up_gross_income_amount)
    @NotEmpty
            ActivatableEditText grossIncomeEditText;
    @BindView(R.id.data_policy_checkbox) CheckBox dataPolicyCheckBox;

    private User user;
    private Bundle bundle;
    private String uuid;
    /**
     * Set by checkMinimumAge and cleared by the ID watcher. actionButtonHandler refuses to
     * validate while it is true.
     */
    private boolean isUnderage = false;
    /**
     * Set in onValidationSucceeded once a real source of income is picked. It gates the move to
     * the next screen.
     */
    private boolean sourceOfIncomeChosen = false;
    /**
     * Both choices are captured in onValidationSucceeded and then read by collectUserData.
     */
    private Choice selectedSourceOfIncome;
    private Choice selectedEmployeeType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sign_up_standard_bank_account_holder_details, container, false);

        ButterKnife.bind(this, v);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // The arguments must carry a non-null "status", because status.equals(...) is called on it
        // below and in the watcher.
        status = getArguments().getString("status");

        // If the key is absent, uuid stays null, and that null is what goes into the analytics
        // maps.
        if (sharedPreferences.contains("u.i.a.c")) {
            uuid = StringResolver.resolveFirst(sharedPreferences.getString("u.i.a.c", ""), getContext(), appComponent);
        }

        HashMap<String, String> uuidMap = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), uuid);
        Log.d("SignUpAccountHolderDetailsFragment", "onCreateView: ikhom tagging"+getString(R.string.tagging_personal_info_screen)+" UUID: TESTING_UUID");
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_personal_info_screen), uuidMap);
        // The reply arrives in GetCreateUserOptions. The activity flag stays set until that
        // handler clears it.
        gwService.getCreateUserOptions();
        setActivityFlag(true);

        // Employee type is shown only when the selected item's text is "Salary". INVISIBLE keeps
        // its layout space. onValidationSucceeded uses this visibility to decide whether an
        // employee type is required.
        sourceOfIncome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (sourceOfIncome.getSelectedItem().toString().equals("Salary")) {
                    employeeType.setVisibility(View.VISIBLE);
                    empoyeeTypeHeading.setVisibility(View.VISIBLE);
                } else {
                    employeeType.setVisibility(View.INVISIBLE);
                    empoyeeTypeHeading.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The ID watcher captures and reuses this Calendar. Only year, month and day are set on
        // it, so its time of day stays at the moment it was created.
        final Calendar calendar = Calendar.getInstance();
        validator.put(idNumberEditText, new RequiredRule(1),
                new PatternRule(2,getString(R.string.pattern), getString(R.string.not_a_valid_id)));

        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH);
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Passport mode keeps only the required rule, allows free text and swaps the hint. Both
        // branches clear the ID and DOB fields.
        if (status.equals("Foreign")) {
            validator.removeRules(idNumberEditText);
            validator.put(idNumberEditText, new RequiredRule(1));
            idNumberEditTextContainer.setHint(getString(R.string.sign_up_bank_passport));
            idNumberEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            idNumberEditText.setText("");
            dobEditText.setText("");
        } else {
            validator.put(idNumberEditText, new RequiredRule(1),
            new PatternRule(2,getString(R.string.pattern), getString(R.string.not_a_valid_id)));
            idNumberEditTextContainer.setHint(getString(R.string.sign_up_bank_id_number));
            idNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            idNumberEditText.setText("");
            dobEditText.setText("");
        }

        idNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passport numbers carry no birth date, so in this mode the DOB comes only from
                // the picker.
                if (status.equals("Foreign")){
                    return;
                }
                // At least the YYMMDD prefix is needed before parsing. Shorter text leaves the DOB
                // field and `isUnderage` unchanged.
                if (s.length() >= 6) {

                    // Worked example: in a year ending in 24, this gives "24". An ID starting
                    // 950312 has prefix "95", which is greater than 24, so it is read as year
                    // 1995, month index 2 and day 12.
                    String currentYearLastTwoDigits = String.valueOf(currentYear).substring(2, 4);
                    String yearFirstTwoDigits = s.subSequence(0, 2).toString();
                    isUnderage = false;
                    // A prefix above the current year's last two digits cannot be in this century,
                    // so 19 is prepended.
                    if (Integer.parseInt(yearFirstTwoDigits) > Integer.parseInt(currentYearLastTwoDigits)) {
                        //older dates
                        calendar.set(Integer.parseInt("19" + s.subSequence(0, 2).toString()), Integer.parseInt(s.subSequence(2, 4).toString()) - 1, Integer.parseInt(s.subSequence(4, 6).toString()));
                    } else {
                        // With current digits "24", a prefix of "01" gives 23, which is at least
                        // 18, so the ID is read as 2001 and age-checked. A prefix of "10" gives
                        // 14, so it is read as 1910.
                        if (Integer.parseInt(currentYearLastTwoDigits) - Integer.parseInt(yearFirstTwoDigits) >= 18) {
                            calendar.set(Integer.parseInt("20" + s.subSequence(0, 2).toString()), Integer.parseInt(s.subSequence(2, 4).toString()) - 1, Integer.parseInt(s.subSequence(4, 6).toString()));
                            // The age check runs only for the 20xx reading. The other branches
                            // leave `isUnderage` cleared.
                            checkMinimumAge(s.toString());
                        } else {
                            //dates older than 18
                            calendar.set(Integer.parseInt("19" + s.subSequence(0, 2).toString()), Integer.parseInt(s.subSequence(2, 4).toString()) - 1, Integer.parseInt(s.subSequence(4, 6).toString()));
                        }
                    }

                    // Overwrites any picker choice with the date derived from the ID.
                    dobEditText.setText(dateFormat.format(calendar.getTime()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Created last. ManageDataPolicy and collectUserData write into this instance, and it is
        // later passed to the next screen.
        user = new User();
        return v;
    }

    /**
     * Sets `isUnderage`, which `actionButtonHandler` reads to block validation. It stays true
     * until a later ID is read as 19xx or this method finds `days` above 6573.
     */
    private void checkMinimumAge(String s) {
        // Rebuilds today at midnight by formatting the current date into parts and constructing a
        // new Date from them.
        Date date = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy MM dd");
        String[] todayParts = fmt.format(date).split(" ");
        int todayDay = Integer.parseInt(todayParts[2]);
        int todayMonth = Integer.parseInt(todayParts[1]);
        int todayYear = Integer.parseInt(todayParts[0]);

        // The deprecated Date constructor takes the year minus 1900 and a zero-based month.
        Date javaToday = new Date(todayYear - 1900, todayMonth - 1, todayDay);

        DateTime today = new DateTime(javaToday);

        // Always reads the year as 20xx, which matches the only branch that calls this method.
        int yearBornFull = Integer.parseInt("20" + s.subSequence(0, 2).toString());
        int monthBorn = Integer.parseInt(s.subSequence(2, 4).toString());
        int dayBorn = Integer.parseInt(s.subSequence(4, 6).toString());

        Date javaBirthday = new Date(yearBornFull - 1900, monthBorn - 1, dayBorn);
        DateTime jodaBirthday = new DateTime(javaBirthday);

        // daysBetween on LocalDate values ignores time of day and counts whole days from the
        // birthday to today.
        Days daysOld = Days.daysBetween(jodaBirthday.toLocalDate(), today.toLocalDate());


        int days = 0;
        try {
            days = daysOld.getDays();

        } catch (Exception e) {
            days = daysOld.getDays();
        }

        // The comparison is inclusive: exactly 6573 days still counts as underage and shows the
        // dialog.
        if (days <= 6573) {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessageText(getResources().getString(R.string.must_be_18));
            builder.setButtonText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // Clearing the ID leaves fewer than six characters, so the watcher does not
                    // reset `isUnderage`.
                    dialog.dismiss();
                    idNumberEditText.setText("");
                }

                @Override
                public void onExtra() {
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog = builder.show();
            isUnderage = true;
        } else {
            isUnderage = false;
        }
    }

    public void collectUserData() {
        // Hides any earlier error before the fields are read again.
        errorTextView.setVisibility(View.GONE);

        // With validation set to true, an unparseable DOB shows a dialog, and the method stops
        // before changing `user`.
        Date dateOfBirth = parseDateOfBirth(true);

        if(dateOfBirth == null){
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Copies only the date parts into a new Calendar, so the stored DOB carries the current
        // time of day.
        calendar.set(Integer.parseInt(yearFormat.format(dateOfBirth)), Integer.parseInt(monthFormat.format(dateOfBirth)) - 1, Integer.parseInt(dayFormat.format(dateOfBirth)));

        //Personal Info
        user.setEmail(emailEditText.getText().toString());
        user.setPhoneNumber(contactNumberEditText.getText().toString());
        // Gross income is parsed here. It reaches this point only after the validator's non-empty
        // check has passed.
        if(selectedSourceOfIncome != null) {
            user.setSourceOfIncome(selectedSourceOfIncome.getValue());
            user.setGrossIncome(Double.valueOf(grossIncomeEditText.getText().toString()));

            // Compares the choice's value "SALARY", not the display text that the spinner listener
            // checks.
            if (selectedSourceOfIncome.getValue().equals("SALARY")) {
                user.setEmployeeType(selectedEmployeeType.getValue());
            }
        } else {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessageText(getResources().getString(R.string.source_of_income_drop_down_validation));
            builder.setButtonText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    dialog.dismiss();
                }

                @Override
                public void onExtra() {
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog = builder.show();
        }

        // Exactly one of passport and ID number is filled; the other is set to an empty string.
        if (status.equals("Foreign")) {
            user.setPassport_number(idNumberEditText.getText().toString());
            user.setIdNumber("");
        } else {
            user.setIdNumber(idNumberEditText.getText().toString());
            user.setPassport_number("");
        }

        user.setDateOfBirth(calendar.getTime());
        user.setSbAccountNumber(accNumberEditText.getText().toString());
        // The platform's per-device ANDROID_ID is used as the user's device id.
        String android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        user.setDeviceId(android_id);
        user.setKyc_backend("BANK");

        setActivityFlag(true);
    }

    /**
     * Returns null if the DOB text does not match dateFormat. The flag decides whether the user is
     * told. The dialog shown here is not stored in `dialog`.
     */
    public Date parseDateOfBirth(boolean validation) {
        Date date = null;
        try {
            date = dateFormat.parse(dobEditText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null && validation ) {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessageRes(R.string.sign_up_please_select_dob);
            builder.setButtonTextRes(R.string.ok);
            builder.show();
        }
        return date;
    }



    /**
     * EventBus delivers the reply to the options request sent from onCreateView.
     */
    @Subscribe
    public void GetCreateUserOptions(GetCreateUserOptionsEvent event) {
        if (!event.isError()) {
            setActivityFlag(false);

            // Reads the POST field descriptions for "employment_type" and "source_of_income" and
            // takes their choice lists.
            ArrayList<Choice> employeeTypes = ((Options)event.getData()).getActions().getPost().get("employment_type").getChoices();
            ArrayList<Choice> sourcesOfIncome = ((Options)event.getData()).getActions().getPost().get("source_of_income").getChoices();

            // A placeholder choice goes at position 0 of each spinner. The `> 0` position checks
            // in onValidationSucceeded rely on this to tell a real pick from the placeholder.
            Choice defaultSourceOfIncome = new Choice();
            Choice defaultEmployeeType = new Choice();

            ArrayList<Choice> sourceOfIncomeList = new ArrayList<>();
            ArrayList<Choice> employeeTypeList = new ArrayList<>();

            defaultSourceOfIncome.setDisplayName(getString(R.string.source_of_income));
            defaultSourceOfIncome.setValue(getString(R.string.source_of_income));
            sourceOfIncomeList.add(defaultSourceOfIncome);
            sourceOfIncomeList.addAll(sourcesOfIncome);

            defaultEmployeeType.setDisplayName(getString(R.string.employee_type));
            defaultEmployeeType.setValue(getString(R.string.employee_type));
            employeeTypeList.add(defaultEmployeeType);
            employeeTypeList.addAll(employeeTypes);

            CustomSpinnerAdapter sourceOfIncomeSpinnerAdapter = new CustomSpinnerAdapter(getContext(), sourceOfIncomeList);
            CustomSpinnerAdapter employeeTypeSpinnerAdapter = new CustomSpinnerAdapter(getContext(), employeeTypeList);

            sourceOfIncome.setAdapter(sourceOfIncomeSpinnerAdapter);
            employeeType.setAdapter(employeeTypeSpinnerAdapter);

        } else {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessageText("Something went wrong creating user. Please try again later!");
            builder.setButtonText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // When the options fail to load, accepting the dialog closes the hosting
                    // activity.
                    getBaseActivity().finish();
                }

                @Override
                public void onExtra() {
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog = builder.show();

            setActivityFlag(false);
        }
    }

    @OnClick(R.id.manage_data_policy_textView)
    public void ManageDataPolicy() {
        // Reads the consent currently stored on `user` so the dialog opens with the matching
        // checkbox state.
        Boolean didConsent = user.isAnalyticalConsent();
        DataPolicyDialog dataPolicyDialog = DataPolicyDialog.create(getContext());
        dataPolicyDialog.setTitle(getString(R.string.modal_shyft_data_policy));
        dataPolicyDialog.setBulletOneText(
                getString(R.string.modal_analytics_bullet_one));
        dataPolicyDialog.setBulletTwoText(
                getString(R.string.modal_analytics_bullet_two));
        dataPolicyDialog.setAnalyticsChecked(didConsent);
        dataPolicyDialog.setListener(new DataPolicyDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean didConsent) {
                user.setAnalyticalConsent(didConsent);

                // Consent sets the analytics SDK's privacy status to OPT_IN. Refusal sets it to
                // UNKNOWN rather than opting out.
                if (didConsent) {
                    Log.d("SignUpAccountHolderDetailsFragment", "analyticalData: ikhom itagging OPT_IN to send analytical data didConsent:"+didConsent);
                    MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN);
                }else{
                    Log.d("SignUpAccountHolderDetailsFragment", "analyticalData:  ikhom itagging OPT_UNKNOWN to send analytical data didConsent: "+didConsent);
                    MobileCore.setPrivacyStatus(MobilePrivacyStatus.UNKNOWN);
                }
            }
        });
        dialog = dataPolicyDialog.show();
    }

    @OnClick(R.id.sign_up_action_button)
    protected void actionButtonHandler() {
        // The timestamp is written on every tap, including taps blocked by the underage check.
        sharedPreferences.edit().putLong("l.o.a", System.currentTimeMillis()).apply();
        if (!isUnderage) {

            Log.d("SignUpAccountHolderDetailsFragment", "iEventTag: ikhom itagging "+getString(R.string.tagging_widget_interaction_signup_personal_info_event));
            HashMap<String, String> map = AnalyticsTracker
                    .mapOfThree(getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_signup_personal_info_event),
                            getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_signup_personal_info_event),
                            getString(R.string.tagging_uuid_widget_name), uuid);
            AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

            // Runs the rules asynchronously through the listener. Navigation happens only in
            // onValidationSucceeded.
            validator.validate();
        } else {
            Toast.makeText(getContext(), "Please check ID is valid", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.sign_up_dob)
    public void onStartClicked() {

        // Swaps in the calendar icon while the picker is open. The picked-date callback swaps it
        // to the deselected icon.
        dobEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);

        // Parses silently so the picker opens on the current DOB, or on today if the field is
        // empty or unparseable.
        Date date = parseDateOfBirth(false);

        Calendar startDate = Calendar.getInstance();
        if (date != null) {
            startDate.set(Integer.parseInt(yearFormat.format(date)), Integer.parseInt(monthFormat.format(date)) - 1, Integer.parseInt(dayFormat.format(date)));
        }

        // The picker receives dobEditText and the start date, along with a fixed millisecond
        // offset and a flag.
        DatePickers.createLimitedDatePicker(getContext(), startDate, dobEditText, new DatePickers.DateChosenListener() {
            @Override
            public void onDateSelected(String dateChosen) {
                dobEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar_deselect, 0);
            }
        }, -1576800000000l, true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Field errors are displayed through showValidationErrors.
        showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        String idNumber;

        // The rest of the success path runs only while the ID field is visible.
        if (idNumberEditText.getVisibility() == View.VISIBLE) {
            idNumber = String.valueOf(idNumberEditText.getText());
            Date dateOfBirth = parseDateOfBirth(true);

            if(dateOfBirth == null){
                return;
            }

            // A source of income must be past the placeholder. An employee type is required only
            // when its spinner is visible, which happens for "Salary".
            if((sourceOfIncome.getSelectedItemPosition() > 0) &&
                    ((employeeType.getVisibility() == View.VISIBLE && (employeeType.getSelectedItemPosition() > 0)) ||
                    (employeeType.getVisibility() != View.VISIBLE))){

                sourceOfIncomeChosen = true;
                selectedSourceOfIncome = (Choice) sourceOfIncome.getSelectedItem();
                if(employeeType.getVisibility() == View.VISIBLE){
                    selectedEmployeeType = (Choice) employeeType.getSelectedItem();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.source_of_income_drop_down_validation), Toast.LENGTH_LONG).show();
            }

            // Passport mode skips the ID-versus-DOB comparison.
            if (!status.equals("Foreign")) {
                Date today = new Date();

                // Worked example: a DOB of "12 March 1995" gives "1995", then "95". The month and
                // day formats give 3 and 12, which match an ID starting 950312.
                String dobYearString = yearFormat.format(dateOfBirth).substring(2, 4);

                long differenceMillis = today.getTime() - dateOfBirth.getTime();

                // Compares the raw millisecond gap between now and the DOB against a fixed
                // constant. This differs from the whole-day count that checkMinimumAge uses.
                if (differenceMillis >= 567959040000L) {
                    // Above the threshold, all three pairs must match. Any mismatch in year, month
                    // or day marks the ID field and stops.
                    if (!(Integer.parseInt(idNumber.substring(0, 2)) == Integer.parseInt(dobYearString)) || !(Integer.parseInt(idNumber.substring(2, 4)) == Integer.parseInt(monthFormat.format(dateOfBirth))) || !(Integer.parseInt(idNumber.substring(4, 6)) == Integer.parseInt(dayFormat.format(dateOfBirth)))) {
                        idNumberEditText.setError(getString(R.string.error_id_not_matches_dob), getErrorIcon());
                        return;
                    }
                } else {
                    // Below the threshold, a full match means the ID is valid but the person is
                    // too young, and a warning icon is shown. A partial match is reported as an
                    // ID–DOB mismatch.
                    if (Integer.parseInt(idNumber.substring(0, 2)) == Integer.parseInt(dobYearString) && Integer.parseInt(idNumber.substring(2, 4)) == Integer.parseInt(monthFormat.format(dateOfBirth))) {
                        if (Integer.parseInt(idNumber.substring(4, 6)) == Integer.parseInt(dayFormat.format(dateOfBirth))) {
                            idNumberEditText.setError(getString(R.string.error_younger_than_18), null);
                            idNumberEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_warning, 0);
                            return;
                        } else {
                            idNumberEditText.setError(getString(R.string.error_id_not_matches_dob), getErrorIcon());
                            return;
                        }
                    } else {
                        idNumberEditText.setError(getString(R.string.error_id_not_matches_dob), getErrorIcon());
                        return;
                    }
                }
            }

            // The toast shows here when the spinner check above failed, since sourceOfIncomeChosen
            // was then not set in this call.
            if(!sourceOfIncomeChosen){
                Toast.makeText(getContext(), getString(R.string.source_of_income_drop_down_validation), Toast.LENGTH_LONG).show();
            } else {
                // collectUserData parses the DOB again and fills `user` before `user` is
                // serialized into the bundle below.
                collectUserData();

                bundle = new Bundle();
                bundle.putSerializable("user", user);
                // Passes status on so the next screen knows whether an ID or a passport was
                // entered.
                bundle.putString("status", status);

                Fragment fragment = new SignUpAccountHolderPasswordFragment();
                fragment.setArguments(bundle);
                // Replacing the fragment in R.id.container removes this screen. No back-stack
                // entry is added here.
                androidx.fragment.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, fragment);
                ft.commit();
            }
        }
    }

    @OnCheckedChanged(R.id.data_policy_checkbox)
    public void onDeclarationCheckedChanged() {
        // The submit button is enabled and turned blue only while the data policy box is ticked.
        if(dataPolicyCheckBox.isChecked()) {
            actionButton.setEnabled(true);
            actionButton.setClickable(true);
            actionButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
        } else {
            actionButton.setEnabled(false);
            actionButton.setClickable(false);
            actionButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        SpannableString spanString = new SpannableString(getResources().getString(R.string.data_policy_text));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                startActivity(new Intent(getContext(), DataPolicyActivity.class));
            }
        };
        // Only characters 31 up to (but not including) 43 of the policy text are clickable, and
        // they open DataPolicyActivity. Changing the string resource shifts what this range
        // covers.
        spanString.setSpan(clickableSpan, 31, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataPolicyTextView.setText(spanString);
        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpan.
        dataPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        spanString = new SpannableString(getString(R.string.manage_data_policy_text));
        // The whole manage text is underlined. Taps on it are handled by ManageDataPolicy.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        manageDataPolicyTextView.setText(spanString);
    }
}
