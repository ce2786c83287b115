/*
 * Runs the sign-up form for a DKYC user: it collects email, nationality, residency, phone number
 * and consent choices, checks them locally with Saripaar field annotations, and then asks the
 * service to validate the user. Country and dial-code pickers open CountrySearchActivity for a
 * result with request codes 1, 2 and 3, and onActivityResult writes the picks into the shared
 * nationality and residency fields and the dial-code label. A location prompt shown at start can
 * prefill both countries from the device's last known position. onValidationSucceeded fills the
 * shared globalUser form and sends it, and the ValidateGlobalUserEvent reply routes to ActYYYY
 * with a built DKYCUser or to ActDDDDDD. A registration id is created once, persisted in
 * preferences and attached to analytics state and to the built user.
 */
package za.co.melmevel.melmevel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmEmail;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;

import com.fasterxml.uuid.Generators;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CountryListAdapter;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.DKYCUser;
import za.co.melmevel.melmevel.domain.DialCodes;
import za.co.melmevel.melmevel.domain.form.ValidateGlobalUser;
import za.co.melmevel.melmevel.fragment.ConfirmDialogFragment;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.ValidateGlobalUserEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DataPolicyDialog;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * This activity initiates the sign up process for a DKYC user.
 *
 */

public class GlobalSignUpActivity extends BaseActivity implements Validator.ValidationListener, CountryListAdapter.OnItemSelectListener {

    /**
     * Saripaar checks this field as an email address when signupButtonClick calls
     * validator.validate().
     */
    @BindView(R.id.email_editttext) @Email ActivatableEditText emailEditText;
    @BindView(R.id.confirm_email_editttext) @ConfirmEmail ActivatableEditText confirmEmailEditText;
    @BindView(R.id.nationalityLayout) RelativeLayout nationalityLayout;
    @BindView(R.id.nationalityImageView) ImageView nationalityImageView;
    @BindView(R.id.nationalityDropDownImageView) ImageView nationalityDropdownImageView;
    @BindView(R.id.nationalityNameTextView) TextView nationalityNameTextView;
    @BindView(R.id.countryResidencyLayout) RelativeLayout countryResidencyLayout;
    @BindView(R.id.countryResidencyImageView) ImageView countryOfResidencyImageView;
    @BindView(R.id.countryResidencyDropDownImageView) ImageView countryOfResidencyDropdownImageView;
    @BindView(R.id.countryResidencyNameTextView) TextView countryOfResidencyNameTextView;
    @BindView(R.id.permanent_resident_radio_button_layout) RelativeLayout permanentResidentLayout;
    @BindView(R.id.permanent_resident_tooltip) LinearLayout permanentResidentTooltip;
    @BindView(R.id.permanent_resident_select) RadioGroup permanentResidentRadioGroup;
    @BindView(R.id.permanent_resident_select_no_radio) RadioButton permanentResidentRadioNoButton;
    @BindView(R.id.permanent_resident_select_yes_radio) RadioButton permanentResidentRadioYesButton;
    @BindView(R.id.phone_code_layout) LinearLayout phoneCodeLayout;
    @BindView(R.id.phone_code_icon_imageview) ImageView phoneCountryCodeImageView;
    @BindView(R.id.phone_code_number_textview) TextView phoneCountryCodeTextView;
    @BindView(R.id.phone_icon_imageview) ImageView phoneIconImageView;
    /**
     * The 8 to 15 character rule covers only the typed local number; getFullPhoneNumber later puts
     * the dial-code text in front, so the string sent can be longer than 15.
     */
    @BindView(R.id.phone_editttext) @Length(min = 8, max = 15, message = "Phone number must be between 8 and 15 characters long" ) ActivatableEditText phoneNumberEditText;
    @BindView(R.id.email_icon_imageview) ImageView emailImageView;
    @BindView(R.id.confirm_email_icon_imageview) ImageView confirmEmailImageView;
    @BindView(R.id.data_policy_checkbox) CheckBox dataPolicyCheckbox;
    @BindView(R.id.data_policy_textview) TextView dataPolicyTexTView;
    @BindView(R.id.marketing_consent_checkbox) CheckBox marketingConsentCheckbox;
    @BindView(R.id.manage_data_policy_textView) TextView manageDataPolicyTextView;
    @BindView(R.id.sign_up_next) Button signUpButton;

    /**
     * Created in onCreate with this activity as its listener, so each validate() call ends in
     * onValidationSucceeded or onValidationFailed.
     */
    public Validator validator;
    /**
     * Form object sent to service.validateGlobalUser; consent flags are set on it from onCreate
     * and the consent controls, and email, countries and phone are filled only at submit time.
     */
    public ValidateGlobalUser globalUser;
    /**
     * Overwritten by the privacy-status callback in onValidationSucceeded: true only for OPT_IN,
     * false for OPT_OUT and for any other status.
     */
    public boolean analyticsConsent = true;
    public Dialog errorDialog;
    /**
     * Both start as the first default country from loadCountries, so they are not null at submit
     * time, and are replaced by a picker result or a location lookup.
     */
    public Country nationality, residency;
    /**
     * Either the freshly generated compact UUID or the value read back from preferences, so the
     * same id is reused across launches once stored.
     */
    public String registrationId;
    /**
     * Set by the yes/no radio buttons and forced back to false whenever the permanent-residence
     * question is hidden.
     */
    private boolean permanentResident;

    /**
     * List handed to every CountrySearchActivity launch; it stays null until getCountriesHandler
     * receives a successful GetCountriesEvent, so an early picker tap sends a null extra.
     */
    private ArrayList<Country> countries;
    /**
     * Null until the data policy dialog has been confirmed once; ManageDataPolicy uses that null
     * to preselect analytics as checked.
     */
    private Boolean analyticsConsentChoice = null;
    public Dialog locationDialog;
    /**
     * Permission request code matched in onRequestPermissionsResult; it is only compared there and
     * never used with startActivityForResult.
     */
    private static int locationPermissionRequestCode = 16;

    /**
     * Every callback is empty; the listener exists only to give requestSingleUpdate in
     * getLastKnownLocation a target, so the update it asks for is discarded.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
    };

    /**
     * Checks only the GPS provider, so the enable-location prompt appears when GPS is off even if
     * a network provider is on.
     */
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) this.getSystemService( Context.LOCATION_SERVICE );
        return lm.isProviderEnabled( LocationManager.GPS_PROVIDER );
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true return from setContentLayout skips the rest of setup, so no bound view or
        // validator is touched in that case.
        if (setContentLayout(R.layout.activity_act_global_sign_up)) return;

        Intercom.client().setInAppMessageVisibility(Intercom.GONE);
        setToolbarTitle (getString(R.string.signup));

        // The registration id is made only on the first launch and stored with
        // StringResolver.resolveSecond and crypto; later launches read it back through
        // resolveFirst with the same key, so both calls must keep using the same key and crypto
        // object.
        if (!preferences.contains("u.i.a.c")) {

            // A time-based UUID with its hyphens stripped, giving 32 hex characters.
            String uuid = toCompactUuid(newUuid());
            preferences.edit().putString("u.i.a.c", StringResolver.resolveSecond(uuid, this, crypto)).apply();

            registrationId = uuid;

        } else {
            registrationId = StringResolver.resolveFirst(preferences.getString("u.i.a.c", ""), this, crypto);
        }

        // Analytics privacy starts as opted in; ManageDataPolicy may later switch it to UNKNOWN.
        MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN);

        // Screen-state analytics carries the registration id, so the id must be resolved above
        // before this call.
        HashMap<String, String> itaggingData = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), registrationId);
        Log.d("GlobalSignUpActivity", "onCreate: ikhom itagging " + getString(R.string.tagging_sa_resident_fn__screen) + " UUID: TESTING_UUID");
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_sa_resident_fn__screen), itaggingData);

        validator = new Validator(this);
        validator.setValidationListener(this);

        // The location prompt is shown right away; accepting it is the only path into
        // checkLocationAndDetect.
        createLocationDialog();
        setupLinks();

        // Each watcher hides its field's success or failure icon on any edit, so a marker from an
        // earlier validation never stays next to changed text.
        emailEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                emailImageView.setVisibility(View.GONE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        confirmEmailEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                confirmEmailImageView.setVisibility(View.GONE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                phoneIconImageView.setVisibility(View.GONE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        // Starts the country fetch and sets the default nationality and residency; the list itself
        // arrives later in getCountriesHandler.
        loadCountries();

        // Consent defaults are true for both analytics and marketing until the data policy dialog
        // or the marketing checkbox changes them.
        globalUser = new ValidateGlobalUser();
        globalUser.setAnalyticalConsent(analyticsConsent);
        globalUser.setMarketingConsent(true);

    }

    /**
     * For example, 8-4-4-4-12 groups of 36 characters become one 32-character string.
     */
    private String toCompactUuid (UUID uuid) {
        return uuid.toString().replaceAll("-", "");
    }

    /**
     * Builds a drawable name from the display name: "South Africa" becomes "flag_south_africa".
     * When no such drawable exists, getIdentifier returns 0, getDrawable(0) throws, and the catch
     * returns the generic user icon instead.
     */
    private Drawable getCountryFlag(String countryName) {

        try {

            String drawableName = "flag_" + countryName.replaceAll("\\s+", "_").toLowerCase(Locale.ROOT);
            int resourceId = getResources().getIdentifier(drawableName, "drawable", getPackageName());

            return getResources().getDrawable(resourceId);

        } catch (Exception e) {

            return getResources().getDrawable(R.drawable.ic_shyft_user_alt);

        }
    }

    /**
     * Index 0 to 3 picks from the fixed list in the order South Africa, Zimbabwe, Angola, Botswana
     * (2 gives Angola); any other index falls back to index 0. The order matches getFlagResId and
     * getDialCodeLabel.
     */
    private Country getCountryByIndex(int index) {

        // A new list of new Country objects on every call, so each returned default is a separate
        // instance.
        ArrayList<Country> countries = defaultCountries();

        switch (index) {

            case 0:
                return countries.get(0);

            case 1:
                return countries.get(1);

            case 2:
                return countries.get(2);

            case 3:
                return countries.get(3);

        }

        return countries.get(0);

    }

    /**
     * Only starts local validation; the service call happens in onValidationSucceeded when every
     * annotated field passes.
     */
    @OnClick(R.id.sign_up_next)
    public void signupButtonClick() {

        validator.validate();

    }

    @OnClick(R.id.permanent_resident_tooltip)
    public void permanentResidentTooltopClick() {

        TooltipDialog tooltipDialog = TooltipDialog.create(this);
        tooltipDialog.setHeading("What is permanent residency?");
        tooltipDialog.setTitle(getString(R.string.permanent_residence_explained));
        tooltipDialog.show();

    }

    /**
     * Makes a time-based UUID with the generator library and turns it into a java.util.UUID by
     * parsing its string form.
     */
    private UUID newUuid () {

        String uuid = Generators.timeBasedGenerator().generate().toString();
        return UUID.fromString(uuid);

    }

    /**
     * Four countries are added in the order ZA, ZW, AO, BW; index-based lookups in
     * getCountryByIndex rely on this order.
     */
    private ArrayList<Country> defaultCountries() {
        ArrayList<Country> countryLists = new ArrayList<>();

        Country southAfrica = new Country();
        Country zimbabwe = new Country();
        Country botswana = new Country();
        Country namibia = new Country();
        Country angola = new Country();

        southAfrica.setValue("ZA");
        southAfrica.setDisplayName("South Africa");

        zimbabwe.setValue("ZW");
        zimbabwe.setDisplayName("Zimbabwe");

        angola.setDisplayName("Angola");
        angola.setValue("AO");

        namibia.setValue("NA");
        namibia.setDisplayName("Namibia");

        botswana.setValue("BW");
        botswana.setDisplayName("Botswana");

        countryLists.add(southAfrica);
        countryLists.add(zimbabwe);
        countryLists.add(angola);
        countryLists.add(botswana);

        return countryLists;
    }

    /**
     * Joins the dial-code label text and the typed number with no separator, for example "+27" and
     * "821234567" give "+27821234567".
     */
    private String getFullPhoneNumber() {

        return phoneCountryCodeTextView.getText().toString() + phoneNumberEditText.getText().toString();

    }

    /**
     * Opens the analytics consent dialog; confirming it writes the choice to globalUser, records
     * it in analyticsConsentChoice and sets the analytics privacy status to OPT_IN or UNKNOWN.
     */
    @OnClick(R.id.manage_data_policy_textView)
    public void ManageDataPolicy() {

        Boolean analyticsSelection = null;

        // Before any confirmation the dialog shows analytics as checked; afterwards it shows the
        // value last stored on globalUser.
        if (analyticsConsentChoice == null) {
            analyticsSelection = true;
        } else {
            analyticsSelection = globalUser.isAnalyticalConsent();
        }

        DataPolicyDialog dataPolicyDialog = DataPolicyDialog.create(this);
        dataPolicyDialog.setTitle(getString(R.string.modal_shyft_data_policy));
        dataPolicyDialog.setBulletOneText(getString(R.string.modal_analytics_bullet_one));
        dataPolicyDialog.setBulletTwoText(getString(R.string.modal_analytics_bullet_two));
        dataPolicyDialog.setAnalyticsChecked(analyticsSelection);
        dataPolicyDialog.setListener(new DataPolicyDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean analyticsChecked) {

                globalUser.setAnalyticalConsent(analyticsChecked);
                analyticsConsentChoice = analyticsChecked;
                if (analyticsChecked) {
                    MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN);
                } else {
                    MobileCore.setPrivacyStatus(MobilePrivacyStatus.UNKNOWN);
                }

            }
        });

        // The returned dialog is kept in errorDialog, the same field the error dialogs use, so it
        // replaces any dialog reference held there.
        errorDialog = dataPolicyDialog.show();

    }

    /**
     * Styles three text views with spans whose fixed character offsets assume the current text of
     * the string resources; changing the wording or a translation shorter than an end offset moves
     * the link, or makes setSpan throw IndexOutOfBoundsException.
     */
    private void setupLinks() {

        SpannableString spannableString = new SpannableString(getResources().getString(R.string.data_policy_message));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                startActivity(new Intent(GlobalSignUpActivity.this, DataPolicyActivity.class));

            }
        };
        // Characters 29 up to but not including 46 of the data policy message become a link to
        // DataPolicyActivity; LinkMovementMethod below is needed for the tap to reach the span.
        spannableString.setSpan(clickableSpan, 29, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataPolicyTexTView.setText(spannableString);
        dataPolicyTexTView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString sb = new SpannableString(getString(R.string.sign_up_more_info_message));

        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Characters 20 to 24 of the more-info message get underline, blue colour and a click
        // target that opens DataPolicyActivity with a title and link extra.
        sb.setSpan(underlineSpan, 20, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        sb.setSpan(foregroundColorSpan, 20, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        ClickableSpan someClickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(GlobalSignUpActivity.this, DataPolicyActivity.class);
                intent.putExtra("title", "Exampay");
                intent.putExtra("link", "https://exampay.example/");
                startActivity(intent);

            }
        };
        sb.setSpan( someClickableSpan, 20, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        SpannableString ssb = new SpannableString(getString(R.string.manage_data_policy_text));
        UnderlineSpan underlineSpanManageLink = new UnderlineSpan();

        // The whole manage-data-policy text is underlined; taps are handled by the view's own
        // click binding on ManageDataPolicy, not by a span.
        ssb.setSpan(underlineSpanManageLink, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        manageDataPolicyTextView.setText(ssb);

    }

    /**
     * The yes and no buttons only set the flag; hidePermanentResidentQuestion clears both the flag
     * and the group's check.
     */
    @OnClick(R.id.permanent_resident_select_yes_radio)
    public void selectedYesPermanentResident() {

        permanentResident = true;

    }

    @OnClick(R.id.permanent_resident_select_no_radio)
    public void selectedNoPermanentResident() {

        permanentResident = false;

    }

    /**
     * Handles the service reply to validateGlobalUser. A valid user goes to ActYYYY with a
     * DKYCUser; an invalid one goes to ActDDDDDD with the chosen countries; a network error offers
     * a dialog whose accept closes this screen; any other error shows a message that accept only
     * dismisses.
     */
    @Subscribe
    public void ValidateGlobalUser(ValidateGlobalUserEvent event) {

        if (!event.isError()) {

            ValidateGlobalUser data = (ValidateGlobalUser) event.getData();

            if (data.isValidUser()) {

                // The phone number from the reply gets a "+" in front; the email and analytics
                // consent also come from the reply, while countries, registration id, permanent
                // residence and marketing consent come from this activity's state.
                String phoneNumber = "+"+data.getPhoneNumber();
                DKYCUser dkycUser = buildGlobalUser(data.getEmail(), nationality, residency, phoneNumber, registrationId, data.isAnalyticalConsent(), permanentResident, globalUser.isMarketingConsent());
                Intent intent = new Intent(this, ActYYYY.class);
                intent.putExtra("GLOBAL_USER", dkycUser);
                startActivity(intent);


            } else {

                Intent intent = new Intent(this, ActDDDDDD.class);
                intent.putExtra("NATIONALITY", nationality);
                intent.putExtra("RESIDENCY", residency);
                startActivity(intent);

            }

        } else if (event.getError().isNetworkError()) {

            DialogBuilder builder = DialogBuilder.create(this);
            builder.setMessage(getString(R.string.error_network_unavailable));
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onAccept() {

                    GlobalSignUpActivity.this.finish();

                }

                @Override
                public void onExtra() {

                }
            });
            errorDialog = builder.show();

        } else {

            String message = getErrorMessage(event);
            DialogBuilder builder = DialogBuilder.create(this);
            builder.setMessage(message);
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onAccept() {

                    // errorDialog holds this dialog by then, because builder.show() below assigns
                    // it before the user can press accept.
                    errorDialog.dismiss();

                }

                @Override
                public void onExtra() {

                }
            });
            errorDialog = builder.show();

        }

    }

    /**
     * Copies the arguments into a new DKYCUser and adds the device's ANDROID_ID from secure
     * settings as the device id.
     */
    private DKYCUser buildGlobalUser(String email, Country nationality, Country residency, String phoneNumber, String registrationId, boolean dataConsent, boolean permanentResident, boolean marketing) {

        DKYCUser dkycUser = new DKYCUser();
        dkycUser.setEmail(email);
        dkycUser.setAnalyticalConsent(dataConsent);
        dkycUser.setDeviceId(Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID));
        dkycUser.setNationality(nationality);
        dkycUser.setResidency(residency);
        dkycUser.setPhoneNumber(phoneNumber);
        dkycUser.setRegistrationID(registrationId);
        dkycUser.setPermanentResident(permanentResident);
        dkycUser.setMarketingConsent(marketing);

        return dkycUser;

    }

    /**
     * The layout is disabled until onActivityResult handles request code 2, so a second tap cannot
     * open a second picker.
     */
    @OnClick(R.id.nationalityLayout)
    public void nationalityDropdownClick() {

        nationalityLayout.setEnabled(false);

        Intent intent = new Intent(this, CountrySearchActivity.class);
        intent.putExtra("COUNTRIES_LIST", countries);

        startActivityForResult(intent, 2);

    }

    /**
     * Same pattern with request code 1 for the residency picker.
     */
    @OnClick(R.id.countryResidencyLayout)
    public void countryOfResidencyDropdownClick() {

        countryResidencyLayout.setEnabled(false);

        Intent intent = new Intent(this, CountrySearchActivity.class);
        intent.putExtra("COUNTRIES_LIST", countries);

        startActivityForResult(intent, 1);

    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is residency: the layout is re-enabled whatever the result, and a picked country
        // always hides and resets the permanent-residence question, even when nationality would
        // call for it.
        if (requestCode == 1) {

            countryResidencyLayout.setEnabled(true);

            if (resultCode == RESULT_OK) {

                if (data != null) {

                    Country residencyCountry = (Country) data.getSerializableExtra("COUNTRY_SEARCH");
                    countryOfResidencyNameTextView.setText(residencyCountry.getDisplayName());
                    countryOfResidencyImageView.setImageDrawable(getCountryFlag(residencyCountry.getDisplayName()));
                    residency = residencyCountry;
                    hidePermanentResidentQuestion();

                }
            }
        }

        // Code 3 is the phone dial code: the label becomes "+" plus the picked country's dialing
        // code, and the flag is looked up by display name.
        if (requestCode == 3) {

            phoneCodeLayout.setEnabled(true);

            if (resultCode == RESULT_OK) {

                if (data != null) {

                    Country selectedDialNumber = (Country) data.getSerializableExtra("DIAL_CODE");
                    phoneCountryCodeTextView.setText("+"+selectedDialNumber.getDialingCode().toString());
                    phoneCountryCodeImageView.setImageDrawable(getCountryFlag(selectedDialNumber.getDisplayName()));

                }

            }

        }

        // Code 2 is nationality: the layout is re-enabled, and the permanent-residence question is
        // shown only when residency is ZA and the new nationality is not ZA, for example residency
        // ZA with nationality ZW shows it, while ZA with ZA hides it. With any other residency its
        // visibility is left as it was.
        if (requestCode == 2) {

            nationalityLayout.setEnabled(true);

            if (resultCode == RESULT_OK) {

                if (data != null) {

                    Country nationalityCountry = (Country) data.getSerializableExtra("COUNTRY_SEARCH");
                    nationalityNameTextView.setText(nationalityCountry.getDisplayName());
                    nationalityImageView.setImageDrawable(getCountryFlag(nationalityCountry.getDisplayName()));
                    nationality = nationalityCountry;

                    if (residency != null) {
                        if (residency.getValue().equals("ZA")) {
                            if (!nationalityCountry.getValue().equals("ZA")){
                                permanentResidentLayout.setVisibility(View.VISIBLE);
                            } else {
                                hidePermanentResidentQuestion();
                            }
                        }
                    }

                }

            }

        }

    }

    /**
     * Hiding, setting the flag to false and clearing the radio group together keep a hidden
     * question from sending a stale yes.
     */
    private void hidePermanentResidentQuestion() {

        permanentResidentLayout.setVisibility(View.GONE);
        permanentResident = false;
        permanentResidentRadioGroup.clearCheck();

    }

    /**
     * Needs both location permissions from API 23 on; if they are missing it requests them and
     * stops, and onRequestPermissionsResult resumes the flow. With permission, GPS off leads to a
     * prompt that opens the location settings screen, and GPS on goes straight to detection.
     */
    private void checkLocationAndDetect() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasLocationPermission()) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, locationPermissionRequestCode);
                return;
            }
        }

        if (!isGpsEnabled()) {

            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setMessageResId(R.string.location_please_enable);
            dialog.setListener(new ConfirmDialogFragment.ConfirmListener() {

                @Override
                public void onNegative(DialogFragment dialog) {

                }

                @Override
                public void onPositive(DialogFragment dialog) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            dialog.show(getSupportFragmentManager(), "enable_gps");

        } else {
            detectLocationCountry();
        }

    }

    /**
     * The dialog reference is stored so its dismiss button can close it; onAccept starts the
     * permission and GPS check.
     */
    private void createLocationDialog() {

        DialogBuilder builder = DialogBuilder.create(this);
        builder.setTitle("Enable location data");;
        builder.setMessage("We make use of your location data to help facilitate and enhance the account verification process.");
        builder.setAcceptText("OK");
        builder.setDismissText("Maybe later");
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                locationDialog.dismiss();
            }

            @Override
            public void onAccept() {
                checkLocationAndDetect();
            }

            @Override
            public void onExtra() {

            }
        });

        locationDialog = builder.show();

    }

    /**
     * On success the fetched list goes through the model's sorting setter and the model's list
     * becomes the picker list, then loading is hidden. A network error uses the shared handler,
     * and any other error shows a dialog whose accept closes this screen.
     */
    @Subscribe
    public void getCountriesHandler(GetCountriesEvent event) {

        if (!event.isError()) {

            ArrayList<Country> countries = (ArrayList<Country>) event.getData();
            this.model.setSortCountries(countries);
            this.countries = (ArrayList<Country>) model.getCountries();

            showLoading(false);

        } else {

            if (event.getError().isNetworkError()) {

                showNetworkError(event);

            } else {

                String message = getErrorMessage(event);

                DialogBuilder builder = DialogBuilder.create(this);
                builder.setMessage(message);
                builder.setAcceptText(R.string.ok);
                builder.setListener(new DialogBuilder.ButtonListener() {

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {
                        finish();
                    }

                    @Override
                    public void onExtra() {

                    }
                });

                errorDialog = builder.show();

            }

        }
    }

    /**
     * The default countries are set at once, so nationality and residency are usable even before
     * the fetch finishes or when it fails.
     */
    private void loadCountries() {

        service.getCountries();

        nationality = getCountryByIndex(0);
        residency = getCountryByIndex(0);

    }

    /**
     * No last known location falls back to the first default country for both fields.
     */
    private void detectLocationCountry() {

        if (getLastKnownLocation() != null) {
            setCountryFromLocation(getLastKnownLocation());
        } else {
            nationality = getCountryByIndex(0);
            residency = getCountryByIndex(0);
        }

    }

    /**
     * Walks the enabled providers and returns the first non-null last known location. For each
     * provider without one it asks for a single update, which the empty listener ignores, and goes
     * on. A SecurityException ends the search, so null is returned unless an earlier provider
     * succeeded.
     */
    private Location getLastKnownLocation() {

        Location realLocation = null;
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {

            try {
                realLocation = locationManager.getLastKnownLocation(provider);
                if (realLocation == null) {
                    locationManager.requestSingleUpdate(provider, locationListener, null);
                    continue;
                }
                else {
                    bestLocation = realLocation;
                    break;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                break;
            }

        }

        return bestLocation;

    }

    /**
     * Reverse-geocodes at most one address and uses its country name and code for both nationality
     * and residency, updating both labels and flags. No address or an IOException from the
     * geocoder falls back to the first default country for both.
     */
    private void setCountryFromLocation(Location location) {

        Geocoder geocoder = new Geocoder(GlobalSignUpActivity.this);
        List<Address> addresses;

        try {

            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            if (addresses.size() > 0) {

                Country country = new Country();
                country.setDisplayName(addresses.get(0).getCountryName());
                country.setValue(addresses.get(0).getCountryCode());

                nationalityNameTextView.setText(country.getDisplayName());
                nationalityImageView.setImageDrawable(getCountryFlag(country.getDisplayName()));
                countryOfResidencyNameTextView.setText(country.getDisplayName());
                countryOfResidencyImageView.setImageDrawable(getCountryFlag(country.getDisplayName()));

                nationality = country;
                residency = country;

            } else {

                nationality = getCountryByIndex(0);
                residency = getCountryByIndex(0);

            }

        } catch (IOException e) {

            nationality = getCountryByIndex(0);
            residency = getCountryByIndex(0);

        }

    }

    /**
     * Both fine and coarse permission must be granted; checkLocationAndDetect requests both.
     */
    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Index 1, 2 and 3 give the Zimbabwe, Angola and Botswana flags; any other index gives the
     * South African flag, matching the order in defaultCountries.
     */
    private int getFlagResId(int index) {

        switch (index) {
            case 1 : return R.drawable.flag_zim;
            case 2 : return R.drawable.flag_angola;
            case 3 : return R.drawable.flag_bots;
        }

        return R.drawable.flag_zar;
    }

    /**
     * Returns the label used as the lookup key in onItemSelected; the South African label has two
     * spaces before the dash, so a lookup table keyed on it must match that spacing exactly.
     */
    private String getDialCodeLabel(int index) {

        switch (index) {
            case 1 : return  "+263 - Zimbabwe";
            case 2 : return "+244 - Angola";
            case 3 : return "+267 - Botswana";
        }

        return "+27  - South Africa";
    }

    /**
     * The sign-up button is enabled with a blue background only while the data policy box is
     * checked, and disabled with a grey one otherwise.
     */
    @OnCheckedChanged(R.id.data_policy_checkbox)
    public void checkboxClicked() {

        if (dataPolicyCheckbox.isChecked()) {

            signUpButton.setEnabled(true);
            signUpButton.setBackground(getResources().getDrawable(R.drawable.blue_background));

        } else {

            signUpButton.setEnabled(false);
            signUpButton.setBackground(getResources().getDrawable(R.drawable.grey_background));

        }

    }

    /**
     * Mirrors the checkbox into globalUser so the marketing choice is sent with the validation
     * request and copied into the DKYCUser.
     */
    @OnCheckedChanged(R.id.marketing_consent_checkbox)
    public void marketingCheckboxClicked() {

        if (marketingConsentCheckbox.isChecked()) {
            globalUser.setMarketingConsent(true);
        } else {
            globalUser.setMarketingConsent(false);
        }

    }

    /**
     * Uses request code 3 and disables the layout until onActivityResult re-enables it.
     */
    @OnClick(R.id.phone_code_layout)
    public void phoneCodeSelection () {

        phoneCodeLayout.setEnabled(false);
        Intent intent = new Intent(GlobalSignUpActivity.this, CountrySearchActivity.class);
        intent.putExtra("COUNTRIES_LIST", countries);
        startActivityForResult(intent, 3);

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {

        getMenuInflater().inflate (R.menu.chat_message_menu, menu);

        return super.onCreateOptionsMenu (menu);

    }

    /**
     * A tap on the chat item opens the help contact string resource as a URI with ACTION_VIEW; the
     * method returns false for every item.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        if (item.getItemId() == R.id.chat_menu_item) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.need_help_contact)));
            startActivity(browserIntent);

        }

        return false;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, which is fine location since it is requested
        // first; a denial leaves both countries on the first default.
        if (requestCode == locationPermissionRequestCode) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                detectLocationCountry();
            } else {
                nationality = getCountryByIndex(0);
                residency = getCountryByIndex(0);
            }

        }

    }

    /**
     * Navigating up runs the back-press handling first and then the superclass behaviour.
     */
    @Override
    public boolean onSupportNavigateUp () {

        onBackPressed();
        return super.onSupportNavigateUp();

    }

    /**
     * Shows success icons on all three fields, then reads the analytics privacy status through a
     * callback into analyticsConsent. Email, countries and full phone number are copied into
     * globalUser, and the form goes to the service, whose answer arrives as a
     * ValidateGlobalUserEvent.
     */
    @Override
    public void onValidationSucceeded() {

        emailImageView.setVisibility(View.VISIBLE);
        emailImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        confirmEmailImageView.setVisibility(View.VISIBLE);
        confirmEmailImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        phoneIconImageView.setVisibility(View.VISIBLE);
        phoneIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));

        MobileCore.getPrivacyStatus(new AdobeCallback<MobilePrivacyStatus>() {
            @Override
            public void call(MobilePrivacyStatus status) {

                if (status.equals(MobilePrivacyStatus.OPT_IN)) {
                    analyticsConsent = true;
                } else if (status.equals(MobilePrivacyStatus.OPT_OUT)) {
                    analyticsConsent = false;
                } else {
                    analyticsConsent = false;
                }
            }
        });

        globalUser.setEmail(emailEditText.getText().toString());
        globalUser.setNationality(nationality.getValue());
        globalUser.setPhoneNumber(getFullPhoneNumber());
        globalUser.setResidency(residency.getValue());

        service.validateGlobalUser(globalUser);

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

        // Each failed view is matched by its tag string to the icon beside it; a failing view
        // needs a non-null tag or getTag().toString() throws, and a tag outside the three cases
        // changes nothing.
        for (int i = 0; i < errors.size(); i++) {
            View view = errors.get(i).getView();
            String tag = view.getTag().toString();

            switch (tag) {
                case "email_edittext":
                    emailImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    emailImageView.setVisibility(View.VISIBLE);
                    break;
                case "email_confirm_edittext":
                    confirmEmailImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    confirmEmailImageView.setVisibility(View.VISIBLE);
                    break;
                case "cellphone_number_edittext":
                    phoneIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    phoneIconImageView.setVisibility(View.VISIBLE);
                    break;
            }


        }

    }

    /**
     * Handles a country list selection only when methodName is "string". The index picks a label,
     * for example 2 gives "+244 - Angola", which DialCodes maps to a code shown after "+", and the
     * same index picks the flag.
     */
    @Override
    public void onItemSelected(String methodName, int idx) {

        if (methodName.equals("string")) {

            String code = getDialCodeLabel(idx);
            String dialNumber = new DialCodes().get(code);
            phoneCountryCodeTextView.setText("+"+dialNumber);
            phoneCountryCodeImageView.setImageResource(getFlagResId(idx));


        }

    }

}
