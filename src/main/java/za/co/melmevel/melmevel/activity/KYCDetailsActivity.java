/*
 * Shows the user's identity and address details read-only, asks them to tick an agreement box, and
 * on confirm records the time of acceptance with the server. Loading starts in onCreate with
 * service.getKYCDetails. The reply arrives on the event bus in onGetKYCDetails, which either fills
 * the fields or offers a retry dialog. Confirming calls updateTermsAcceptedAtToNow; its handler
 * stores a flag, notes fingerprint readiness and asks for the user profile. getUserProfileHandler
 * then starts a fresh task on the fingerprint setup screen or the dashboard. The confirmEnabled
 * and stateSaved flags prevent a double submit and stop a dialog from showing after state is
 * saved.
 */
package za.co.melmevel.melmevel.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.fragment.ConfirmDialogFragment;
import za.co.melmevel.melmevel.fragment.ToolTipPopup;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.service.event.UpdateTermsAcceptedAtEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.ErrorMessageFormatter;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.view.LabeledReadOnlyTextInputView;

public class KYCDetailsActivity extends BaseActivity {

    @BindView(R.id.kyc_detail_changes_required)
    Button cancelButton;
    @BindView(R.id.kyc_detail_confirm)
    Button confirmButton;
    @BindView(R.id.kyc_contact_number)
    LabeledReadOnlyTextInputView contactNumberEditText;
    @BindView(R.id.kyc_date_of_birth)
    LabeledReadOnlyTextInputView dateOfBirthEditText;
    @BindView(R.id.kyc_first_name)
    LabeledReadOnlyTextInputView firstNameEditText;
    @BindView(R.id.kyc_gender)
    LabeledReadOnlyTextInputView genderEditText;
    @BindView(R.id.kyc_id_no)
    LabeledReadOnlyTextInputView idNumberEditText;
    @BindView(R.id.kyc_is_sa_resident)
    LabeledReadOnlyTextInputView isSAResidentEditText;
    @BindView(R.id.kyc_postal_address_line_1)
    LabeledReadOnlyTextInputView postalAddressEditText;
    @BindView(R.id.kyc_postal_city)
    LabeledReadOnlyTextInputView postalCityEditText;
    @BindView(R.id.kyc_postal_code)
    LabeledReadOnlyTextInputView postalCodeEditText;
    @BindView(R.id.kyc_postal_country)
    LabeledReadOnlyTextInputView postalCountryEditText;
    @BindView(R.id.kyc_postal_province)
    LabeledReadOnlyTextInputView postalProvinceEditText;
    @BindView(R.id.kyc_postal_suburb)
    LabeledReadOnlyTextInputView postalSuburbEditText;
    @BindView(R.id.kyc_street_address_line_1)
    LabeledReadOnlyTextInputView streetAddressEditText;
    @BindView(R.id.kyc_street_city)
    LabeledReadOnlyTextInputView streetCityEditText;
    @BindView(R.id.kyc_street_country)
    LabeledReadOnlyTextInputView streetCountryEditText;
    @BindView(R.id.kyc_street_postal_code)
    LabeledReadOnlyTextInputView streetPostalCodeEditText;
    @BindView(R.id.kyc_street_province)
    LabeledReadOnlyTextInputView streetProvinceEditText;
    @BindView(R.id.kyc_street_suburb)
    LabeledReadOnlyTextInputView streetSuburbEditText;
    @BindView(R.id.kyc_surname)
    LabeledReadOnlyTextInputView surnameEditText;
    @BindView(R.id.kyc_details_agreement)
    CheckBox kycAgreementCheckBox;
    @BindView(R.id.terms_and_conditions)
    TextView termsAndConditions;

    /**
     * Built afresh by showKycError for each non-network load failure, and shown by
     * onGetKYCDetails.
     */
    ConfirmDialogFragment errorDialog;

    /**
     * The toolbar child captured when the menu is inflated. The decline tooltip is anchored to it;
     * while it is still null, the tooltip is skipped and only a log line is written.
     */
    View intercomIconView;
    /**
     * True from onSaveInstanceState until the next onResume. While it is true, the retry dialog is
     * not shown, because a fragment transaction after state is saved throws.
     */
    private boolean stateSaved;

    /**
     * Blocks a second terms update. It is cleared when the update is sent and set again when the
     * update fails or when the profile response arrives in getUserProfileHandler.
     */
    private boolean confirmEnabled = true;

    /**
     * The shared ErrorMessageFormatter instance, used here only to make the links in the terms
     * text tappable.
     */
    ErrorMessageFormatter termsLinkHelper;
    /**
     * Set when the terms update succeeds and read once the profile arrives, to choose the next
     * screen.
     */
    boolean fingerprintAvailable = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout returns true, the activity stops here, before any bound view is
        // touched.
        if (setContentLayout(R.layout.activity_kyc_detail)) {
            return;
        }

        setToolbarTitle(getString(R.string.kyc_detail));

        final Intent intent = getIntent();
        Boolean isFromProfile = intent.getBooleanExtra("extra_from_profile", false);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("extra_from_profile")) {
                // Prefer the saved state over the intent
                isFromProfile = savedInstanceState.getBoolean("extra_from_profile");
            }
        }

        // The hide flag is read from the intent only, never from saved state. When it is true, the
        // confirm button, the change button and the agreement box are all gone, leaving a
        // read-only view.
        Boolean hideActionButtons = getIntent().getBooleanExtra("extra_hide_action_buttons", false);

        confirmButton.setVisibility(hideActionButtons ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(hideActionButtons ? View.GONE : View.VISIBLE);
        kycAgreementCheckBox.setVisibility(hideActionButtons ? View.GONE : View.VISIBLE);

        // Each tap on the box restyles the confirm button. The button stays clickable either way,
        // so onConfirmClick checks the box itself.
        kycAgreementCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateConfirmButton();
            }
        });

        termsLinkHelper = ErrorMessageFormatter.getInstance();
        // Lets links inside the checkbox's own text respond to taps.
        kycAgreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        termsLinkHelper.formatLinks(termsAndConditions);

        // Load the KYC details from the server
        service.getKYCDetails();
        // This spinner is hidden in onGetKYCDetails, on success and on failure alike.
        showLoading(true);
    }

    @OnClick(R.id.terms_and_conditions)
    public void onTermsAndConditionsClicked() {
        Intent kycIntent = new Intent(this, TermsAndConditionsActivity.class);
        startActivity(kycIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        // ViewGroup.getChildAt returns null when fewer than three children exist. In that case
        // onCancelClick logs instead of showing the tooltip.
        intercomIconView = toolbar.getChildAt(2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.wallet_details_menu_help) {
            // On API 15 and above, the help item opens the Intercom messenger, first showing an
            // out-of-office notice when isSupportUnavailable is true. On older versions it falls
            // back to a support email using the configured address and subject.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (isSupportUnavailable()) {
                    DialogBuilder builder = DialogBuilder.create(this);
                    builder.setAcceptText(R.string.ok);
                    builder.setMessage(R.string.out_of_office_message);
                    builder.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            // Accepting the out-of-office notice still opens the messenger;
                            // dismissing it does nothing.
                            Intercom.client().displayMessenger();
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onExtra() {

                        }
                    });
                    builder.show();
                } else {
                    Intercom.client().displayMessenger();
                }
            } else {
                sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)},
                        getString(R.string.config_intercom_support_email_subject));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared on every resume, so a later load failure can show its retry dialog again.
        stateSaved = false;

        // Reapplies the button style because the checkbox state can be restored on recreation
        // without any click.
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // Only the background drawable changes between the disabled and blue looks; enabled state
        // is left alone.
        if (!kycAgreementCheckBox.isChecked()) {
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_fill_disabled_rounded));
        } else {
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_fill_blue_rounded));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.kyc_detail_changes_required)
    protected void onCancelClick() {
        // The change-request button only points a help tooltip at the toolbar icon; it sends
        // nothing to the server.
        if (intercomIconView != null) {
            new ToolTipPopup(this, getString(R.string.decline_kyc_help_text)).showNear(intercomIconView, true);
        } else {
            Log.e("KYCDetails", "Cannot find intercom icon to point popup at");
        }
    }

    @OnClick(R.id.kyc_detail_confirm)
    protected void onConfirmClick() {
        // A tap while a terms update is in flight is ignored. With the box unticked, the tap only
        // shows a snackbar and sends nothing.
        if (confirmEnabled) {
            if (kycAgreementCheckBox.isChecked()) {
                confirmEnabled = false;
                // The reply returns as UpdateTermsAcceptedAtEvent in onConfirmation, which keeps
                // the spinner up on success.
                service.updateTermsAcceptedAtToNow();
                showLoading(true);
            } else {
                Snackbar.make(confirmButton, R.string.terms_and_conditions_not_select, Snackbar.LENGTH_LONG)
                        .show();
                confirmEnabled = true;
            }
        }
    }

    /**
     * Builds the retry dialog without showing it. The message is chosen in this order: text from
     * getErrorMessage; else the entry in the JSON error body whose key is the non_field_errors
     * string; else the generic resource. A null event goes straight to the generic text.
     */
    private void showKycError(GetKYCDetailsEvent event) {

        // build error dialog
        errorDialog = new ConfirmDialogFragment();
        int errorMsgId = R.string.error_get_kyc_error;
        errorDialog.setTitleResId(R.string.error_occurred);

        if (event != null) {
            String eventErrorMsg = getErrorMessage(event);

            if (eventErrorMsg != null && !eventErrorMsg.isEmpty()) {
                errorDialog.setMessage(eventErrorMsg);
            } else
                try {
                    // The error message is parsed as a JSON object. A body that is not valid JSON
                    // raises an IOException from Jackson and falls back to the generic text in the
                    // catch.
                    Map<String, String> err = new ObjectMapper().readValue(event.getError().getMessage(), Map.class);
                    String errorMsg = err.get(getString(R.string.non_field_errors));

                    if (errorMsg != null) {
                        errorDialog.setMessage(errorMsg);
                    } else {
                        errorDialog.setMessageResId(errorMsgId);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    errorDialog.setMessageResId(errorMsgId);
                }

        } else
            errorDialog.setMessageResId(errorMsgId);


        errorDialog.setPositiveResId(R.string.retry);
        errorDialog.setNegativeResId(R.string.cancel);
        // The dialog is not cancelable, so the user must pick retry or cancel. Cancel finishes the
        // activity.
        errorDialog.setCancelable(false);
        errorDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
            @Override
            public void onNegative(DialogFragment dialogFragment) {
                finish();
            }

            @Override
            public void onPositive(DialogFragment dialogFragment) {
                // Retry repeats the load and spinner from onCreate, then dismisses the dialog.
                service.getKYCDetails();
                showLoading(true);
                dialogFragment.dismiss();
            }
        });


    }

    /**
     * Copies each server field into its read-only view. With no ID number, the passport number
     * goes into the ID view and that view's label is switched to the passport label.
     */
    private void populateDetails(StandardBankKYCDetails kycDetails) {
        firstNameEditText.setmValue(kycDetails.getFirstName());
        surnameEditText.setmValue(kycDetails.getLastName());
        contactNumberEditText.setmValue(kycDetails.getContactTelephone());

        if (TextUtils.isEmpty(kycDetails.getIdNumber())) {
            idNumberEditText.setmValue(kycDetails.getPassportNumber());
            idNumberEditText.setmLabel(getString(R.string.sign_up_bank_passport));
        } else {
            idNumberEditText.setmValue(kycDetails.getIdNumber());
        }

        String gender = kycDetails.getGender();
        // Maps "M" to Male and "F" to Female; any other value, null included, becomes Other.
        genderEditText.setmValue("M".equals(gender) ? "Male" : "F".equals(gender) ? "Female" : "Other");
        dateOfBirthEditText.setmValue(kycDetails.getDateOfBirth());

        isSAResidentEditText.setmValue(kycDetails.getIsSAResident() ? "Yes" : "No");

        // save residency to preferences
        if (!kycDetails.getIsSAResident()) {
            // Stores the inverse of residency under this preferences key, passed through
            // StringResolver.resolveSecond with crypto. A non-resident stores the string "true"
            // and a resident stores "false".
            preferences.edit().putString("a.d.e.f", StringResolver.resolveSecond(String.valueOf(true), this, crypto)).apply();
        } else {
            preferences.edit().putString("a.d.e.f", StringResolver.resolveSecond(String.valueOf(false), this, crypto)).apply();
        }

        streetAddressEditText.setmValue(kycDetails.getStreetAddressLine1());
        streetSuburbEditText.setmValue(kycDetails.getStreetAddressSuburb());
        streetProvinceEditText.setmValue(kycDetails.getStreetAddressProvince());
        streetCityEditText.setmValue(kycDetails.getStreetAddressCity());
        streetPostalCodeEditText.setmValue(kycDetails.getStreetAddressPostalCode());
        streetCountryEditText.setmValue(kycDetails.getStreetAddressCountry());

        postalAddressEditText.setmValue(kycDetails.getPostalAddressLine1());
        postalSuburbEditText.setmValue(kycDetails.getPostalAddressSuburb());
        postalProvinceEditText.setmValue(kycDetails.getPostalAddressProvince());
        postalCityEditText.setmValue(kycDetails.getPostalAddressCity());
        postalCodeEditText.setmValue(kycDetails.getPostalAddressPostalCode());
        postalCountryEditText.setmValue(kycDetails.getPostalAddressCountry());
    }

    @Subscribe
    public void onGetKYCDetails(final GetKYCDetailsEvent event) {
        // Hide the spinner now we got the response from the service
        showLoading(false);

        // The spinner is hidden for every reply. Network errors go to showNetworkError. Other
        // errors show the retry dialog only while state is not saved; otherwise nothing is shown.
        if (!event.isError()) {
            // Initialize fields with the service response

            populateDetails((StandardBankKYCDetails) event.getData());


        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                Log.e("KYCDetails", "Failed to get KYC Details");

                if (!stateSaved) {
                    showKycError(event);
                    errorDialog.show(getSupportFragmentManager(), "kyc_retry");
                }

            }
        }
    }

    @Subscribe
    public void onConfirmation(final UpdateTermsAcceptedAtEvent event) {

        // On success, a flag is stored under the preferences key, fingerprint readiness is
        // recorded, and the profile is requested; the spinner stays up until
        // getUserProfileHandler. On failure, the spinner is hidden and confirm is allowed again.
        if (!event.isError()) {
            preferences.edit().putString("ty.re.s", StringResolver.resolveSecond(String.valueOf(true), this, crypto)).apply();

            // Needs both the permission and at least one enrolled fingerprint. The permission is
            // checked first, so hasEnrolledFingerprints is not called when the permission is not
            // granted.
            fingerprintAvailable = ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED && fingerprintManager.hasEnrolledFingerprints();
            service.getUserProfile();
        } else {
            showLoading(false);
            confirmEnabled = true;
        };

    }


    @Subscribe
    public void getUserProfileHandler(GetUserProfileEvent event){
        showLoading(false);

        confirmEnabled = true;
        // handleUserProfileEvent receives the event whether or not it reports an error, and the
        // navigation below runs in both cases.
        handleUserProfileEvent(event,this);

        // The fingerprint screen also needs API 23, because fingerprintAvailable was computed
        // without a version check. Both targets clear the task, so back cannot return to this
        // screen.
        if (fingerprintAvailable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent setupFingerprintIntent = new Intent(this, FingerprintAuthActivity.class);
            setupFingerprintIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(setupFingerprintIntent);
        } else {
            Intent dashboardIntent = new Intent(this, DashboardActivity.class);
            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(dashboardIntent);
        }
    }

}
