/*
 * Collects a name, email and phone number for an offshore account request and sends it as one of
 * two request types, chosen by the OFFSHORE_STRING argument. onCreateView sets the screen texts
 * for that mode, starts the fetches for the country list and the user status or profile, and
 * builds the Saripaar validator. EventBus handlers receive the replies, store results in the
 * shared model, prefill fields from the KYC user and show dialogs. The request button runs
 * validation. Only when it passes is a request built and sent, and the reply is answered with a
 * thank-you dialog that finishes the activity.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CountrySearchActivity;
import za.co.melmevel.melmevel.adapter.CountryListAdapter;
import za.co.melmevel.melmevel.domain.AccountRequest;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.IOMAccountRequest;
import za.co.melmevel.melmevel.service.event.AccountRequestEvent;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.IOMAccountRequestEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class OffshoreAccountRequestFragment extends BaseFragment implements Validator.ValidationListener, CountryListAdapter.OnItemSelectListener{
    /**
     * onActivityResult matches this request code to recognise the reply from the country picker.
     */
    final private static int REQUEST_PHONE_CODE = 3;
    /**
     * Set when the picker opens. While it is set, onItemSelected dismisses pendingDialog.
     */
    private boolean countryPickerOpen;
    private CountrySelectorSheet<String> pendingDialog;
    /**
     * Either "Investment" or "Request" selects the titles, the success text and the request type.
     * Any other value sets none of them.
     */
    String offshoreType;
    String successMessage;

    /**
     * Filled by getCountriesHandler and passed whole to the picker. It stays null until that reply
     * arrives.
     */
    private ArrayList<Country> countries;

    @BindView(R.id.header_text)
    TextView headerText;

    /**
     * Saripaar checks the sequenced rules in order: first that the field is not empty, then the
     * email format.
     */
    @BindView(R.id.offshore_account_request_email)
    @Email(sequence = 2)
    @NotEmpty(sequence = 1)
    ActivatableEditText emailEditText;

    @BindView(R.id.offshore_account_request_first_name)
    @NotEmpty
    ActivatableEditText firstNameEditText;

    @BindView(R.id.offshore_account_request_last_name)
    @NotEmpty
    ActivatableEditText lastNameEditText;

    @BindView(R.id.phone_code_icon_imageview)
    ImageView phoneCountryCodeImageView;
    @BindView(R.id.phone_code_layout)
    LinearLayout phoneCodeLayout;
    @BindView(R.id.phone_code_number_textview)
    TextView phoneCountryCodeTextView;

    /**
     * The length check counts only the digits typed here, not the dial code shown in
     * phoneCountryCodeTextView.
     */
    @BindView(R.id.phone_editttext)
    @Length(min = 8, max = 15, message = "Phone number must be between 8 and 15 characters long")
    ActivatableEditText phoneNumberEditText;

    private Validator validator;

    /**
     * Builds a drawable name from the country; for example, "South Africa" gives
     * flag_south_africa. For an unknown name, getIdentifier returns 0 and getDrawable then throws,
     * so the catch substitutes the generic user icon. A null name ends up in the same fallback.
     */
    private Drawable loadFlagDrawable(String country) {

        Drawable d = null;
        try {
            String countryName = "flag_" +
                    country.replaceAll("\\s+","_")
                            .toLowerCase(Locale.ROOT);
            int resId = getResources().getIdentifier(countryName, "drawable",
                    getBaseActivity().getPackageName());
            d = getResources().getDrawable(resId);
        } catch (Exception e) {
            d = getResources().getDrawable((R.drawable.ic_shyft_user_alt));
        }

        return d;
    }

    /**
     * The two parts are joined with no separator; for example, "+27" and "821234567" give
     * "+27821234567".
     */
    private String getFullPhoneNumber() {
        return phoneCountryCodeTextView.getText().toString() + phoneNumberEditText.getText().toString();
    }

    /**
     * Does nothing until the profile has been fetched into the model. Once the fields are set, it
     * asks the activity to refresh its input fields.
     */
    private void fillFromKycUser() {
        if (model != null && model.getGlobalDKYCUser() != null) {
            firstNameEditText.setText(model.getGlobalDKYCUser().getFirstName());
            lastNameEditText.setText(model.getGlobalDKYCUser().getLastName());
            emailEditText.setText(model.getGlobalDKYCUser().getEmail());

            getBaseActivity().refreshInputFields();
        }
    }

    /**
     * Stores the country list for the picker. Any other error shows a dialog whose accept button
     * closes the whole activity.
     */
    @Subscribe
    public void getCountriesHandler(GetCountriesEvent event) {
        if (!event.isError()) {
            countries = (ArrayList<Country>) event.getData();
            setActivityFlag(false);

        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            final String message = getBaseActivity().getErrorMessage(event);

            final DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setMessage(message);
            dialog.setAcceptText(R.string.dismiss_app);
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    getBaseActivity().finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });

            dialog.show();
        }
    }

    /**
     * Handles AccountRequestEvent the same way as onIOMAccountRequestResponse: either a thank-you
     * dialog showing successMessage that finishes the activity, or an error.
     */
    @Subscribe
    public void onAccountRequestResponse(AccountRequestEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            DialogBuilder dialog = DialogBuilder.create(getContext());

            dialog.setTitle(R.string.thank_you);
            dialog.setMessage(successMessage);
            dialog.setAcceptText(R.string.ok);
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    getBaseActivity().finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });

            dialog.show();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            getBaseActivity().showError(event, R.string.error_requesting_iom_acc);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only the phone picker's result is handled; other request codes fall through.
            case REQUEST_PHONE_CODE:
                // The layout is re-enabled on every result, including a cancel, so the picker can
                // be opened again.
                phoneCodeLayout.setEnabled(true);
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The chosen Country comes back under DIAL_CODE. Its code gets a leading plus,
                    // so 27 becomes "+27", and its display name selects the flag.
                    Country country = (Country) data.getSerializableExtra("DIAL_CODE");
                    phoneCountryCodeTextView.setText("+" + country.getDialingCode().toString());

                    Drawable d = loadFlagDrawable(country.getDisplayName());
                    phoneCountryCodeImageView.setImageDrawable(d);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offshore_account_request, container, false);
        ButterKnife.bind(this, view);

        // The argument bundle must exist. A missing OFFSHORE_STRING leaves offshoreType null.
        offshoreType = getArguments().getString("OFFSHORE_STRING");

        if (offshoreType != null) {
            if (offshoreType.equals("Investment")) {
                getBaseActivity().setToolbarTitle(getString(R.string.standard_bank_offshore_investment));
                headerText.setText(R.string.offshore_account_invest_note);
                successMessage = getString(R.string.iom_acc_request_success_invest);
            } else if (offshoreType.equals("Request")) {
                getBaseActivity().setToolbarTitle(getString(R.string.offshore_account_request));
                headerText.setText(R.string.offshore_account_request_note);
                successMessage = getString(R.string.iom_acc_request_success);
            }
        }

        getBaseActivity().screenContentView = view.findViewById(R.id.screen_content);

        // The validator scans this fragment's annotated fields and reports to
        // onValidationSucceeded or onValidationFailed. After this, the countries fetch starts on
        // every call.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Get countries
        gwService.getCountries();

        // If the status is known, the profile is fetched only for ONBOARDED users. If the status
        // is unknown, it is fetched, and onGetGlobalUserStatus stores it without requesting the
        // profile.
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                gwService.getGlobalUserProfile();
                setActivityFlag(true);
            }
        } else {
            gwService.getGlobalUserStatus();
            setActivityFlag(true);
        }

        return view;
    }

    /**
     * Saves the profile in the shared model, then copies the name and email into the form.
     */
    @Subscribe
    public void onGetGlobalUserProfile(GetGlobalDKYCUserEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            model.setGlobalDKYCUser((GlobalDKYCUser) event.getData());

            fillFromKycUser();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            getBaseActivity().showError(event, R.string.error_occurred);
        }
    }

    /**
     * Only records the status in the model, for the check in onCreateView.
     */
    @Subscribe
    public void onGetGlobalUserStatus(GetGlobalUserStatusEvent event) {
        setActivityFlag(false);

        if (!event.isError()) {
            model.setGlobalUserStatus((GlobalUserStatus) event.getData());
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            getBaseActivity().showError(event, R.string.error_occurred);
        }
    }

    /**
     * The busy flag clears first, before any dialog. The success text is the one chosen in
     * onCreateView.
     */
    @Subscribe
    public void onIOMAccountRequestResponse(IOMAccountRequestEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            DialogBuilder dialog = DialogBuilder.create(getContext());

            dialog.setTitle(R.string.thank_you);
            dialog.setMessage(successMessage);
            dialog.setAcceptText(R.string.ok);
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    getBaseActivity().finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });

            dialog.show();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            getBaseActivity().showError(event, R.string.error_requesting_iom_acc);
        }
    }

    /**
     * validate() runs synchronously and reports to the two listener callbacks below.
     */
    @OnClick(R.id.request_account)
    public void onRequestClick() {
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The activity presents the errors, and no request is sent.
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {


        // The two branches differ in the request class and in the INVESTMENT type, which is set
        // only on the investment request. The address comes from the KYC profile when it has been
        // loaded and is otherwise left unset.
        if (offshoreType.equals("Request")) {
            IOMAccountRequest request = new IOMAccountRequest();

            request.setFirstName(firstNameEditText.getText().toString());
            request.setLastName(lastNameEditText.getText().toString());
            request.setEmail(emailEditText.getText().toString());
            request.setPhoneNumber(getFullPhoneNumber());

            if (model != null && model.getGlobalDKYCUser() != null) {
                request.setStreetAddress(model.getGlobalDKYCUser().getAddressLine1());
                request.setSuburb(model.getGlobalDKYCUser().getSuburb());
                request.setPostalCode(model.getGlobalDKYCUser().getPostalCode());
            }

            // The busy flag is raised before sending, and one of the event handlers above clears
            // it.
            setActivityFlag(true);
            gwService.requestIOMAccount(request);
        } else if (offshoreType.equals("Investment")) {
            AccountRequest request = new AccountRequest();

            request.setFirstName(firstNameEditText.getText().toString());
            request.setLastName(lastNameEditText.getText().toString());
            request.setEmail(emailEditText.getText().toString());
            request.setPhoneNumber(getFullPhoneNumber());
            request.setType("INVESTMENT");

            if (model != null && model.getGlobalDKYCUser() != null) {
                request.setStreetAddress(model.getGlobalDKYCUser().getAddressLine1());
                request.setSuburb(model.getGlobalDKYCUser().getSuburb());
                request.setPostalCode(model.getGlobalDKYCUser().getPostalCode());
            }

            setActivityFlag(true);
            gwService.requestInvestment(request);
        }
    }

    /**
     * Handles a selection from the country list adapter. Only the "string" context updates the
     * phone code.
     */
    @Override
    public void onItemSelected(String ctx, int pos) {
        if (countryPickerOpen)
            pendingDialog.dismiss();
        if (ctx.equals("string")) {
            // A position maps to a code and a flag together; for example, 2 gives "+244" and
            // flag_angola. Any position other than 1 to 3 gives "+27" and flag_zar.
            phoneCountryCodeTextView.setText(dialCodeFor(pos));
            phoneCountryCodeImageView.setImageResource(flagResourceFor(pos));
        }
    }

    /**
     * Disabling the layout blocks a second launch until onActivityResult re-enables it.
     */
    @OnClick(R.id.phone_code_layout)
    public void phoneCodeSelection() {
        countryPickerOpen = true;
        phoneCodeLayout.setEnabled(false);

        Intent intent = new Intent(getContext(), CountrySearchActivity.class);
        // Passes the list fetched at startup. If it has not arrived yet, this extra is null.
        intent.putExtra("COUNTRIES_LIST", countries);
        startActivityForResult(intent, REQUEST_PHONE_CODE);
    }

    /**
     * Must stay aligned with flagResourceFor, which uses the same positions.
     */
    private String dialCodeFor(int pos){
        switch (pos) {
            case 1:
                return "+263";
            case 2:
                return "+244";
            case 3:
                return "+267";
            default:
                return "+27";
        }
    }

    private int flagResourceFor(int pos) {
        switch (pos) {
            case 1:
                return R.drawable.flag_zim;
            case 2:
                return R.drawable.flag_angola;
            case 3:
                return R.drawable.flag_bots;
            default:
                return R.drawable.flag_zar;
        }
    }
}
