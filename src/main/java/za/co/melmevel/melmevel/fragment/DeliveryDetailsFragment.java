/*
 * Collects recipient details for a physical card order and hands a filled PhysicalCardOrderRequest
 * to PhysicalCardOrderSummaryActivity. onCreate reads the order options from the arguments and
 * asks gwService for countries, the card fee and province options. The replies come back through
 * the @Subscribe handlers, which store the data or show dialogs. The confirm button runs Saripaar
 * validation, and only onValidationSucceeded goes on to submitDeliveryRequest. The dial code is
 * picked in CountrySearchActivity through onActivityResult, and the province is picked from a
 * bottom sheet whose taps return through onItemSelected.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CountrySearchActivity;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.PhysicalCardOrderSummaryActivity;
import za.co.melmevel.melmevel.adapter.CountryListAdapter;
import za.co.melmevel.melmevel.domain.CardOrderFee;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.PhysicalCardOrderRequest;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.GetCardOrderFeeEvent;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.GetProvinceOptionsEvent;
import za.co.melmevel.melmevel.service.event.OrderPhysicalCardEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Implements ValidationListener so the validator can report back to this fragment, and
 * OnItemSelectListener so the province sheet's adapter can report the row the user tapped.
 */
public class DeliveryDetailsFragment extends BaseFragment implements Validator.ValidationListener, CountryListAdapter.OnItemSelectListener {
    /**
     * Built in onCreate with this fragment as both target and listener, so it checks the Saripaar
     * annotations on the fields below; onCreateView relies on it already existing when it calls
     * removeRules.
     */
    public Validator validator;

    @BindView(R.id.receipient_name)
    @NotEmpty
    ActivatableEditText receipientName;

    /**
     * The length rule applies only to the digits typed here; the dial code shown beside the field
     * is not part of this text, so "+267" plus "71234567" passes because the typed part is eight
     * characters.
     */
    @BindView(R.id.phone_editttext)
    @Length(min = 8, max = 15, message = "Phone number must be between 8 and 15 characters long")
    ActivatableEditText phoneNumberEditText;

    @BindView(R.id.receipient_address)
    @NotEmpty
    ActivatableEditText receipientAddress;

    /**
     * City and country carry no validation rules; they are only filled from the arguments for
     * display.
     */
    @BindView(R.id.receipient_city)
    ActivatableEditText receipientCity;
    @BindView(R.id.receipient_country)
    ActivatableEditText receipientCountry;

    /**
     * Latitude and longitude are only displayed; their containers are hidden in onCreateView
     * unless both values came in the arguments.
     */
    @BindView(R.id.receipient_lat)
    ActivatableEditText receipientLat;
    @BindView(R.id.receipient_lng)
    ActivatableEditText receipientLng;

    /**
     * Its NotEmpty rule is removed in onCreateView when the delivery method is COLLECTION.
     */
    @BindView(R.id.receipient_province)
    @NotEmpty
    ActivatableEditText receipientProvince;

    @BindView(R.id.delivery_confirm_btn)
    Button confirmBtn;
    @BindView(R.id.delivery_fee)
    TextView deliveryFee;
    @BindView(R.id.delivery_time)
    TextView deliveryTime;
    @BindView(R.id.phone_code_icon_imageview)
    ImageView phoneCountryCodeImageView;
    @BindView(R.id.phone_code_number_textview)
    TextView phoneCountryCodeTextView;
    @BindView(R.id.phone_code_layout)
    LinearLayout phoneCodeLayout;

    @BindView(R.id.lat_container)
    LinearLayout latContainer;
    @BindView(R.id.lng_container)
    LinearLayout lngContainer;
    @BindView(R.id.province_container)
    LinearLayout provinceContainer;
    /**
     * Despite its id this is a TextView; it is shown when validation fails on the province or when
     * the province from the arguments matches no choice, and hidden again once a province is
     * picked.
     */
    @BindView(R.id.id_province_imageview)
    TextView provinceError;

    @BindView(R.id.receipient_name_icon)
    ImageView nameIcon;
    @BindView(R.id.phone_icon_imageview)
    ImageView phoneIconImageView;
    @BindView(R.id.receipient_address_icon)
    ImageView addressIcon;

    @BindView(R.id.delivery_details_scroll)
    ScrollView scrollView;


    /**
     * Created once in onCreate and refilled on every successful validation, so a second confirm
     * overwrites the earlier values.
     */
    PhysicalCardOrderRequest cardOrderRequest;
    private String address;
    /**
     * province first holds the display text from the arguments; requestProvinceOptionHandler or
     * onItemSelected replace it with the matching choice value, which is what the request sends.
     */
    private String city, province;
    private String country;
    private String latitude, longitude;
    private String cardType;
    private String deliveryMethod, provider;
    /**
     * Bundle.getInt returns 0 when NUMBER_OF_CARDS is absent, so the request then carries 0 cards.
     */
    private Integer numberOfCards = 0;
    /**
     * Only set when the delivery method is COLLECTION; otherwise it stays empty and
     * submitDeliveryRequest does not send it.
     */
    private String pickupPoint = "";
    /**
     * Stays null until GetCountriesEvent succeeds, and is passed as-is to CountrySearchActivity.
     */
    private ArrayList<Country> countries;
    /**
     * Tells onItemSelected which sheet to dismiss; selectProvince sets it false and
     * phoneCodeSelection sets it true.
     */
    private boolean selectingDialCode;
    /**
     * Stays 0 until the fee event arrives, so any fee text built before then shows a zero amount.
     */
    double deliveryFee_ = 0;

    /**
     * Joins the shown dial code and the typed number, for example "+267" and "71234567" give
     * "+26771234567".
     */
    private String getFullPhoneNumber() {
        return phoneCountryCodeTextView.getText().toString() + phoneNumberEditText.getText().toString();
    }

    private CountrySelectorSheet<String> dialCodeSheet;
    private CountrySelectorSheet<Choice> provinceSheet;
    private ArrayList<Choice> choices;

    /**
     * Builds a drawable name from the country name, for example "South Sudan" becomes
     * "flag_south_sudan". getIdentifier returns 0 when no such drawable exists, getDrawable(0)
     * then throws, and the catch returns the default user icon; a null name ends up in the same
     * fallback.
     */
    private Drawable getFlagDrawable(String name){
       try {
           String flagName = "flag_" + name.replaceAll("\\s+", "_").toLowerCase(Locale.ROOT);

           int resource = getResources().getIdentifier(flagName, "drawable", getBaseActivity().getPackageName());

           return getResources().getDrawable(resource);
       }catch (Exception  e){
           return getResources().getDrawable(R.drawable.ic_shyft_user_alt);
       }

    }

    /**
     * Returns null until the province options event has succeeded.
     */
    private ArrayList<Choice> getChoices() {
        return choices;
    }

    /**
     * Picks the amount and currency for the fee line. A user for whom isExemptUser() is true pays
     * the fetched fee in "BWP" for DELIVERY and a zero "BWP" amount for any other method; every
     * other user sees the fetched fee in "ZAR".
     */
    private void updateDeliveryFeeText() {
        String feeString;
        if(isExemptUser()){
            if(deliveryMethod.equals("DELIVERY")){
                feeString = String.format(getString(R.string.global_card_order_fee), formatCurrency("BWP", deliveryFee_),getCurrencyCode());

            }else {
                feeString = String.format(getString(R.string.global_card_order_fee), formatCurrency("BWP", 0.00),getCurrencyCode());

            }
        }else{
            feeString = String.format(getString(R.string.global_card_order_fee),  formatCurrency("ZAR", deliveryFee_),getCurrencyCode());

        }
        SpannableString str = new SpannableString(feeString);
        // The bold black span covers fixed character offsets 18 to 26 of the formatted text, not
        // the amount itself, so changing the string resource or the amount's length moves what is
        // highlighted; the text must be at least 26 characters long or setSpan throws.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD), 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deliveryFee.setText(str);
    }

    private void updateDisclosureText() {
        String feeString = getString(R.string.order_card_delivery_disclosure);
        SpannableString str = new SpannableString(feeString);
        // Same fixed-offset styling as the fee line; the disclosure string must be at least 39
        // characters long, and editing it shifts which words are bold.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 24, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD), 24, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deliveryTime.setText(str);
    }
    /**
     * Returns the same currency code that updateDeliveryFeeText passes to formatCurrency, so the
     * code in the text matches the formatted amount.
     */
    private String getCurrencyCode(){
        return isExemptUser() ? "BWP" : "ZAR";
    }

    /**
     * Runs only from onValidationSucceeded. It copies the current form and argument values into
     * cardOrderRequest and opens the summary screen without sending anything itself.
     */
    public void submitDeliveryRequest() {
        cardOrderRequest.setDropAddress(receipientAddress.getText().toString());
        // Coordinates come from the arguments, not from the latitude and longitude fields, so
        // edits in those fields do not reach the request.
        cardOrderRequest.setDropLatitutde(latitude);
        cardOrderRequest.setDropLongitude(longitude);
        cardOrderRequest.setNumberOfCards(numberOfCards);
        cardOrderRequest.setDropPhoneNumber(getFullPhoneNumber());
        cardOrderRequest.setDropContactName(receipientName.getText().toString());
        cardOrderRequest.setProvider(provider);
        cardOrderRequest.setType(cardType);

        // For exempt users the process type is sent, along with either the pickup point for
        // COLLECTION or the province otherwise; all other users send only the province.
        if(isExemptUser()){
            cardOrderRequest.setProcessType(deliveryMethod);
            if(deliveryMethod.equals("COLLECTION")){
                cardOrderRequest.setPickupPoint(pickupPoint);
            } else {
                cardOrderRequest.setProvince(province);
            }
        }else {
            cardOrderRequest.setProvince(province);
        }



        // The request is passed as the "REQUEST" extra, and the city goes separately as "CITY"
        // because the request is never given a city here.
        Intent intent = new Intent(getActivity().getApplicationContext(), PhysicalCardOrderSummaryActivity.class);
        intent.putExtra("REQUEST", cardOrderRequest);
        intent.putExtra("CITY", city);
        startActivity(intent);
    }

    @OnClick(R.id.delivery_confirm_btn)
    public void confirmDelivery() {
        // Saripaar checks the annotated fields and then calls either onValidationFailed or
        // onValidationSucceeded on this fragment.
        validator.validate();
    }

    /**
     * On success it keeps the country list for the dial code search and clears the activity flag.
     * Network errors go to the host's standard handler, and any other error shows a dialog whose
     * accept button closes the host activity.
     */
    @Subscribe
    public void getCountriesHandler(GetCountriesEvent event) {
        if (!event.isError()) {
            countries = (ArrayList<Country>) event.getData();
            setActivityFlag(false);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                String errorMessage = getBaseActivity().getErrorMessage(event);
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(errorMessage);
                builder.setAcceptText(R.string.dismiss_app);
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onAccept() {
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onExtra() {
                    }
                });
                builder.show();
            }
        }
    }


    /**
     * Request code 3 is the one phoneCodeSelection uses. The layout is re-enabled for any result,
     * including a cancel, because phoneCodeSelection disabled it before launching the search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code used when picking a dial code
        if (requestCode == 3) {
            phoneCodeLayout.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    // The chosen country comes back as the serialized "DIAL_CODE" extra; the flag
                    // is then found by its display name through getFlagDrawable.
                    Country dialCode = (Country) data.getSerializableExtra("DIAL_CODE");
                    // Adds the plus sign to the numeric dialing code, so 267 is shown as "+267".
                    phoneCountryCodeTextView.setText("+" + dialCode.getDialingCode().toString());
                    phoneCountryCodeImageView.setImageDrawable(getFlagDrawable(dialCode.getDisplayName()));

                }
            }
        }
    }

    /**
     * On success it stores the physical card fee and redraws the fee line. A network error shows
     * its message with a plain OK. Any other error shows a dialog whose retry button asks for the
     * fee again.
     */
    @Subscribe
    public void onCardOrderFeeEventHandler(GetCardOrderFeeEvent event) {
        if (!event.isError()) {
            deliveryFee_ = ((CardOrderFee) event.getData()).getPhysicalCardFee();
            updateDeliveryFeeText();
        } else if (event.getError().isNetworkError()) {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(event.getError().getMessage());
            builder.setAcceptText(R.string.ok);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onAccept() {

                }

                @Override
                public void onExtra() {

                }
            });
            builder.show();
        } else {
            String feeError = new String();
            try {
                // Uses the first non-field error. If that list is missing or empty the exception
                // falls back to the host's error message, and then to a fixed string resource when
                // that is null or empty.
                feeError = event.getError().getNonFieldErrors().get(0);
            } catch (Exception e) {
                feeError = getBaseActivity().getErrorMessage(event);
                if (feeError == null || feeError.isEmpty()) {
                    feeError = getString(R.string.error_could_not_load_card_fee);
                }
            }

            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setTitle(R.string.error_occurred);
            builder.setMessage(feeError);
            builder.setAcceptText(R.string.retry);
            builder.setCancelText(R.string.cancel);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onAccept() {
                    // Retrying sends a new fee request, and its reply comes back through this same
                    // handler.
                    gwService.getCardOrderFee();
                }

                @Override
                public void onExtra() {

                }
            });
            builder.show();
        }
    }

    /**
     * DELIVERY_METHOD must be present: equals is called on it here and again in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            address = getArguments().getString("ADDRESS");
            city = getArguments().getString("CITY");
            province = getArguments().getString("PROVINCE");
            country = getArguments().getString("COUNTRY");
            latitude = getArguments().getString("LATITUDE");
            longitude = getArguments().getString("LONGITUDE");
            getArguments().getString("CURRENCY");
            cardType = getArguments().getString("CARD_TYPE");
            numberOfCards = getArguments().getInt("NUMBER_OF_CARDS");
            deliveryMethod = getArguments().getString("DELIVERY_METHOD");
            provider = getArguments().getString("PROVIDER");
            if(deliveryMethod.equals("COLLECTION")) {
                pickupPoint = getArguments().getString("DELIVERY_VALUE");
            }
        }

        // These three requests are answered through the @Subscribe handlers in this class.
        gwService.getCountries();
        gwService.getCardOrderFee();
        gwService.getProvincesOptions();

        validator = new Validator(this);
        validator.setValidationListener(this);
        // A fresh request object for this fragment instance, filled only when the form validates.
        cardOrderRequest = new PhysicalCardOrderRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_delivery_details, container, false);
        ButterKnife.bind(this, v);

        receipientAddress.setText(address);
        receipientCity.setText(city);

        receipientCountry.setText(country);
        // If either coordinate is missing, both rows are hidden together.
        if (latitude == null || longitude == null) {
            latContainer.setVisibility(View.GONE);
            lngContainer.setVisibility(View.GONE);
        } else {
            receipientLat.setText(latitude);
            receipientLng.setText(longitude);
        }

        // A collection order needs no delivery province, so the rule is dropped before validation
        // can run and the row is hidden.
        if(deliveryMethod.equals("COLLECTION")) {
            validator.removeRules(receipientProvince);
            provinceContainer.setVisibility(View.GONE);
        }

        updateDisclosureText();

        // Any edit hides the field's validation icon, so a mark from an earlier confirm does not
        // stay on changed text.
        receipientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nameIcon.setVisibility(View.GONE);
            }
        });

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneIconImageView.setVisibility(View.GONE);

            }
        });

        receipientAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addressIcon.setVisibility(View.GONE);

            }
        });

        return v;

    }

    /**
     * Scrolls to the top once if there is any error, then marks each failing field. The view's tag
     * from the layout decides which icon to show, and errors on views with other tags change
     * nothing.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        if (errors.size() >= 1) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        for (int i = 0; i < errors.size(); i++) {
            switch (errors.get(i).getView().getTag().toString()) {
                case "name":
                    nameIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    nameIcon.setVisibility(View.VISIBLE);
                    break;
                case "cellphone_number_edittext":
                    phoneIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    phoneIconImageView.setVisibility(View.VISIBLE);
                    break;
                case "address_edittext":
                    addressIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    addressIcon.setVisibility(View.VISIBLE);
                    break;
                case "province_validation":
                    provinceError.setVisibility(View.VISIBLE);
                    break;

            }

        }

    }

    /**
     * Shows the success icon on name, address and phone, hides the province error, and only then
     * builds and passes on the request.
     */
    @Override
    public void onValidationSucceeded() {
        nameIcon.setVisibility(View.VISIBLE);
        nameIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        addressIcon.setVisibility(View.VISIBLE);
        addressIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        phoneIconImageView.setVisibility(View.VISIBLE);
        phoneIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        provinceError.setVisibility(View.GONE);
        submitDeliveryRequest();
    }

    /**
     * type "choice" comes from the province sheet, where position indexes the fetched choices;
     * type "string" uses position as an index into the fixed dial code table below.
     */
    @Override
    public void onItemSelected(String type, int position) {
        if(selectingDialCode) {
            dialCodeSheet.dismiss();
        } else {
            provinceSheet.dismiss();
        }
        if (type.equals("choice")) {
            // The field shows the display name, while province keeps the choice value that the
            // request sends.
            receipientProvince.setText(getChoices().get(position).getDisplayName());
            province = getChoices().get(position).getValue();
            provinceError.setVisibility(View.GONE);

        } else if (type.equals("string")){
            // Position 3, for example, gives "+267" and the flag_bots drawable, because both
            // lookups share one index order.
            phoneCountryCodeTextView.setText(getDialCodeForIndex(position));
            phoneCountryCodeImageView.setImageResource(getFlagResourceForIndex(position));
        }

    }

    /**
     * Disables the layout until onActivityResult re-enables it, and passes the country list, which
     * is still null if the countries reply has not yet arrived.
     */
    @OnClick(R.id.phone_code_layout)
    public void phoneCodeSelection() {
        selectingDialCode = true;
        phoneCodeLayout.setEnabled(false);
        Intent i = new Intent(getContext(), CountrySearchActivity.class);
        i.putExtra("COUNTRIES_LIST", countries);
        startActivityForResult(i, 3);
    }

    /**
     * The activity flag is cleared first, whatever the result. Success shows a confirmation, a
     * network error shows its message, and any other error shows a dialog and also passes the
     * error to the host's showErrorMessage.
     */
    @Subscribe
    public void requestCardOrderHandler(OrderPhysicalCardEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            DialogBuilder builder = DialogBuilder.create(getBaseActivity());
            builder.setMessage(getString(R.string.successfully_requested_physical_card));
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onAccept() {

                    // Accepting success logs the analytics event, then returns home through
                    // DashboardActivity.
                    Bundle params = new Bundle();
                    params.putString("physical_card", getString(R.string.physical_card_created_count));

                    getBaseActivity().analytics.logEvent("physical_card_counter", params);
                    // Sets the navigation direction to "home" on the shared model before opening
                    // DashboardActivity.
                    model.setNavigationalDirection("home");
                    startActivity(new Intent(getContext(), DashboardActivity.class));

                }

                @Override
                public void onExtra() {

                }
            });
            builder.show();
        } else {
            String feeError = new String();
            if (event.getError().isNetworkError()) {
                DialogBuilder builder = DialogBuilder.create(getBaseActivity());
                builder.setMessage(event.getError().getMessage());
                builder.setAcceptText(R.string.ok);
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                builder.show();
            } else {
                try {
                    // The same fallback as the fee handler: first non-field error, then the host's
                    // message, then a fixed sentence when both give nothing.
                    feeError = event.getError().getNonFieldErrors().get(0);
                } catch (Exception e) {
                    feeError = getBaseActivity().getErrorMessage(event);
                    if (feeError == null || feeError.isEmpty()) {
                        feeError = "Something went wrong , please try again later.";
                    }
                }

                DialogBuilder builder = DialogBuilder.create(getBaseActivity());
                builder.setTitle(R.string.error_occurred);
                builder.setMessage(feeError);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                builder.show();

                getBaseActivity().showErrorMessage(event, "An error occurred requesting a Physical Nimbus Card.");
            }
        }
    }

    /**
     * Keeps the choices from the POST action's "province" field and tries to preselect the
     * province from the arguments. Both names are compared with all whitespace removed and
     * lower-cased, so "Free State" matches "free state"; if several match, the last one wins.
     * province must be non-null here.
     */
    @Subscribe
    public void requestProvinceOptionHandler(GetProvinceOptionsEvent event) {
        if (!event.isError()) {
            Map<String, Field> fields = ((Options) event.getData()).getActions().getPost();
            choices = fields.get("province").getChoices();

            // Set the province here
            Choice currentProvinceChoice = null;
            for (Choice choice : fields.get("province").getChoices()) {
                if (province.replaceAll("\\s", "").toLowerCase().equals(choice.getDisplayName().replaceAll("\\s", "").toLowerCase())) {
                    String value = choice.getValue();
                    currentProvinceChoice = choice;
                }
            }

            if (currentProvinceChoice != null) {
                receipientProvince.setText(currentProvinceChoice.getDisplayName());
                province = currentProvinceChoice.getValue();
            } else {
                // No match leaves the field as it was and shows the province error, so the user
                // has to pick one from the sheet.
                provinceError.setVisibility(View.VISIBLE);
            }
        } else {
            // An error on the province options shows a generic dialog whose accept button closes
            // the host activity.
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(getResources().getString(R.string.error_occurred));
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onAccept() {
                    getBaseActivity().finish();
                }

                @Override
                public void onExtra() {

                }
            });
            builder.show();
        }
    }


    /**
     * Builds a new sheet on every tap from the current choices, and the adapter's callback goes
     * back into onItemSelected.
     */
    @OnClick(R.id.receipient_province)
    public void selectProvince() {
        selectingDialCode = false;
        provinceSheet = CountrySelectorSheet.newInstance(getContext(), new CountryListAdapter<>(getContext(), getChoices(),
                (type, position) -> onItemSelected(type, position)));
        provinceSheet.show(getFragmentManager(), "provinces_bottomsheet");
    }

    /**
     * This must stay in the same index order as getFlagResourceForIndex. Index 0 and any unknown
     * index return "+27".
     */
    private String getDialCodeForIndex(int index) {
        switch (index) {
            case 1:
                return "+263";
            case 2:
                return "+244";
            case 3:
                return "+267";
            case 0:
            default:
                return "+27";
        }
    }

    /**
     * Uses the same index order as getDialCodeForIndex; index 0 and any unknown index fall back to
     * flag_zar.
     */
    private int getFlagResourceForIndex(int index) {
        switch (index) {
            case 1:
                return R.drawable.flag_zim;
            case 2:
                return R.drawable.flag_angola;
            case 3:
                return R.drawable.flag_bots;
            case 0:
            default:
                return R.drawable.flag_zar;
        }
    }
}
