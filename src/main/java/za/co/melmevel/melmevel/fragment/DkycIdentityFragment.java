/*
 * Collects a user's identity details (names, an ID number and/or passport number, gender and date
 * of birth), checks them with a Saripaar validator and sends them to the gateway service. On view
 * creation it loads any saved identity; the result arrives through an EventBus subscriber that
 * fills the form and sets identityExists, which decides whether the Next button later updates or
 * creates the record. Each edit re-runs validation, whose callbacks switch field icons, enable or
 * disable Next and copy the ID or passport value into the shared identity draft. The create and
 * update replies both open the next activity on success or restore the form on error.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActAAAAA;
import za.co.melmevel.melmevel.adapter.CountryListAdapter;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.validation.LengthRule;
import za.co.melmevel.melmevel.validation.PatternRule;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.GlobalUserIdentity;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserIdentityEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserIdentityEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserIdentityEvent;
import za.co.melmevel.melmevel.view.ActivatableEditText;
import za.co.melmevel.melmevel.view.DatePickers;

public class DkycIdentityFragment extends BaseFragment implements Validator.ValidationListener, CountryListAdapter.OnItemSelectListener {
    private static final String TAG = "DkycIdentityFragment";

    @BindView(R.id.button_linearlayout)
    LinearLayout buttonLayout;
    @BindView(R.id.firstname_editttext)
    @NotEmpty
    ActivatableEditText firstNameEditText;
    @BindView(R.id.firstname_icon_imageview)
    ImageView firstNameIconImageView;
    @BindView(R.id.id_editttext)
    ActivatableEditText idNumberEditText;
    @BindView(R.id.id_icon_imageview)
    ImageView idIconImageView;
    @BindView(R.id.passport_editttext)
    @NotEmpty
    ActivatableEditText passportEditText;
    @BindView(R.id.passport_icon_imageview)
    ImageView passportIconImageView;
    @BindView(R.id.lastname_editttext)
    @NotEmpty
    ActivatableEditText lastNameEditText;
    @BindView(R.id.lastname_icon_imageview)
    ImageView lastNameIconImageView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.signupEmailTextView)
    TextView emailTextView;
    @BindView(R.id.phoneNumberTextView)
    TextView phoneNumberTextView;
    @BindView(R.id.content_area_scrollview)
    ScrollView contentScrollview;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.genderNameTextView)
    @NotEmpty
    ActivatableEditText genderNameTextView;
    @BindView(R.id.materialDateEditTextView)
    @NotEmpty
    ActivatableEditText materialDobEditText;
    @BindView(R.id.id_type_select)
    RadioGroup idSelectionGroup;
    @BindView(R.id.passport_relative_layout)
    RelativeLayout passportRelativeLayout;
    @BindView(R.id.id_relative_layout)
    RelativeLayout idRelativeLayout;
    @BindView(R.id.id_gender_imageview)
    TextView genderText;
    @BindView(R.id.id_material_dob_imageview)
    TextView materialDobText;

    /**
     * Draft sent by continueButtonClick; created in onViewCreated, then filled by fillIdentity,
     * the validation callbacks and applyDateOfBirth, so those callers rely on onViewCreated having
     * run.
     */
    public GlobalUserIdentity identity;
    public CountrySelectorSheet<Country> genderBottomSheet;


    SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    SimpleDateFormat formatterYYYY = new SimpleDateFormat("yyyy", Locale.getDefault());
    SimpleDateFormat formatterMM = new SimpleDateFormat("MM", Locale.getDefault());
    SimpleDateFormat formatteDD = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * Set by the ID-number watcher in onViewCreated and read by setDateFromIdNumber to choose the
     * century prefix.
     */
    private boolean isAdult;
    /**
     * Kept so the dialog's accept callback can dismiss the dialog that builder.show() returned.
     */
    private Dialog errorDialog;
    /**
     * Created in onCreateView and used by onViewCreated to add rules, so it must exist before any
     * rule method runs.
     */
    private Validator validator;
    /**
     * Set only by GetGlobalUserIdentity; false means continueButtonClick creates a new identity
     * instead of updating one.
     */
    public boolean identityExists = false;

    /**
     * Replaces both document rule sets so that both fields are required, adds a length rule to the
     * ID, and shows both rows.
     */
    private void applyForeignNationalRules() {
        validator.removeRules(idNumberEditText);
        validator.removeRules(passportEditText);

        validator.put(passportEditText, new RequiredRule(1));
        validator.put(idNumberEditText, new RequiredRule(1), new LengthRule(2, 3, 50, "ID number invalid"));
        idRelativeLayout.setVisibility(View.VISIBLE);
        passportRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passport-only mode: the ID rules are dropped and the row hidden, so only the passport must
     * pass.
     */
    private void applyPassportOnlyRules() {
        validator.removeRules(idNumberEditText);
        validator.removeRules(passportEditText);
        // Clears the hidden ID text so a stale number is not shown if the user switches back to ID
        // mode.
        idNumberEditText.getText().clear();
        validator.put(passportEditText, new RequiredRule(1));
        idRelativeLayout.setVisibility(View.GONE);
        passportRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets only the ID-number rules; passport rules are left as they are, so callers that change
     * document type remove those themselves.
     */
    private void applyResidencyIdRules() {
        validator.removeRules(idNumberEditText);

        // With no status loaded, the ID field is left with no rules at all.
        if (model.getGlobalUserStatus() != null) {
            if (!model.getGlobalUserStatus().isForeignNational()) {
                // ZA residents get a pattern check and BW residents a length check; any other
                // non-foreign residency leaves the ID with no rule.
                if (model.getGlobalUserStatus().getResidency().equals("ZA"))
                    validator.put(idNumberEditText, new RequiredRule(1), new PatternRule(2, getString(R.string.pattern), getString(R.string.not_a_valid_id)));
                else if (model.getGlobalUserStatus().getResidency().equals("BW"))
                    validator.put(idNumberEditText, new RequiredRule(1), new LengthRule(2, 3, 50, getString(R.string.not_a_valid_bw_id)));
            } else {
                validator.put(idNumberEditText, new RequiredRule(1), new LengthRule(2, 3, 50, "ID number invalid"));
            }
        }
    }

    /**
     * Turns the first six characters (YYMMDD) into a date and passes it to applyDateOfBirth; an
     * input shorter than six characters would make substring throw.
     */
    private void setDateFromIdNumber(String dob) {
        if (dob != null && !dob.isEmpty()) {
            CharSequence year;

            String dobDigits = dob.substring(0, 6);

            // The century comes from isAdult, not from the digits: with digits 850312 and isAdult
            // false the year is 1985; with 030312 and isAdult true it is 2003.
            if (isAdult) {
                year = new StringBuilder().append("20").append(dobDigits.subSequence(0, 2).toString()).toString();
            } else {
                year = new StringBuilder().append("19").append(dobDigits.subSequence(0, 2).toString()).toString();
            }

            int yearInt = Integer.parseInt(year.toString());
            CharSequence month = dobDigits.subSequence(2, 4);
            int monthInt = Integer.parseInt(month.toString());
            // Calendar months are zero-based, so "03" becomes index 2.
            monthInt--;

            CharSequence day = dobDigits.subSequence(4, 6);
            int dayInt = Integer.parseInt(day.toString());

            // Only year, month and day are set, so the hour, minute and second keep their current
            // values; applyDateOfBirth formats only the date part.
            Calendar calendar = Calendar.getInstance();
            calendar.set(yearInt, monthInt, dayInt);
            applyDateOfBirth(calendar.getTime().getTime());
        }
    }

    /**
     * Gender options
     */
    private ArrayList<String> buildGenderOptions() {
        // The order here must match genderForIndex, because the sheet reports a position and not
        // the label.
        ArrayList<String> genderOptions = new ArrayList<>();
        genderOptions.add("Male");
        genderOptions.add("Female");
        return genderOptions;
    }

    /**
     * Any position other than 0 or 1 falls back to "Male".
     */
    private String genderForIndex(int position) {
        switch (position) {
            case 0:
                return "Male";
            case 1:
                return "Female";
            default:
                return "Male";
        }
    }

    /**
     * Today's month and day, eighteen years back, at 00:00:00 UTC, matching the picker's days.
     * The millisecond field keeps its current value.
     */
    private long getEighteenYearsAgoMillis() {
        Calendar local = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(local.get(Calendar.YEAR) - 18, local.get(Calendar.MONTH), local.get(Calendar.DATE), 0, 0, 0);
        return calendar.getTime().getTime();
    }

    /**
     * Stores the date in the server's yyyy-MM-dd form on identity and shows it as "dd MMMM yyyy",
     * so the field and the payload hold different formats. Both formatters use the device's
     * default time zone and locale.
     */
    private void applyDateOfBirth(long millis) {
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(millis);
        String date = serverFormat.format(d);
        identity.setDateOfBirth(date);
        String selectedDate = new SimpleDateFormat("dd MMMM yyyy").format(d);
        materialDobEditText.setText(selectedDate);
    }

    private void hideContent() {
        contentScrollview.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Copies each non-null field of the loaded identity into both the form and this.identity; null
     * fields leave the current view text and draft value in place.
     */
    private void fillIdentity(GlobalUserIdentity identity) {
        if (identity.getIdentityNumber() != "" && identity.getIdentityNumber() != null) {
            idNumberEditText.setText(identity.getIdentityNumber());
            this.identity.setIdentityNumber(identity.getIdentityNumber());
        }
        if (identity.getPassportNumber() != "" && identity.getPassportNumber() != null) {
            passportEditText.setText(identity.getPassportNumber());
            this.identity.setPassportNumber(identity.getPassportNumber());
        }
        if (identity.getFirstName() != "" && identity.getFirstName() != null) {
            firstNameEditText.setText(identity.getFirstName());
            this.identity.setFirstName(identity.getFirstName());
        }
        if (identity.getLastName() != "" && identity.getLastName() != null) {
            lastNameEditText.setText(identity.getLastName());
            this.identity.setLastName(identity.getLastName());
        }
        if (identity.getGender() != "" && identity.getGender() != null) {
            genderNameTextView.setText(identity.getGender());
            this.identity.setGender(identity.getGender());
        }
        // Shows the stored string as it is, without the "dd MMMM yyyy" display format that
        // applyDateOfBirth applies.
        if (identity.getDateOfBirth() != "" && identity.getDateOfBirth() != null) {
            materialDobEditText.setText(identity.getDateOfBirth());
            this.identity.setDateOfBirth(identity.getDateOfBirth());
        }
    }

    /**
     * Logs a button-click analytics event and then starts the next activity; it is reached only
     * after a create or update succeeds.
     */
    private void openDocumentScreen() {

        String iEventTag = getResources().getString(R.string.tagging_widget_interaction_dkyc_identity_form_start_event);
        String walletId = "TESTING_UUID";
        Log.d(TAG, "iEventTag: jdoe itagging " + iEventTag + "walletId: "+ walletId);
        HashMap<String, String> widgetInteraction = new HashMap<>();
        widgetInteraction.put("journey", "DKYC");
        widgetInteraction.put("screen_name",  "Document Screen");
        widgetInteraction.put("event",  "Button Click");
        widgetInteraction.put("selection_widget",  null);
        widgetInteraction.put("input_widget",  null);
        widgetInteraction.put("residency",  model.getGlobalUserStatus().getResidency());
        String buttonEventName = getResources().getString(R.string.tagging_widget_interaction_signup_personal_info_event_tag);
        // The map deliberately carries null values for the two widget keys; logEventToAll receives
        // them as they are.
        AnalyticsTracker.logEventToAll(buttonEventName, widgetInteraction, AnalyticsTracker.EventType.USER_INTERACTION, getContext());

        Intent intent = new Intent(getContext(), ActAAAAA.class);
        startActivity(intent);
    }

    private void showContent() {
        contentScrollview.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    private void markIdAndPassportValid() {
        idIconImageView.setVisibility(View.VISIBLE);
        idIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));

        passportIconImageView.setVisibility(View.VISIBLE);
        passportIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));

        identity.setIdentityNumber(idNumberEditText.getText().toString());
        identity.setPassportNumber(passportEditText.getText().toString());
    }

    private void markIdValidOnly() {
        idIconImageView.setVisibility(View.VISIBLE);
        idIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        identity.setIdentityNumber(idNumberEditText.getText().toString());
        identity.setPassportNumber("");
    }

    private void markPassportValid() {
        passportIconImageView.setVisibility(View.VISIBLE);
        passportIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        identity.setIdentityNumber("");
        identity.setPassportNumber(passportEditText.getText().toString());
    }

    /**
     * EventBus reply to createGlobalUserIdentity. Success stores the returned identity on the
     * model and moves on. A network error reuses the activity's handler. Any other error shows a
     * dialog, and the form stays hidden until that dialog is accepted.
     */
    @org.greenrobot.eventbus.Subscribe
    @SuppressWarnings("unused")
    public void CreateGlobalUserIdentity(CreateGlobalUserIdentityEvent event) {
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            model.setGlobalUserIdentity(((GlobalUserIdentity) event.getData()));
            openDocumentScreen();
        } else {
            // The form was hidden in continueButtonClick, so every error path must call
            // showContent or the screen stays blank.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
                showContent();
            } else {
                // Falls back to the generic error string when the activity finds no message for
                // the event.
                String message = getBaseActivity().getErrorMessage(event) != null ? getBaseActivity().getErrorMessage(event) : getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(getContext()); // Build a new dialog
                builder.setMessage(message);

                // Restore the form once the error dialog is accepted
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        showContent();
                        errorDialog.dismiss();
                    }

                    @Override
                    public void onExtra() { // Not used

                    }

                    @Override
                    public void onDismiss() {

                    }
                });

                // show() returns before any tap can happen, so errorDialog is set before onAccept
                // can read it.
                errorDialog = builder.show(); // Show dialog
            }

        }
    }

    /**
     * EventBus reply to the initial load. The progress bar and form are restored whether or not
     * the call succeeded, so the user can still fill the form after an error.
     */
    @org.greenrobot.eventbus.Subscribe
    @SuppressWarnings("unused")
    public void GetGlobalUserIdentity(GetGlobalUserIdentityEvent event) {
        progressBar.setVisibility(View.GONE);
        // On error, identityExists stays false, so the next submit creates a new identity.
        showContent();
        if (!event.isError()) {
            GlobalUserIdentity globalUserIdentity = (GlobalUserIdentity) event.getData();
            this.model.setGlobalUserIdentity(globalUserIdentity);
            if( this.model!=null) {
                if (this.model.getGlobalUserIdentity() != null) {
                    fillIdentity(globalUserIdentity);
                    // In effect, identityExists becomes true whenever either name is non-null: the
                    // second test holds for any first name, null or not. Example: first name null
                    // and last name "Smith" gives true.
                    if (
                            this.model.getGlobalUserIdentity().getFirstName() == null &&
                                    this.model.getGlobalUserIdentity().getLastName() == null
                    ) {
                        identityExists = false;
                    } else if (
                            this.model.getGlobalUserIdentity().getFirstName() != "" ||
                                    this.model.getGlobalUserIdentity().getFirstName() != null
                    ) {
                        identityExists = true;
                    }
                } else {
                    // A null payload counts as no saved identity.
                    identityExists = false;
                }
            }
        } else {
            if (event.getError().isNetworkError())
                getBaseActivity().showNetworkError(event);
            else
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
        }
    }

    /**
     * EventBus reply to updateGlobalUserIdentity; it follows the create handler, but non-network
     * errors use the activity's error resource instead of a dialog.
     */
    @org.greenrobot.eventbus.Subscribe
    @SuppressWarnings("unused")
    public void UpdateGlobalUserIdentity(UpdateGlobalUserIdentityEvent event) {
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            model.setGlobalUserIdentity(((GlobalUserIdentity) event.getData()));
            openDocumentScreen();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
                showContent();
            } else {
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
                showContent();
            }
        }
    }

    /**
     * Next is only enabled after a successful validation pass, so this runs with the fields
     * already accepted once.
     */
    @OnClick(R.id.next)
    public void continueButtonClick() {
        // Validation runs first so the success callback can copy the ID or passport value into
        // identity before the names and gender are added to the same draft.
        validator.validate();
        identity.setFirstName(firstNameEditText.getText().toString());
        identity.setLastName(lastNameEditText.getText().toString());
        // Gender is sent in upper case, e.g. "Female" becomes "FEMALE".
        identity.setGender(genderNameTextView.getText().toString().toUpperCase());

        // Update an identity that was already captured, otherwise create a new one
        if (identityExists) {
            gwService.updateGlobalUserIdentity(identity);
        } else {
            gwService.createGlobalUserIdentity(identity);
        }
        // The form stays hidden until one of the EventBus replies calls showContent.
        hideContent();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates and binds the views, builds the validator, and adds watchers on the four text
     * fields. Each watcher re-runs validation after every edit, so the Next button's state follows
     * the form as it is typed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_dkyc_info, container, false);
        ButterKnife.bind(this, view);

        // Validator(this) reads the @NotEmpty annotations on this fragment's fields; the runtime
        // rules are added later in onViewCreated.
        validator = new Validator(this);
        validator.setValidationListener(this);

        lastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validator.validate();
            }
        });

        firstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validator.validate();
            }
        });

        idNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validator.validate();
            }
        });

        passportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validator.validate();
            }
        });

        return view;
    }

    /**
     * Hides every status icon and both error texts, disables Next, and then marks only the views
     * that appear in errors. A view is matched by its tag string, so the tags in the layout must
     * match these case labels.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        idIconImageView.setVisibility(View.GONE);
        passportIconImageView.setVisibility(View.GONE);
        firstNameIconImageView.setVisibility(View.GONE);
        lastNameIconImageView.setVisibility(View.GONE);
        genderText.setVisibility(View.GONE);
        materialDobText.setVisibility(View.GONE);
        next.setBackground(getResources().getDrawable(R.drawable.grey_background));
        next.setEnabled(false);

        for (int i = 0; i < errors.size(); i++) {
            ValidationError error = errors.get(i);

            // Errors for views with any other tag leave no mark.
            switch (error.getView().getTag().toString()) {
                case "firstname_edittext":
                    firstNameIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    firstNameIconImageView.setVisibility(View.VISIBLE);
                    break;
                case "id_edittext":
                    idIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    idIconImageView.setVisibility(View.VISIBLE);
                    break;
                case "passport_edittext":
                    passportIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    passportIconImageView.setVisibility(View.VISIBLE);
                    break;
                case "lastname_edittext":
                    lastNameIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    lastNameIconImageView.setVisibility(View.VISIBLE);
                    break;
                case "gender_validation":
                    genderText.setVisibility(View.VISIBLE);
                    break;
                case "material_dob_validation":
                    materialDobText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Chooses which document value goes into identity. A non-foreign BW resident gives the ID
     * only. Other non-foreign residents give the ID or the passport, based on the checked radio
     * button. Foreign nationals give both. With no status loaded, neither value is copied.
     */
    @Override
    public void onValidationSucceeded() {
        if (model.getGlobalUserStatus() != null) {
            if (!model.getGlobalUserStatus().isForeignNational()) {
                if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                    markIdValidOnly();
                } else {
                    // Same effect as markIdValidOnly, written inline.
                    if (idSelectionGroup.getCheckedRadioButtonId() == R.id.id_doc) {
                        idIconImageView.setVisibility(View.VISIBLE);
                        idIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
                        identity.setIdentityNumber(idNumberEditText.getText().toString());
                        identity.setPassportNumber("");
                    } else {
                        markPassportValid();
                    }
                }
            } else {
                markIdAndPassportValid();
            }
        }
        // Names always get success icons here, and the gender and date error texts are cleared,
        // since every rule has passed.
        firstNameIconImageView.setVisibility(View.VISIBLE);
        firstNameIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        lastNameIconImageView.setVisibility(View.VISIBLE);
        lastNameIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        genderText.setVisibility(View.GONE);
        materialDobText.setVisibility(View.GONE);

        next.setBackground(getResources().getDrawable(R.drawable.blue_background));
        next.setEnabled(true);
    }

    /**
     * Tags the screen load, creates the identity draft, requests the saved identity, hides the
     * form until the reply, then sets up rules for the user's residency and the document-type
     * toggle. It also adds a second set of watchers that clear the success icons or derive the
     * date of birth from an ID number.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reports this screen as step 0 to the hosting activity.
        getBaseActivity().setSignupStep(0);

        HashMap<String, String> applicationSelected = new HashMap<>();
        applicationSelected.put("journey", "DKYC");
        applicationSelected.put("screen_name",  "Document Screen");
        applicationSelected.put("event",  "Screen Load");
        applicationSelected.put("selection_widget",  null);
        applicationSelected.put("input_widget",  null);
        applicationSelected.put("residency",  model.getGlobalUserStatus().getResidency());


        String screenTag = getResources().getString(R.string.tagging_dkyc_identity_screen_tag);
        String walletId = "TEST_WALLET";
        Log.d(TAG, "onResume: jdoe itagging "+ screenTag + " walletId: "+ walletId);
        AnalyticsTracker.logStateToAll(screenTag, applicationSelected, AnalyticsTracker.EventType.PAGE, getContext());

        /**Initialise fields with global user status */
        identity = new GlobalUserIdentity();

        // The request is sent before the form is hidden; the reply is handled by
        // GetGlobalUserIdentity.
        gwService.getGlobalUserIdentity();
        progressBar.setVisibility(View.VISIBLE);

        hideContent();

        // ID rules are applied first; for foreign nationals applyForeignNationalRules then
        // replaces them with its own set.
        applyResidencyIdRules();

        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().isForeignNational()) {
                passportRelativeLayout.setVisibility(View.VISIBLE);
                applyForeignNationalRules();
            }
        }

        // The radio group switches between ID-only and passport-only rules; validate() at the end
        // updates the icons and the Next button for the new mode.
        idSelectionGroup.setOnCheckedChangeListener((new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.id_doc) {
                            validator.removeRules(passportEditText);
                            validator.removeRules(idNumberEditText);
                            // The passport text is cleared so a hidden, stale value cannot reach
                            // identity.
                            passportEditText.getText().clear();
                            applyResidencyIdRules();

                            passportRelativeLayout.setVisibility(View.GONE);
                            idRelativeLayout.setVisibility(View.VISIBLE);
                        } else if (checkedId == R.id.passport_doc) {
                            applyPassportOnlyRules();
                        }
                        validator.validate();
                    }
                }
        ));

        // Captured once, when the view is created, and used by the ID watcher below for the age
        // test.
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // Runs after the validating watcher on the same field from onCreateView, since TextView
        // calls its watchers in the order they were added.
        idNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first six digits of a South African ID number hold the date of birth (YYMMDD)
                if (model.getGlobalUserStatus().getNationality().equals("ZA") && model.getGlobalUserStatus().getResidency().equals("ZA")) {
                    // Fires only when the text is exactly six characters long, so later digits do
                    // not change the derived date, and a longer value entered in one step skips
                    // this branch.
                    if (s.length() == 6) {
                        String shortYear = String.valueOf(year).substring(2, 4);
                        String inputDate = s.subSequence(0, 2).toString();

                        // Age test on the two-digit year, for example with a current year ending
                        // in 24: "85" is greater, so isAdult is false (century 19); "03" gives
                        // 24-3=21, so isAdult is true (century 20); "10" gives 14, so isAdult is
                        // false (century 19).
                        if (Integer.parseInt(inputDate) > Integer.parseInt(shortYear)) {
                            isAdult = false;
                        } else {
                            int delta = Integer.parseInt(shortYear) - Integer.parseInt(inputDate);

                            if (delta >= 18) isAdult = true;
                            else isAdult = false;
                        }
                        String dob = s.subSequence(0, 6).toString();
                        setDateFromIdNumber(dob);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                idIconImageView.setVisibility(View.GONE);
            }
        });

        passportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passportIconImageView.setVisibility(View.GONE);
            }
        });

        firstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                firstNameIconImageView.setVisibility(View.GONE);
            }
        });

        lastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lastNameIconImageView.setVisibility(View.GONE);
            }
        });

        // With no user on the model, fixed sample text is shown instead of the email and phone
        // number.
        emailTextView.setText(model.getUser() != null ? model.getUser().getEmail() : "email@mail.example");
        phoneNumberTextView.setText(model.getUser() != null ? model.getUser().getPhoneNumber() : "082 123 4567");
    }

    /**
     * Called through the adapter's lambda. It dismisses the current sheet, then applies the choice
     * only when the sheet code is "string".
     */
    @Override
    public void onItemSelected(String sheetCode, int index) {
        genderBottomSheet.dismiss(); // Dismiss the sheet

        // Re-validating here updates the gender error text and the Next button at once.
        if (sheetCode.equals("string")) {
            genderNameTextView.setText(genderForIndex(index));
            validator.validate();
        }
    }

    /**
     * Builds a new adapter and sheet on each tap and keeps the latest sheet in genderBottomSheet
     * so onItemSelected can dismiss it.
     */
    @OnClick(R.id.genderNameTextView)
    public void selectGender() {
        final ArrayList<String> items = buildGenderOptions();

        CountryListAdapter<String> adapter =
                new CountryListAdapter<>(getContext(), items, (sheetCode, position) -> {
                    onItemSelected(sheetCode, position);
                });

        genderBottomSheet = CountrySelectorSheet.newInstance(getContext(), adapter);
        genderBottomSheet.show(getFragmentManager(), "gender_bottomsheet");
    }

    /**
     * Opens a date picker limited to dates at least eighteen years back. A chosen date is stored
     * through applyDateOfBirth and then triggers validation.
     */
    @OnClick(R.id.materialDateEditTextView)
    public void selectMaterialDate() {
        // This local calendar is only logged; the picker's limits come from
        // getEighteenYearsAgoMillis, which uses UTC to match the picker's day values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        Log.d(TAG, "selectMaterialDate: jdoe [debug] date 18 ago: "+calendar.getTime().toString());

        // The same value serves as the picker's end bound, its validator point and its starting
        // selection.
        long eightTeenYearsAgo = getEighteenYearsAgoMillis();
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        builder.setStart(-1576800000000l);
        builder.setEnd(eightTeenYearsAgo);
        // Only dates at least eighteen years back can be picked
        // Inclusive, so someone turning eighteen today can still be picked.
        builder.setValidator(DateValidatorPointBackward.before(eightTeenYearsAgo));
        CalendarConstraints constraints = builder.build();

        MaterialDatePicker<Long> datePicker = DatePickers.buildMaterialDatePicker(getContext(), "Date Of birth", eightTeenYearsAgo, constraints, new com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long>() {
            @Override
            public void onPositiveButtonClick(Long selectedMillis) {
                // The selection is a UTC-midnight millisecond value from the picker; validation
                // then runs so the date error clears and Next can become enabled.
                applyDateOfBirth(selectedMillis);
                validator.validate();
            }
        });

        datePicker.show(getBaseActivity().getSupportFragmentManager(), "DOB_PICKER");
    }
}
