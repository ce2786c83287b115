/*
 * Gathers a phone number, province, street address, city and coordinates for a physical card
 * order, then forwards them to the order summary screen. onCreate prefills the name and phone from
 * the cached user model and the address and coordinates from the incoming Address, and fires
 * requests for province options, KYC details and card fees. The EventBus handlers fill in what
 * comes back: a province list with a placeholder at position 0, a KYC phone number, and the
 * delivery fee warning. The confirm button passes only after the server province list has replaced
 * the local one and a real province is picked; then the validator runs and success builds the
 * summary intent.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.ChoiceSpinnerAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.CardOrderData;
import za.co.melmevel.melmevel.domain.CardOrderFee;
import za.co.melmevel.melmevel.domain.PhysicalCardOrderRequest;
import za.co.melmevel.melmevel.domain.PhysicalCardRequest;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.fragment.ConfirmDialogFragment;
import za.co.melmevel.melmevel.service.event.GetCardOrderAvailableEvent;
import za.co.melmevel.melmevel.service.event.GetCardOrderFeeEvent;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetProvinceOptionsEvent;

/**
 * Collects delivery details for a physical card order. The address fields are prefilled from the
 * Address passed in under "ADDRESS_BUNDLE", and the result is handed to PhysicalCardOrderSummaryActivity.
 */
public class ActOOO extends BaseActivity  implements Validator.ValidationListener {


    /**
     * Fallback spinner entries, shown only until the province options event installs a
     * ChoiceSpinnerAdapter; confirm refuses to proceed while this plain list is still installed.
     */
    String[] provinces = {"Gauteng", "Western Cape", "Kwa Zulu Natal", "Eastern Cape", "North West", "Mpumalanga", "Free State", "Limpopo"};
    String fullName;
    Validator validator;
    @BindView(R.id.upi_address)
    TextInputEditText cardOrderAddress;
    @BindView(R.id.upi_address_2)
    TextInputEditText cardOrderAddress_2;
    @BindView(R.id.upi_city)
    TextInputEditText cardOrderCity;
    @BindView(R.id.upi_full_name)
    TextInputEditText userFullName;
    @BindView(R.id.upi_lat)
    TextInputEditText latEditText;
    @BindView(R.id.upi_lon)
    TextInputEditText lonEditText;
    @BindView(R.id.province_selector_widget)
    Spinner provinceDropDown;
    @BindView(R.id.request_physical_card_delivery_cost_warning)
    TextView requestPhyscialCardDeliveryCostWarning;
    /**
     * The only field the validator checks, so an empty phone number is the one case that routes to
     * onValidationFailed.
     */
    @NotEmpty
    @BindView(R.id.upi_contact)
    TextInputEditText mobileNumber;
    /**
     * Kept in step by the spinner's selection listener; it starts at 0, which in the server-built
     * list is the "Please select" placeholder.
     */
    int selectedProvincePosition;
    private String fullAddress, latitude, longitude;
    private String physicalCardType;
    /**
     * Replaced in onCreate by the "number_of_cards" extra, which also falls back to 1.
     */
    int numberOfCards=1;

    /**
     * The cast holds only once requestProvinceOptionHandler has run, which is why confirm checks
     * the adapter type before anything calls this.
     */
    private ChoiceSpinnerAdapter getProvinceAdapter() {
        return (ChoiceSpinnerAdapter) this.provinceDropDown.getAdapter();
    }

    /**
     * Reached only through onValidationSucceeded, so the province adapter is known to be a
     * ChoiceSpinnerAdapter and the selection is not the placeholder.
     */
    private void openCardOrderConfirmation() {

        // The list order is fixed: phone, province value, address, city, name, longitude,
        // latitude, province display name. Longitude comes before latitude here.
        ArrayList<String> cardDetails = new ArrayList<>();
        cardDetails.add(String.valueOf(mobileNumber.getText()));
        cardDetails.add(getProvinceAdapter().getItem(getSelectedProvincePosition()).getValue());
        // Both address lines are joined with a space and newline, e.g. "12 Main Rd" and "Unit 4"
        // give "12 Main Rd \nUnit 4"; an empty second line leaves a trailing " \n".
        cardDetails.add(cardOrderAddress.getText() + String.valueOf(" \n" + cardOrderAddress_2.getText()));
        cardDetails.add(String.valueOf(cardOrderCity.getText()));
        // Null when the user's KYC status was not "FULL", because onCreate sets fullName only in
        // that case.
        cardDetails.add(fullName);
        cardDetails.add(longitude);
        cardDetails.add(latitude);
        cardDetails.add(getProvinceAdapter().getItem(getSelectedProvincePosition()).getDisplayName());


        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", cardDetails);

        Intent intent = new Intent(this, PhysicalCardOrderSummaryActivity.class);
        intent.putExtra("user_data", bundle);
        intent.putExtra("physical_card_type", physicalCardType);
        intent.putExtra("number_of_cards", numberOfCards);
        // The summary screen places the order it is handed as REQUEST, with the city beside it.
        PhysicalCardOrderRequest orderRequest = new PhysicalCardOrderRequest();
        orderRequest.setDropPhoneNumber(cardDetails.get(0));
        orderRequest.setProvince(cardDetails.get(1));
        orderRequest.setDropAddress(cardDetails.get(2));
        orderRequest.setDropContactName(fullName);
        orderRequest.setDropLongitude(longitude);
        orderRequest.setDropLatitutde(latitude);
        orderRequest.setType(physicalCardType);
        orderRequest.setNumberOfCards(numberOfCards);
        intent.putExtra("REQUEST", orderRequest);
        intent.putExtra("CITY", cardDetails.get(3));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result from setContentLayout ends setup before any views or the model are
        // touched.
        if (setContentLayout(R.layout.activity_card_delivery_details)) {
            return;
        }

        setToolbarTitle(getString(R.string.act_ooo_title));

        // Without a model, a dialog offers only logout and onCreate returns at once, so no intent
        // data is read and no validator is created.
        if (model != null) {


            if (model.getUser() != null) {
                // Name and phone are prefilled only for full KYC; if the cached phone number is
                // missing, the field is cleared and KYC details are fetched so
                // ongetKycDetailsHandler can fill it.
                if (model.getUser().getKyc_status().equals("FULL")) {
                    fullName = model.getUser().getFirstName() + " " + model.getUser().getLastName();
                    userFullName.setText(fullName);

                    if (model.getUser().getPhoneNumber() != null && !model.getUser().getPhoneNumber().isEmpty()) {
                        mobileNumber.setText(model.getUser().getPhoneNumber());
                    } else {
                        mobileNumber.setText("");
                        service.getKYCDetails();
                    }
                }

            } else {
                service.getUserProfile();
            }


        } else {
            DialogBuilder builder = DialogBuilder.create(this);
            builder.setMessage(getResources().getString(R.string.error_crash));
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    logout();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            builder.show();
            return;
        }

        // The response arrives later through requestProvinceOptionHandler, which swaps out the
        // adapter installed just below.
        service.getProvincesOptions();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                provinces);
        provinceDropDown.setAdapter(adapter);

        provinceDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                setSelectedProvincePosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });

        Intent intent = getIntent();
        physicalCardType = intent.getStringExtra("physical_card_type");
        // Defaults to 1 when the starter of this activity sends no count.
        numberOfCards = intent.getIntExtra("number_of_cards", 1);

        Bundle bundle = intent.getBundleExtra("ADDRESS_BUNDLE");
        Log.d("ActOOO", "onCreate: ikhom cardType " + physicalCardType);
        // Requires the "ADDRESS_BUNDLE" extra to contain an "address" parcelable.
        Address address = bundle.getParcelable("address");
        // Joins the parts with fixed separators: feature "12", thoroughfare "Main Rd", locality
        // "Sandton", postal code "2196" give "12 Main Rd, Sandton, 2196".
        fullAddress = address.getFeatureName() + " " + address.getThoroughfare() + ", " + address.getLocality() + ", " + address.getPostalCode();
        // The coordinates are kept as text from String.valueOf(double), e.g. -26.1 becomes
        // "-26.1", and those strings go into the order request.
        latitude = String.valueOf(address.getLatitude());
        longitude = String.valueOf(address.getLongitude());
        latEditText.setText(latitude);
        lonEditText.setText(longitude);
        cardOrderAddress.setText(fullAddress);
        cardOrderCity.setText(address.getLocality());
        PhysicalCardRequest cardRequest = new PhysicalCardRequest();

        validator = new Validator(this);
        validator.setValidationListener(this);

        // The available-fee map is cached on the model and keyed by card type; a cached map sets
        // the warning at once, otherwise GetCardOrderAvailableEvent sets it later.
        if(model.getCardAvailableFee() == null){
            service.getCardOrderAvailable();
        } else {
            requestPhyscialCardDeliveryCostWarning.setText(getString(R.string.order_physical_card_delivery_warning,
                    BaseActivity.formatCurrency("ZAR", model.getCardAvailableFee().get(physicalCardType).getFee())));

        }


    }

    public int getSelectedProvincePosition() {
        return selectedProvincePosition;
    }

    /**
     * Keeps the loading indicator showing while the card fee or the user's phone number is still
     * missing, and hides it once both are present.
     */
    public void refreshCardFeeWarning() {
        if (model.getCardFee() == null || model.getUser() == null ||
                model.getUser().getPhoneNumber() == null || model.getUser().getPhoneNumber().isEmpty()) {
            showLoading(true);
        } else {
            showLoading(false);
        }
    }

    public void setSelectedProvincePosition(int position) {
        selectedProvincePosition = position;
    }

    @OnClick(R.id.confirmAddress)
    public void confirm() {
        // Both conditions are needed: the plain fallback adapter cannot be cast, and the
        // placeholder entry is not a real province.
        if(provinceDropDown.getAdapter() instanceof ChoiceSpinnerAdapter && !getProvinceAdapter().getItem(getSelectedProvincePosition()).getDisplayName().equals("Please select")){
            validator.validate();
        }else{
            Toast.makeText(this, "Please make sure you have selected a province!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A successful response is stored on the model. The fee shown is the UPI card fee when
     * physicalCardType equals the upi_caps string, otherwise the physical card fee.
     */
    @Subscribe
    public void onCardOrderFeeEventHandler(GetCardOrderFeeEvent event) {
        showLoading(false);
        if (!event.isError()) {
            model.setCardOrderFee((CardOrderFee) event.getData());
            if (model.getCardOrderFee() != null) {
                requestPhyscialCardDeliveryCostWarning.setText(getString(R.string.order_physical_card_delivery_warning,
                        BaseActivity.formatCurrency("ZAR", !getResources().getString(R.string.upi_caps).equals(physicalCardType) ? model.getCardOrderFee().getPhysicalCardFee() : model.getCardOrderFee().getPhystcialUpiCardFee())));
            }
        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            // Retry asks for the fee again and updates the loading state. Cancel closes the
            // screen, so the order cannot continue without a fee.
            ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
            confirmDialog.setTitleResId(R.string.error_occurred);
            confirmDialog.setMessageResId(R.string.error_could_not_load_card_fee);
            confirmDialog.setPositiveResId(R.string.retry);
            confirmDialog.setNegativeResId(R.string.cancel);
            confirmDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onNegative(DialogFragment dialog) {
                    finish();
                }

                @Override
                public void onPositive(DialogFragment dialog) {
                    service.getCardOrderFee();
                    refreshCardFeeWarning();
                }
            });
            confirmDialog.show(getSupportFragmentManager(), "error");
        }
    }

    /**
     * Despite its name, this handles the available-fee response: it stores the whole map and shows
     * the fee entry for the current card type.
     */
    @Subscribe
    public void onGetCardOrderFeeEventHandler(GetCardOrderAvailableEvent event) {
        if (!event.isError()) {
            model.setCardAvailableFee((Map) event.getData());
            if (model.getCardAvailableFee() != null) {
                requestPhyscialCardDeliveryCostWarning.setText(getString(R.string.order_physical_card_delivery_warning,
                        BaseActivity.formatCurrency("ZAR", this.model.getCardAvailableFee().get(physicalCardType).getFee())));
            }
        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            showErrorDialog(event, getResources().getString(R.string.error_occurred));
        }
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Fires when the phone field is empty; nothing is forwarded.
        showValidationErrors(errors);

    }

    @Override
    public void onValidationSucceeded() {
        openCardOrderConfirmation();

    }

    /**
     * A missing contact number yields an empty field, so the NotEmpty check then blocks
     * confirmation until the user types one.
     */
    private void populateMobileNumberFromKyc() {
        if (model.getKycDetails() != null) {
            mobileNumber.setText(model.getKycDetails().getContactTelephone()!=null ? model.getKycDetails().getContactTelephone(): "");
        }
    }

    /**
     * Stores the KYC details on the model before filling the phone field, since
     * populateMobileNumberFromKyc reads them from there.
     */
    @Subscribe
    public void ongetKycDetailsHandler(GetKYCDetailsEvent event) {
        if (!event.isError()) {
            StandardBankKYCDetails user = (StandardBankKYCDetails) event.getData();
            model.setKycDetails(user);
            populateMobileNumberFromKyc();


        } else {
            if (event.getError().isNetworkError()) {
                showErrorDialog(event, getResources().getString(R.string.error_network_unavailable));
            } else {
                showErrorDialog(event, getResources().getString(R.string.error));
            }
        }

    }

    /**
     * Builds the real province list from the "province" field of the POST action options, placing
     * a placeholder first. For example, nine server choices give ten entries: position 0 is the
     * placeholder with value "-1", and position 3 is the third server choice.
     */
    @Subscribe
    public void requestProvinceOptionHandler(GetProvinceOptionsEvent event){

        if (!event.isError()) {
            Map<String, Field> fields = ((Options) event.getData()).getActions().getPost();

            Choice defaultChoice = new Choice();
            defaultChoice.setDisplayName("Please select");
            defaultChoice.setValue("-1");

            ArrayList<Choice> choices = new ArrayList<Choice>();
            choices.add(defaultChoice);
            // Server order is preserved, so a spinner position maps to server choice position
            // minus one.
            for (Choice choice : fields.get("province").getChoices()) {
                choices.add(choice);
            }
            ChoiceSpinnerAdapter choiceSpinnerAdapter = new ChoiceSpinnerAdapter(this, android.R.layout.simple_dropdown_item_1line, choices);
            provinceDropDown.setAdapter(choiceSpinnerAdapter);

        } else {
            // Without a province list the order cannot be confirmed, so the only action offered
            // closes this screen.
            DialogBuilder builder = DialogBuilder.create(this);
            builder.setMessage(getResources().getString(R.string.error_occurred));
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            builder.show();

        }
    }
}
