/*
 * Callback request form that loads two lists on creation, countries and callback reasons, and
 * stores them when their events arrive. Saripaar checks the field lengths and non-empty text
 * first; sending then also needs a reason picked from the sheet, held as selectedReasonValue. The
 * two pickers share the onItemSelected callback, and isCountrySelection tells it which picker to
 * close. Setting the dial code through CountrySearchActivity comes back in onActivityResult under
 * request code 3. When loading a list or sending the request fails with a non-network error, a
 * dialog appears whose accept button finishes the host activity.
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
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CountrySearchActivity;
import za.co.melmevel.melmevel.adapter.CountryListAdapter;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.RequestCallBack;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.GetCallBackReasonsEvent;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.RequestCallBackEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Callback request form. The reason is picked from a bottom sheet, the dial code comes from CountrySearchActivity,
 * and the detail text is typed in. Together they are sent as a RequestCallBack through gwService.
 */
public class RequestCallbackFragment extends BaseFragment implements Validator.ValidationListener, CountryListAdapter.OnItemSelectListener {
    @BindView(R.id.nature_edittext) @NotEmpty ActivatableEditText callbackNatureEditText;
    @BindView(R.id.reason_edittext) @NotEmpty ActivatableEditText reasonEditText;
    /**
     * The length rule covers only the typed local number; the dial code from
     * phoneCountryCodeTextView is not part of it.
     */
    @BindView(R.id.phone_editttext) @Length(min=8, max=15, message = "Phone number must be between 8 and 15 characters long") ActivatableEditText phoneNumberEditText;
    /**
     * Text view reused as the reason error marker, shown when no reason has been picked.
     */
    @BindView(R.id.id_reason_imageview) TextView reasonError;
    @BindView(R.id.nature_icon)
    ImageView natureIcon;
    @BindView(R.id.phone_code_icon_imageview) ImageView phoneCountryCodeImageView;
    @BindView(R.id.phone_code_number_textview) TextView phoneCountryCodeTextView;
    @BindView(R.id.phone_code_layout) LinearLayout phoneCodeLayout;

    /**
     * True while the country picker is in use and false for the reason sheet; read by
     * onItemSelected to choose which sheet to dismiss.
     */
    private boolean isCountrySelection;
    private CountrySelectorSheet<String> countryPicker;
    private CountrySelectorSheet<Choice> reasonPicker;
    /**
     * The value of the chosen Choice, not its display name; null until a reason is picked, and
     * while null onValidationSucceeded will not send.
     */
    private String selectedReasonValue;

    Validator validator;
    ArrayList<Choice> choices;
    private ArrayList<Country> countries;
    /**
     * Turns a display name into a drawable name, for example "South Africa" into
     * "flag_south_africa"; when no such drawable exists getIdentifier returns 0, getDrawable
     * throws Resources.NotFoundException, and the generic user icon is returned.
     */
    private Drawable loadFlagDrawable(String displayName) {
        try {
            String flagResourceName = "flag_" + displayName.replaceAll("\\s+", "_").toLowerCase(Locale.ROOT);
            int imageResource = getResources().getIdentifier(flagResourceName, "drawable", getBaseActivity().getPackageName());
            return getResources().getDrawable(imageResource);
        } catch (Exception e) {
            return getResources().getDrawable(R.drawable.ic_shyft_user_alt);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request_callback, container, false);
        ButterKnife.bind(this, rootView);
        getBaseActivity().setToolbarTitle(getString(R.string.request_callback));
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Both requests start at once and their results arrive separately through
        // getCountriesHandler and GetCallBackReasonsEvent.
        gwService.getCountries();
        gwService.getCallBackReasons();
        return rootView;
    }

    @OnClick(R.id.request_callback)
    public void onRequestCallbackClick() {
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing view must carry a tag: "name" puts the failure icon beside the nature
        // field, "reason_validation" shows the reason error, and any other tag changes nothing on
        // screen.
        for (int i = 0; i < errors.size(); i++) {
            switch (errors.get(i).getView().getTag().toString()) {
                case "name":
                    natureIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    natureIcon.setVisibility(View.VISIBLE);
                    break;
                case "reason_validation":
                reasonError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Joins the shown dial code and the typed digits as they are, so "+27" and "821234567" become
     * "+27821234567".
     */
    private String buildPhoneNumber() {
        String phoneCountryCode = phoneCountryCodeTextView.getText().toString();
        String phoneNumber = phoneNumberEditText.getText().toString();
        return phoneCountryCode + phoneNumber;
    }

    @Override
    public void onValidationSucceeded() {
        // The success icon and hidden reason error are set before the reason check below, which
        // can show the error again.
        natureIcon.setVisibility(View.VISIBLE);
        natureIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        reasonError.setVisibility(View.GONE);
        // Text in the reason field is not enough, because selectedReasonValue is only set when a
        // row is picked in the reason sheet.
        if(selectedReasonValue != null){
            RequestCallBack requestCallBack = new RequestCallBack();
            requestCallBack.setPhoneNumber(buildPhoneNumber());
            requestCallBack.setReason(selectedReasonValue);
            requestCallBack.setDetail(callbackNatureEditText.getText().toString());
            // The busy flag set here is cleared at the start of RequestCallBackEvent, on success
            // and on failure.
            setActivityFlag(true);
            gwService.requestCallBack(requestCallBack);
        } else {
            reasonError.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void GetCallBackReasonsEvent(GetCallBackReasonsEvent response) {
        setActivityFlag(false);
        if (!response.isError()) {
            Options options = (Options) response.getData();
            // The choices come from the options metadata under actions.post "reason", and the code
            // assumes that entry is a Field.
            choices = options.getActions().getPost().get("reason").getChoices();
        } else if (response.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(response);
        } else {
            String errorMssg = getBaseActivity().getErrorMessage(response);
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setTitle(R.string.error);
            dialogBuilder.setMessageText(errorMssg);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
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
            dialogBuilder.show();
        }
    }

    @Subscribe
    public void RequestCallBackEvent(RequestCallBackEvent response) {
        setActivityFlag(false);
        if (!response.isError()) {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setTitle(R.string.request_callback_requested);
            dialogBuilder.setMessage(R.string.request_callback_requested_success);
            dialogBuilder.setAcceptText(R.string.done);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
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
            dialogBuilder.show();
        } else {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setTitle(R.string.error);
            dialogBuilder.setMessage(R.string.request_callback_api_error);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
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
            dialogBuilder.show();
        }
    }

    @Subscribe
    public void getCountriesHandler(GetCountriesEvent response) {
        if (!response.isError()) {
            // Stored for phoneCodeSelection, which passes it to CountrySearchActivity; until this
            // arrives the extra it sends is null.
            countries = (ArrayList<Country>) response.getData();
            setActivityFlag(false);
        } else {
            if(response.getError().isNetworkError()){
                getBaseActivity().handleNetworkError(response);
            } else {
                String message = getBaseActivity().getErrorMessage(response);
                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessageText(message);
                dialogBuilder.setAcceptText(R.string.dismiss_app);
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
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
                dialogBuilder.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the launch in phoneCodeSelection; the layout is re-enabled for
        // every result, including a cancel, so the picker can be opened again.
        if(requestCode==3) {
            phoneCodeLayout.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Country country = (Country) data.getSerializableExtra("DIAL_CODE");
                    // CountrySearchActivity returns the Country under "DIAL_CODE". A dialing code of 27 is shown as
                    // "+27".
                    phoneCountryCodeTextView.setText("+" + country.getDialingCode().toString());
                    phoneCountryCodeImageView.setImageDrawable(loadFlagDrawable(country.getDisplayName()));
                }
            }
        }

    }

    @OnClick(R.id.phone_code_layout)
    public void phoneCodeSelection() {
        isCountrySelection=true;
        // Disabled so a second tap cannot start another picker before onActivityResult re-enables
        // it.
        phoneCodeLayout.setEnabled(false);
        Intent selectorForResult = new Intent(getContext(), CountrySearchActivity.class);
        selectorForResult.putExtra("COUNTRIES_LIST", countries);
        startActivityForResult(selectorForResult, 3);
    }

    @OnClick(R.id.reason_edittext)
    public void selectReasons() {
        // The sheet cannot open until the reasons have loaded.
        if (getChoices() == null) {
            return;
        }
        isCountrySelection=false;
        // The adapter reports the tapped row back through onItemSelected with the type name and
        // position.
        reasonPicker = CountrySelectorSheet.newInstance(getContext(), new CountryListAdapter<Choice>(getContext(), getChoices(), this::onItemSelected));
        reasonPicker.show(getFragmentManager(), "reasons_bottomsheet");
    }

    @Override
    public void onItemSelected(String name, int position) {
        if (isCountrySelection) {
            countryPicker.dismiss();
        } else {
            reasonPicker.dismiss();
        }
        // The adapter's type name picks the branch: "choice" rows index into choices, and "string"
        // rows index into the fixed dial-code and flag tables.
        if (name.equals("choice")) {
            reasonEditText.setText(getChoices().get(position).getDisplayName());
            selectedReasonValue = getChoices().get(position).getValue();
            reasonError.setVisibility(View.GONE);
        } else if (name.equals("string")) {
            // For example position 3 shows "+267" with flag_bots, and position 0 shows "+27" with
            // flag_zar.
            phoneCountryCodeTextView.setText(countryDialCode(position));
            phoneCountryCodeImageView.setImageResource(countryFlagResource(position));
        }
    }

    /**
     * Position 0 and any unknown position fall back to the default. This table and
     * countryDialCode must keep the same position order.
     */
    private int countryFlagResource(int position) {
        int flagResource;
        switch (position) {
            case 1:
                flagResource = R.drawable.flag_zim;
                break;
            case 2:
                flagResource =  R.drawable.flag_angola;
                break;
            case 3:
                flagResource =  R.drawable.flag_bots;
                break;
            default:
                flagResource = R.drawable.flag_zar;
                break;
        }
        return flagResource;
    }

    /**
     * Same positions as countryFlagResource. The default is "+27".
     */
    private String countryDialCode(int position) {
        String dialCode;
        switch (position) {
            case 1:
                dialCode = "+263";
                break;
            case 2:
                dialCode =  "+244";
                break;
            case 3:
                dialCode =  "+267";
                break;
            default:
                dialCode =  "+27";
        }
        return dialCode ;
    }

    /**
     * Returns null until GetCallBackReasonsEvent has stored the reasons.
     */
    private ArrayList<Choice> getChoices() {
        return choices;
    }
}
