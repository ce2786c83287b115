/*
 * Drives the profile menu from two asynchronous gateway responses delivered to EventBus
 * subscribers. onViewCreated requests the user status; when that status is ONBOARDED,
 * GetGlobalUserStatus goes on to request the DKYC profile, and only the profile's success handler
 * sets dataLoaded and refreshes, while any other status refreshes straight away without profile
 * data. refreshViews draws the status card for every status but binds name, email, initials,
 * reference and balance only for ONBOARDED users. Each menu handler repeats one gate: with no
 * cached status it requests one again, ONBOARDED opens the target screen, and anything else shows
 * the stored error message or a generic one.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActAAAAA;
import za.co.melmevel.melmevel.activity.PersonalDetailsActivity;
import za.co.melmevel.melmevel.activity.OtpVerificationActivity;
import za.co.melmevel.melmevel.activity.ActDDDD;
import za.co.melmevel.melmevel.activity.AllowancesActivity;
import za.co.melmevel.melmevel.activity.UserBankingDetailsActivity;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class ProfileFragment extends BaseFragment {
    /**
     * Reloaded from the model by bindProfileDetails and updateBalanceText each time they run, so
     * it never lags the model for long.
     */
    private GlobalDKYCUser dkycUser;
    @BindView(R.id.profile_details_name)
    TextView profileNameTextView;
    @BindView(R.id.profile_email_address_textView)
    TextView profileEmailTextView;
    @BindView(R.id.profile_initials)
    TextView profileImageTextView;
    @BindView(R.id.profile_balance)
    TextView balanceTextView;
    @BindView(R.id.profile_reference_number)
    TextView referenceNumberTextView;
    @BindView(R.id.prolfile_status_menu_textview)
    TextView kycStatusTextView;
    @BindView(R.id.profile_status_heading)
    TextView kycStatusHeadingTetxtView;
    @BindView(R.id.prolfile_status_menu_image)
    ImageView kycStatusImageView;
    @BindView(R.id.profile_personal_status_button)
    RelativeLayout statusButton;
    @BindView(R.id.profile_banking_details_button)
    RelativeLayout bankingDetailsButton;
    @BindView(R.id.profile_allowances_details_button)
    RelativeLayout allowancesDetailsButton;

    /**
     * Obtained in onViewCreated; copyReferenceNumberHandler relies on that having run.
     */
    ClipboardManager clipboardManager;

    /**
     * Guards refreshViews: false until a status response without onboarding, or a successful
     * profile response, has arrived.
     */
    private boolean dataLoaded = false;
    /**
     * Set only when the profile request fails with a non-network error; menu handlers show it to
     * users who are not onboarded, and a null or empty value falls back to the generic error
     * string.
     */
    private String errorMessage;


    /**
     * Needs a status with a non-null residency and isForeignNational false; nothing in this class
     * hides the button again.
     */
    private void showAllowancesButton() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getResidency() != null) {
                if (!model.getGlobalUserStatus().isForeignNational()) {
                    allowancesDetailsButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void bindProfileDetails() {
        dkycUser = model.getGlobalDKYCUser();

        if (dkycUser != null) {
            try {
                profileEmailTextView.setText(dkycUser.getEmail());
                // Initials are the first character of each name, e.g. "Anna" and "Brown" give
                // "AB".
                profileImageTextView
                    .setText(dkycUser.getFirstName().substring(0, 1) + dkycUser.getLastName()
                        .substring(0, 1));
                profileNameTextView
                    .setText(dkycUser.getFirstName() + " " + dkycUser.getLastName());
            } catch (Exception e) {
                profileImageTextView.setText("--");
                profileNameTextView.setText("");
            }
            // Outside the try, so the reference number is shown even when the name could not be
            // built.
            referenceNumberTextView.setText(dkycUser.getEftReferenceCode());
        }
    }

    private void updateKycStatusViews() {
        if (model.getGlobalUserStatus() != null) {
            // Only ONBOARDED and PENDING get their own looks; any other status, including
            // UNVERIFIED, falls through to the verify-your-account styling.
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                kycStatusImageView.setImageResource(R.drawable.ic_verified);
                kycStatusTextView.setText(
                    getResources().getString(R.string.profile_personal_verified_status_sub_button));
                kycStatusHeadingTetxtView.setText(
                    getResources().getString(R.string.profile_personal_status_button));

                kycStatusHeadingTetxtView.setTextSize(12);
                kycStatusTextView.setTextSize(18);
                kycStatusTextView.setTextColor(
                    getResources().getColor(R.color.profile_menu_text_color));
                kycStatusHeadingTetxtView.setTextColor(
                    getResources().getColor(android.R.color.darker_gray));
                statusButton.setBackground(getResources().getDrawable(
                    R.drawable.card_detail_option_fill_white_rounded_with_shadow));
                // Only this branch shows the banking details button; the other branches never hide
                // it.
                bankingDetailsButton.setVisibility(View.VISIBLE);
            } else if (model.getGlobalUserStatus().getStatus().equals("PENDING")) {
                kycStatusImageView.setImageResource(R.drawable.ic_pending_activation);
                kycStatusTextView.setText(
                    getResources().getString(R.string.profile_personal_pending_status_sub_button));
                kycStatusHeadingTetxtView.setText(
                    getResources().getString(R.string.profile_personal_status_button));

                kycStatusHeadingTetxtView.setTextSize(12);
                kycStatusTextView.setTextSize(18);
                kycStatusTextView.setTextColor(
                    getResources().getColor(R.color.profile_menu_text_color));
                kycStatusHeadingTetxtView.setTextColor(
                    getResources().getColor(android.R.color.darker_gray));
                statusButton.setBackground(getResources().getDrawable(
                    R.drawable.card_detail_option_fill_white_rounded_with_shadow));
            } else {
                kycStatusImageView.setImageResource(R.drawable.ic_verify_account);
                kycStatusTextView.setText(
                    getResources().getString(R.string.profile_personal_verify_status_sub_button_message));
                kycStatusHeadingTetxtView.setText(
                    getResources().getString(R.string.profile_personal_verify_status_sub_button));

                // The verify look swaps the two text sizes so the heading is the larger line, on a
                // blue card with white text.
                kycStatusHeadingTetxtView.setTextSize(18);
                kycStatusTextView.setTextSize(12);
                kycStatusTextView.setTextColor(getResources().getColor(R.color.white));
                kycStatusHeadingTetxtView.setTextColor(getResources().getColor(R.color.white));

                statusButton.setBackground(
                    getResources().getDrawable(R.drawable.card_detail_option_fill_rounded_blue));
            }
        }
    }

    private void updateBalanceText() {
        dkycUser = model.getGlobalDKYCUser();

        if (dkycUser != null) {
            if (!dkycUser.isForeignNational()) {
                String currency = "ZAR";

                // Called only from refreshViews after it confirmed a non-null ONBOARDED status.
                // Residency "BW" switches the code to BWP; any other residency, including null,
                // keeps ZAR.
                if ("BW".equals(model.getGlobalUserStatus().getResidency())) {
                    currency = "BWP";
                }

                // The amount arrives as a string and is parsed before formatting, e.g. "1500.50"
                // becomes 1500.5; a non-numeric string throws NumberFormatException.
                balanceTextView.setText(
                    formatCurrency(currency, Double.parseDouble(model.getGlobalDKYCUser().getTotalRemaining())));
            } else {
                // Foreign nationals always get ZAR and their foreign balance instead of the total
                // remaining.
                balanceTextView.setText(formatCurrency("ZAR", Double.parseDouble(dkycUser.getForeignBalance())));
            }
        }
    }

    // show message in a dialog
    private void showMessage(String message) {
        DialogBuilder dialog = DialogBuilder.create(getContext());
        dialog.setMessage(message);
        dialog.show();
    }

    @Subscribe
    public void GetGlobalDKYCUserProfile(GetGlobalDKYCUserEvent event) {
        // The profile request has finished whatever the outcome, so the flag is lowered first.
        setActivityFlag(false);
        if (!event.isError()) {
            dataLoaded = true;
            model.setGlobalDKYCUser((GlobalDKYCUser) event.getData());
            refreshViews();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                // On a non-network failure the status card is still drawn from the stored status
                // and the message is kept for later menu taps; dataLoaded stays as it was, so
                // refreshViews does not bind profile fields.
                updateKycStatusViews();
                errorMessage = getBaseActivity().getErrorMessage(event);
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    @Subscribe
    public void GetGlobalUserStatus(GetGlobalUserStatusEvent event) {
        if (!event.isError()) {
            model.setGlobalUserStatus((GlobalUserStatus) event.getData());

            // ONBOARDED users need the profile before anything is drawn, so the flag stays raised
            // and the refresh waits for GetGlobalDKYCUserProfile; other statuses have nothing more
            // to load.
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                gwService.getGlobalUserProfile();
                setActivityFlag(true);
            } else {
                setActivityFlag(false);
                dataLoaded = true;
                refreshViews();
            }
        } else {
            setActivityFlag(false);
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    protected void refreshViews() {
        // Until dataLoaded is true a refresh leaves the views as inflated.
        if (dataLoaded) {
            // Update these views even if the status = non-onboarded
            updateKycStatusViews();
            showAllowancesButton();

            // The status is checked again here because the status card and allowances button are
            // drawn for every status, but profile fields exist only for onboarded users.
            if (model.getGlobalUserStatus() != null &&  model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                bindProfileDetails();
                updateBalanceText();
            }
        }
    }

    @OnClick(R.id.profile_personal_status_button)
    public void activateProfile() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                // Onboarded and pending users get a card that stops taking clicks, so later taps
                // do nothing.
                statusButton.setClickable(false);
            } else if (model.getGlobalUserStatus().getStatus().equals("PENDING")) {
                statusButton.setClickable(false);
            } else {
                if (model != null && model.getGlobalUserStatus() != null) {
                    // UNVERIFIED users start with OTP verification flagged as an in-app flow; any
                    // other remaining status opens ActAAAAA with an empty extras bundle.
                    if (model.getGlobalUserStatus().getStatus().equals("UNVERIFIED")) {
                        Intent intent = new Intent(getContext(), OtpVerificationActivity.class);
                        intent.putExtra("initiator", getString(R.string.flow_type_in_app));
                        startActivity(intent);

                    } else {
                        Bundle extras = new Bundle();

                        Intent intent = new Intent(getContext(), ActAAAAA.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                }
            }
        } else {
            // No status is cached yet: request it again and raise the flag; this tap does nothing
            // more, and the response handler redraws the views.
            gwService.getGlobalUserStatus();
            setActivityFlag(true);
        }
    }

    @OnClick(R.id.profile_allowances_details_button)
    public void allowancesDetailsButtonClick() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                Intent intent = new Intent(getContext(), AllowancesActivity.class);
                startActivity(intent);
            } else {
                // Shows the stored profile error when it has text, otherwise the generic error
                // string.
                if (errorMessage != null) {
                    showMessage(!errorMessage.isEmpty() ? errorMessage
                        : getResources().getString(R.string.error_occurred));
                } else {
                    showMessage(getResources().getString(R.string.error_occurred));
                }
            }
        } else {
            gwService.getGlobalUserStatus();
            setActivityFlag(true);
        }
    }

    @OnClick(R.id.profile_banking_details_button)
    public void bankingDetailsButtonClick() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                Intent intent = new Intent(getContext(), UserBankingDetailsActivity.class);
                startActivity(intent);
            } else {
                if (errorMessage != null) {
                    showMessage(!errorMessage.isEmpty() ? errorMessage
                        : getResources().getString(R.string.error_occurred));
                } else {
                    showMessage(getResources().getString(R.string.error_occurred));
                }
            }
        } else {
            gwService.getGlobalUserStatus();
            setActivityFlag(true);
        }
    }

    @OnClick(R.id.copy_reference_number_container)
    public void copyReferenceNumberHandler() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                // Copies whatever the reference view currently shows, which is the EFT reference
                // set in bindProfileDetails.
                clipboardManager.setText(referenceNumberTextView.getText());
                Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG)
                    .show();
            } else {
                if (errorMessage != null) {
                    showMessage(!errorMessage.isEmpty() ? errorMessage : getResources().getString(R.string.error_occurred));
                } else {
                    showMessage(getResources().getString(R.string.error_occurred));
                }
            }
        } else {
            gwService.getGlobalUserStatus();
            setActivityFlag(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_menu_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Taken from the hosting activity before the status request starts, so it is ready before
        // any copy tap.
        clipboardManager = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        getBaseActivity().setToolbarTitle(getString(R.string.nav_profile));
        // Starts the load chain; the flag raised here is lowered by whichever subscriber ends that
        // chain.
        gwService.getGlobalUserStatus();
        setActivityFlag(true);
    }

    @OnClick(R.id.profile_personal_address_button)
    public void personalAddressDetailsButton() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                // Same gate as the other menu handlers, leading to ActDDDD for onboarded users.
                Intent intent = new Intent(getContext(), ActDDDD.class);
                startActivity(intent);
            }  else {
              if (errorMessage != null) {
                    showMessage(!errorMessage.isEmpty() ? errorMessage
                        : getResources().getString(R.string.error_occurred));
                } else {
                    showMessage(getResources().getString(R.string.error_occurred));
                }
            }
        } else {
            gwService.getGlobalUserStatus();
            setActivityFlag(true);
        }
    }

    @OnClick(R.id.profile_personal_detail_button)
    public void personalDetailsButton() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                // Same gate again, opening PersonalDetailsActivity for onboarded users.
                Intent intent = new Intent(getContext(), PersonalDetailsActivity.class);
                startActivity(intent);
            } else {
                if (errorMessage != null) {
                    showMessage(!errorMessage.isEmpty() ? errorMessage
                        : getResources().getString(R.string.error_occurred));
                } else {
                    showMessage(getResources().getString(R.string.error_occurred));
                }
            }
        } else {
            gwService.getGlobalUserStatus();
            setActivityFlag(true);
        }
    }

}
