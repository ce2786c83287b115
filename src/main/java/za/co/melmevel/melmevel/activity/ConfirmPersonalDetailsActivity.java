/*
 * Shows the signed-in user's profile merged with KYC details in read-only fields, and records
 * acceptance of the declaration before moving on. onCreate requests both the user profile and the
 * KYC details and shows the progress overlay. The two @Subscribe handlers store each result in the
 * shared model and call populateFields, which fills nothing until both are present. Ticking the
 * checkbox enables the accept button, whose click asks the service to stamp terms acceptance.
 * onAcceptedTermsHandler then saves a preference flag and opens the dashboard or identity
 * verification, or logs out; any load error shows a dialog that closes the screen when accepted.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.domain.TermsAndAgreementAcception;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.service.event.UpdateTermsAcceptedAtEvent;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class ConfirmPersonalDetailsActivity extends BaseActivity {

    @BindView(R.id.personal_profile_name)
    ActivatableEditText nameEdittext;
    @BindView(R.id.personal_profile_surname)
    ActivatableEditText surnameEdittext;
    @BindView(R.id.personal_profile_id_number)
    ActivatableEditText idNumberEdittext;
    @BindView(R.id.personal_profile_dob)
    ActivatableEditText dobEdittext;
    @BindView(R.id.personal_profile_email_address)
    ActivatableEditText emailAddressEdittext;
    @BindView(R.id.personal_profile_mobile_number)
    ActivatableEditText mobileNumberEdittext;
    @BindView(R.id.personal_profile_gender)
    ActivatableEditText genderEdittext;
    @BindView(R.id.personal_profile_sa_resident)
    ActivatableEditText saResidentEdittext;
    @BindView(R.id.personal_profile_street)
    ActivatableEditText streetEdittext;
    @BindView(R.id.personal_profile_suburb)
    ActivatableEditText suburbEdittext;
    @BindView(R.id.personal_profile_city)
    ActivatableEditText cityEdittext;
    @BindView(R.id.personal_profile_postal)
    ActivatableEditText postalEdittext;
    @BindView(R.id.personal_profile_country_address)
    ActivatableEditText countryEdittext;
    @BindView(R.id.terms_and_conditions_textview)
    TextView termsAndConditionTextView;
    @BindView(R.id.accept_declaration_checkbox)
    CheckBox checkBox;
    @BindView(R.id.buy_forex_bop_accept)
    Button acceptButton;
    @BindView(R.id.profile_progress)
    RelativeLayout progressBar;

    /**
     * Copies of what populateFields last read from the model; user is also set directly by the
     * profile handler just before the model is updated.
     */
    private User user;
    private StandardBankKYCDetails kycDetails;

    /**
     * Shows a one-button dialog with the given message. Only accepting finishes this activity;
     * dismiss and extra do nothing, so a dismissed dialog leaves the screen open with its fields
     * unchanged.
     */
    private void showErrorAndExit(String message) {
        DialogBuilder dialogBuilder = DialogBuilder.create(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
        dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                ConfirmPersonalDetailsActivity.this.finish();
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onExtra() {

            }
        });
        dialogBuilder.show();
    }

    /**
     * Reads both objects from the model and fills only when both are non-null, so the first of the
     * two responses leaves the fields empty and the second fills them. KYC values win over profile
     * values; email and SA residency come only from the user, and the address only from KYC, with
     * missing parts shown as empty text.
     */
    private void populateFields() {
        user = model.getUser();
        kycDetails = model.getKycDetails();
        if (user != null && kycDetails != null) {
            this.nameEdittext.setText(kycDetails.getFirstName() != null ? kycDetails.getFirstName() : user.getFirstName());
            this.surnameEdittext.setText(kycDetails.getLastName() != null ? kycDetails.getLastName() : user.getLastName());
            this.idNumberEdittext.setText(kycDetails.getIdNumber() != null ? kycDetails.getIdNumber() : user.getIdNumber());
            // Date of birth falls back to the user's date via toString, and to empty text when
            // both sources are null.
            this.dobEdittext.setText(kycDetails.getDateOfBirth() != null ? kycDetails.getDateOfBirth() : user.getDateOfBirth() != null ? user.getDateOfBirth().toString() : "");
            this.emailAddressEdittext.setText(user.getEmail() != null ? user.getEmail() : "");
            this.mobileNumberEdittext.setText(kycDetails.getContactTelephone() != null ? kycDetails.getContactTelephone() : user.getPhoneNumber());
            // Only a gender code exactly equal to "M" shows Male; any other value, including null,
            // shows Female.
            this.genderEdittext.setText(kycDetails.getGender() != null && kycDetails.getGender().equals("M") ? "Male" : "Female");
            this.saResidentEdittext.setText(user.isSaResident() ? "Yes" : "No");
            this.streetEdittext.setText(kycDetails.getStreetAddressLine1() != null ? kycDetails.getStreetAddressLine1() : "");
            this.suburbEdittext.setText(kycDetails.getStreetAddressSuburb() != null ? kycDetails.getStreetAddressSuburb() : "");
            this.cityEdittext.setText(kycDetails.getStreetAddressCity() != null ? kycDetails.getStreetAddressCity() : "");
            this.postalEdittext.setText(kycDetails.getStreetAddressPostalCode() != null ? kycDetails.getStreetAddressPostalCode() : "");
            this.countryEdittext.setText(kycDetails.getStreetAddressCountry() != null ? kycDetails.getStreetAddressCountry() : "");
        }

    }

    /**
     * Does nothing unless the declaration box is ticked; the outcome arrives later as an
     * UpdateTermsAcceptedAtEvent handled below.
     */
    @OnClick(R.id.buy_forex_bop_accept)
    public void onAcceptClick() {
        if (checkBox.isChecked()) {
            service.updateTermsAcceptedAtToNow();
        }
    }

    /**
     * On success, stores the resolved form of "true" under the preference key before choosing
     * where to go. On failure, stores the resolved form of "false", shows an error and logs out.
     */
    @Subscribe
    public void onAcceptedTermsHandler(UpdateTermsAcceptedAtEvent event) {
        if (!event.isError()) {
            final TermsAndAgreementAcception data = (TermsAndAgreementAcception) event.getData();
            preferences
                    .edit()
                    .putString("u.c.p.d", StringResolver.resolveSecond(String.valueOf(true), this, crypto))
                    .apply();

            // Routing needs the user's KYC object, and without it the user is logged out. With
            // requiresMugshot false the dashboard replaces the whole task; with it true the
            // liveness identity check is opened.
            if (model != null && model.getUser() != null && model.getUser().getKyc() != null) {
                if (!model.getUser().getKyc().isRequiresMugshot()) {
                    final Intent intent = new Intent(this, DashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    openIdentityVerification(this, getString(R.string.identity_type_liveness), null, "");
                }
            } else {
                logout();
            }
        } else {
            preferences
                    .edit()
                    .putString("u.c.p.d", StringResolver.resolveSecond(String.valueOf(false), this, crypto))
                    .apply();
            showErrorDialog(event, getResources().getString(R.string.error_occurred));
            logout();
        }
    }

    /**
     * Runs the default back handling first, then the same landing navigation as the cancel button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onCancelClick();
    }

    /**
     * Starts the landing screen as a new task, clearing every activity that was in the old one.
     */
    @OnClick(R.id.buy_forex_bop_cancel)
    public void onCancelClick() {
        final Intent intent = new Intent(this, LandingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setContentLayout returns true, onCreate stops here, and neither the requests nor
        // the terms link below are set up.
        if (setContentLayout(R.layout.activity_confirm_personal_details))
            return;

        // Action bar title
        getSupportActionBar().setTitle(getResources().getString(R.string.activity_confirm_personal_details));
        setToolbarTitle(getResources().getString(R.string.activity_confirm_personal_details));
        // Both profile and KYC are fetched and the spinner shown. Each response hides the spinner
        // and repopulates. populateFields fills nothing until both are in the model.
        service.getUserProfile();
        service.getKYCDetails();
        this.progressBar.setVisibility(View.VISIBLE);
        // Turns characters 15 through 32 of the declaration string into a tappable link to the
        // terms screen. The indices are fixed, so rewording the string resource moves the link,
        // and a string shorter than 33 characters makes setSpan throw.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.declaration_accept_terms));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(ConfirmPersonalDetailsActivity.this, TermsAndConditionsAcceptActivity.class));
            }
        };
        spannableString.setSpan(clickableSpan, 15, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndConditionTextView.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
        // would only display.
        termsAndConditionTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Keeps the accept button's enabled state, clickability and background in step with the
     * checkbox; this is the only place in the file where they change.
     */
    @OnCheckedChanged(R.id.accept_declaration_checkbox)
    public void onDeclarationCheckedChanged() {
        if (checkBox.isChecked()) {
            acceptButton.setEnabled(true);
            acceptButton.setClickable(true);
            acceptButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
        } else {
            acceptButton.setEnabled(false);
            acceptButton.setClickable(false);
            acceptButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
        }
    }

    /**
     * Hides the spinner on any response, even while the profile request may still be pending. On
     * success the KYC details go into the model and populateFields tries again. On error a network
     * failure and any other failure get different messages, and both close the screen when
     * accepted.
     */
    @Subscribe
    public void onGetKycProfileEvent(GetKYCDetailsEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            model.setKycDetails((StandardBankKYCDetails) event.getData());
            populateFields();
        } else {
            if (event.getError().isNetworkError()) {
                showErrorAndExit(getResources().getString(R.string.error_network_unavailable));
            } else {
                showErrorAndExit(getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * Follows the KYC handler's pattern, but stores the user both in the field and in the model
     * before populateFields reads it back.
     */
    @Subscribe
    public void onGetUserProfileEvent(GetUserProfileEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            user = (User) event.getData();
            model.setUser(user);
            populateFields();
        } else {
            if (event.getError().isNetworkError()) {
                showErrorAndExit(getResources().getString(R.string.error_network_unavailable));
            } else {
                showErrorAndExit(getResources().getString(R.string.error_occurred));
            }
        }
    }

}
