/*
 * Lets the user pick a card type from a pager and a card count, then a delivery address (chosen on
 * a map screen) or a pick-up point, and starts DeliveryDetailsActivity with the collected values
 * as extras. onCreate builds the card list and registers for the map fragment's result;
 * onCreateView binds views and calls gwService.getProvincesOptions(), and
 * requestProvinceOptionHandler fills the pick-up and process-type lists from the returned form.
 * The bottom-sheet callback onItemSelected and the map result listener both write the shared
 * address fields, deliveryMethod and deliveryValue, which openConfirmActivity reads. The confirm
 * button is enabled only once the count is above zero and an address line is shown.
 */
package za.co.melmevel.melmevel.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DeliveryDetailsActivity;
import za.co.melmevel.melmevel.adapter.CardPagerAdapter;
import za.co.melmevel.melmevel.adapter.CountryListAdapter;
import za.co.melmevel.melmevel.domain.Address;
import za.co.melmevel.melmevel.domain.DetailedAddress;
import za.co.melmevel.melmevel.domain.MapPinningAddress;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.GetProvinceOptionsEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class OrderCardFragment extends BaseFragment implements CountryListAdapter.OnItemSelectListener {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * this fragment's location request opens the map.
     */
    private static int locationRequestCode = 16;
    /**
     * The two type strings are compared with process-type values and stored in deliveryMethod; the
     * two key strings are stored in pendingSelectionType so onItemSelected knows which list the
     * tapped position came from.
     */
    private static String collectionType = "COLLECTION";
    private static String deliveryType = "DELIVERY";
    private static String deliveryMethodKey = "DELIVERY_METHOD";
    private static String pickUpPointKey = "PICK_UP_POINT";

    @BindView(R.id.order_card_search)
    EditText searchText;
    @BindView(R.id.address_search_section)
    LinearLayout addressSearchSection;
    @BindView(R.id.card_delivery_section)
    LinearLayout deliveryMethodSection;
    @BindView(R.id.pickup_point_section)
    LinearLayout pickUpPointSection;
    @BindView(R.id.address_summary)
    LinearLayout addressSummary;
    @BindView(R.id.card_delivery_method)
    EditText cardDeliveryMethod;
    @BindView(R.id.order_card_selector_pager)
    ViewPager viewPager;
    @BindView(R.id.order_card_selection_circle_page_indicator)
    CirclePageIndicatorWithoutTouch indicatorWithoutTouch;
    @BindView(R.id.order_card_address_line_1)
    TextView addressLine1;
    @BindView(R.id.order_card_address_line_2)
    TextView addressLine2;
    @BindView(R.id.order_card_postal_code)
    TextView postalCode;

    @BindView(R.id.order_card_type)
    TextView cardTypeIndicator;
    @BindView(R.id.pick_up_points)
    EditText cardPickUpPointsMethod;
    @BindView(R.id.card_order_number_of_cards)
    TextView numberOfCardsText;
    @BindView(R.id.card_order_minus_btn)
    ImageView minusBtn;
    @BindView(R.id.card_order_add_btn)
    ImageView addBtn;
    @BindView(R.id.order_card_city)
    TextView city;
    @BindView(R.id.order_card_country)
    TextView country;

    @BindView(R.id.confirm_address_btn)
    Button confirmAddress;

    /**
     * Kept between 0 and maxCards by addBtn and minusBtn, but overwritten without a bound check by
     * the map fragment's result.
     */
    Integer numberOfCards = 0;
    String addressLine = "";
    String cityName = "";
    String countryName = "";
    int physicalCardFlag;
    int maxCardsLimit;
    /**
     * The sheet currently open; onItemSelected dismisses it, so a selection callback assumes one
     * of the two select methods has set it.
     */
    public CountrySelectorSheet<String> optionsSheet;
    /**
     * Starts empty, so a selection with no pending type only dismisses the sheet and re-enables
     * the fields.
     */
    String currency, pendingSelectionType = "";
    /**
     * Set from the map result; when non-null openConfirmActivity prefers it over selectedAddress,
     * and choosing a pick-up point sets it back to null.
     */
    private MapPinningAddress pinnedAddress;
    /**
     * Null until a successful options event; confirmAddress treats null as "not loaded yet" and
     * requests the options again.
     */
    Map<String, Field> formFields;
    private Model model2;
    private ArrayList<VirtualCard> cards;
    String deliveryMethod = "", deliveryValue = "";
    String postalCodeValue = "";
    String province = "", latitude = "", longitude = "";
    String cardType = "FOREX";
    String cardProvider = "";
    int currentPage = 0;
    /**
     * Default limit of 3 until onPageSelected reads a per-type limit from model2.
     */
    int maxCards = 3;
    /**
     * Filled by requestProvinceOptionHandler; pickupAddresses and pickupValues are parallel, so
     * one sheet position indexes both.
     */
    private ArrayList<String> processTypes = new ArrayList<>();
    private DetailedAddress selectedAddress;
    private ArrayList<DetailedAddress> pickupAddresses = new ArrayList<>();
    private ArrayList<String> pickupValues = new ArrayList<>();


    @BindView(R.id.order_card_max)
    TextView maxCardsIndicatorTextView;

    /**
     * Checks only the GPS provider, so a device with only network location on counts as disabled.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager =
                (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * On Android M and later, missing either permission triggers a request and returns; the grant
     * is handled in onRequestPermissionsResult, which opens the map without this GPS check.
     */
    private void checkLocationAndProceed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasLocationPermission()) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, locationRequestCode);
                return;
            }
        }

        if (isGpsEnabled()) {
            openCardDetailsFragment();
        } else {
            // The positive button opens the system location settings; the negative button does
            // nothing, so the user stays on this screen.
            ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
            (confirmDialog).setMessageResId(R.string.location_please_enable);
            confirmDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onPositive(@NonNull androidx.fragment.app.DialogFragment dialog) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }

                @Override
                public void onNegative(@NonNull androidx.fragment.app.DialogFragment dialog) {
                }
            });
            confirmDialog.show(getBaseActivity().getSupportFragmentManager(), "enable_gps");
        }
    }

    /**
     * The bundle keys match those the result listener in onCreate reads back, so the count and
     * delivery fields round-trip through the map screen.
     */
    private void openCardDetailsFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("NUMBER_OF_CARDS", numberOfCards);
        bundle.putString("DELIVERY_METHOD", deliveryMethod);
        bundle.putString("DELIVERY_VALUE", deliveryValue);
        DeliveryAddressMapFragment fragment = new DeliveryAddressMapFragment();
        fragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction orderCardFrag =
                getBaseActivity().getSupportFragmentManager().beginTransaction();
        // Replaces the content of order_card_frame without adding to the back stack.
        orderCardFrag.replace(R.id.order_card_frame, fragment);
        orderCardFrag.commit();
    }

    @OnClick(R.id.card_order_add_btn)
    public void addBtn() {

        // Increments only below maxCards: with maxCards 3, a count of 3 stays 3. Text and button
        // state are refreshed either way.
        if (numberOfCards >= 0 && numberOfCards < maxCards) {
            numberOfCards++;
        }
        numberOfCardsText.setText(String.valueOf(numberOfCards));
        updateConfirmButton();
    }

    /**
     * Requires selectedAddress to be set whenever pinnedAddress is null. Latitude and longitude
     * for a pinned address come from the result listener, not from this method.
     */
    private void openConfirmActivity() {
        Intent confirmIntent = new Intent(getActivity().getApplicationContext(), DeliveryDetailsActivity.class);
        if (pinnedAddress != null) {
            if(pinnedAddress.getSubThoroughfare() != null && pinnedAddress.getThoroughfare() != null) {
                addressLine = pinnedAddress.getSubThoroughfare() + " " + pinnedAddress.getThoroughfare();
            }else {
                // Uses the whole first address line. For "12 Main Rd, Rosebank" this gives
                // "12 Main Rd, Rosebank".
                addressLine = pinnedAddress.getAddressLine(0);
            }
            cityName = pinnedAddress.getLocality();
            province = pinnedAddress.getAdminArea();
            countryName = pinnedAddress.getCountryName();
        } else {
            // Joins with spaces, replacing the comma form built in onItemSelected: street_number
            // "12", street_name "Main Rd", suburb "Rosebank" gives "12 Main Rd Rosebank", and an
            // empty street_number gives a leading space.
            addressLine = selectedAddress.street_number + " " + selectedAddress.street_name + " " + selectedAddress.suburb;
            cityName = selectedAddress.city;
            province = selectedAddress.region;
            countryName = selectedAddress.country;
            latitude = selectedAddress.lat;
            longitude = selectedAddress.lng;
        }

        confirmIntent.putExtra("ADDRESS", addressLine);
        confirmIntent.putExtra("CITY", cityName);
        confirmIntent.putExtra("PROVINCE", province);
        confirmIntent.putExtra("COUNTRY", countryName);
        confirmIntent.putExtra("LATITUDE", latitude);
        confirmIntent.putExtra("LONGITUDE", longitude);
        confirmIntent.putExtra("CURRENCY", currency);
        confirmIntent.putExtra("NUMBER_OF_CARDS", numberOfCards);
        confirmIntent.putExtra("CARD_TYPE", cardType);
        confirmIntent.putExtra("DELIVERY_METHOD", deliveryMethod);
        confirmIntent.putExtra("PROVIDER", cardProvider);
        confirmIntent.putExtra("DELIVERY_VALUE", deliveryValue);
        startActivity(confirmIntent);
    }

    /**
     * When the form is loaded this opens the confirmation screen; otherwise it only re-requests
     * the options, and the user must tap again after they arrive.
     */
    @OnClick(R.id.confirm_address_btn)
    public void confirmAddress() {
        if (formFields != null) {
            // Requires a "province" entry in formFields; names are compared after removing
            // whitespace and lowercasing, so "Western Cape" matches "westerncape". A null province
            // compares as "".
            for (Choice choice : formFields.get("province").getChoices()) {
                String provinceName = province != null ? province.replaceAll("\\s", "") : "";
                if (provinceName.toLowerCase().equals(choice.getDisplayName().replaceAll("\\s", "").toLowerCase())) {
                    choice.getValue();
                }
            }
            openConfirmActivity();
        } else
            gwService.getProvincesOptions();
    }

    /**
     * Any type other than the three cases leaves the label unchanged.
     */
    private void setCardTypeLabel(String type) {
        switch (type) {
            case "FOREX":
                cardTypeIndicator.setText(getResources().getString(R.string.forex_card));
                break;
            case "ZAR":
                cardTypeIndicator.setText(getResources().getString(R.string.zar_card));
                break;
            case "UPI":
                cardTypeIndicator.setText(getResources().getString(R.string.upi_card));
                break;
        }
    }

    /**
     * Scans every card, so the last match wins; with no match, such as "ZAR" when only the forex
     * card was added, cardProvider keeps its earlier value.
     */
    private void updateProviderFor(String cardType) {
        for (int i = 0; i < cards.size(); i++) {
            VirtualCard card = cards.get(i);
            if (card.getType().equals(cardType)) {
                cardProvider = card.getProvider();
            }
        }
    }

    @OnClick(R.id.card_order_minus_btn)
    public void minusBtn() {
        // Decrements only in 1..maxCards; a count above the limit stays as it is, so a count of 3
        // with maxCards 2 stays 3.
        if (numberOfCards <= maxCards && numberOfCards > 0) {
            numberOfCards--;
        }
        numberOfCardsText.setText(String.valueOf(numberOfCards));
        updateConfirmButton();
    }

    public boolean updateConfirmButton() {
        if (numberOfCards > 0) {
            boolean validAddress = !TextUtils.isEmpty(addressLine1.getText()) && !addressLine1.getText().equals("Address line 1");
            if (validAddress) {
                confirmAddress.setEnabled(true);
                confirmAddress.setBackground(
                        getResources().getDrawable(R.drawable.blue_background)
                );
                return true;
            }
        }
        confirmAddress.setEnabled(false);
        confirmAddress.setBackground(
                getResources().getDrawable(R.drawable.grey_background)
        );
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getBaseActivity().getSupportFragmentManager();
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results are delivered only while it is started and the listener is removed when it is
        // destroyed.
        fm.setFragmentResultListener(DeliveryAddressMapFragment.LOCATION_CHOSEN_KEY, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                pinnedAddress = (MapPinningAddress) result.getSerializable("address");
                // A null address leaves the address views untouched, but the count and delivery
                // fields below are still taken from the result.
                if (pinnedAddress != null) {
                    if(pinnedAddress.getSubThoroughfare() != null && pinnedAddress.getThoroughfare() != null) {
                        addressLine1.setText(pinnedAddress.getSubThoroughfare() + " " + pinnedAddress.getThoroughfare());
                    }else {
                        addressLine1.setText(pinnedAddress.getAddressLine(0));
                    }
                    city.setText(pinnedAddress.getLocality());
                    country.setText(pinnedAddress.getCountryName());
                    province = pinnedAddress.getAdminArea();
                    latitude = String.valueOf(pinnedAddress.getLatitude());
                    longitude = String.valueOf(pinnedAddress.getLongitude());
                    postalCode.setText(pinnedAddress.getPostalCode());
                    addressLine2.setVisibility(View.GONE);
                    addressSummary.setVisibility(View.VISIBLE);
                }
                // getInt returns 0 when the key is missing, which disables the confirm button.
                numberOfCards = result.getInt("NUMBER_OF_CARDS");
                numberOfCardsText.setText(String.valueOf(numberOfCards));
                deliveryMethod = result.getString("DELIVERY_METHOD");
                deliveryValue = result.getString("DELIVERY_VALUE");
                // The field text is set to the literal "DELIVERY" whatever deliveryMethod holds.
                cardDeliveryMethod.setText("DELIVERY");
                updateConfirmButton();
            }
        });
        cards = new ArrayList<>();

        VirtualCard upiCard = new VirtualCard();
        VirtualCard forexCard = new VirtualCard();
        VirtualCard zarCard = new VirtualCard();

        upiCard.setIsPhysical(true);
        upiCard.setProvider("UPI");
        upiCard.setType("UPI");

        forexCard.setProvider("MASTER_CARD");
        forexCard.setIsPhysical(true);
        forexCard.setType("FOREX");

        zarCard.setProvider("MASTER_CARD");
        zarCard.setIsPhysical(true);
        zarCard.setType("ZAR");

        // The list order forex, UPI, ZAR matches pager positions 0, 1 and 2 in onPageSelected;
        // exempt users get only the forex card, so only position 0 exists for them.
        cards.add(forexCard);
        if (!isExemptUser()) {
            cards.add(upiCard);
            cards.add(zarCard);
        }
    }

    /**
     * Resets only the stored strings; the address TextViews keep their text, so callers hide
     * addressSummary separately.
     */
    public void clearAddressFields() {
        addressLine = "";
        cityName = "";
        province = "";
        countryName = "";
        postalCodeValue = "";
        latitude = "";
        longitude = "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.order_card_fragment, container, false);
        ButterKnife.bind(this, root);

        // Issued each time the view is created; the handler clears its lists before refilling, so
        // repeated responses do not duplicate entries.
        gwService.getProvincesOptions();

        // Views are restored from fields, so a recreated view shows the same count, page and card
        // type.
        numberOfCardsText.setText(String.valueOf(numberOfCards));

        viewPager.setAdapter(new CardPagerAdapter(getContext(), cards, false, null));
        viewPager.setCurrentItem(currentPage);

        // The raw type is shown first and replaced by setCardTypeLabel only for the three known
        // types.
        cardTypeIndicator.setText(cardType);
        setCardTypeLabel(cardType);
        updateProviderFor(cardType);

        indicatorWithoutTouch.onPageSelected(currentPage);
        indicatorWithoutTouch.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Maps position to type through string resources; position 0 does not reset
                // physicalCardFlag, which positions 1 and 2 set to 1.
                if (position == 0) {
                    cardType = getResources().getString(R.string.forex_caps);
                    cardTypeIndicator.setText(getResources().getString(R.string.forex_card));
                } else if (position == 1) {
                    cardType = getResources().getString(R.string.upi_caps);
                    physicalCardFlag = 1;
                    cardTypeIndicator.setText(getResources().getString(R.string.upi_card));
                } else if (position == 2) {
                    cardType = getResources().getString(R.string.zar_caps);
                    physicalCardFlag = 1;
                    cardTypeIndicator.setText(getResources().getString(R.string.zar_card));
                }
                // Reads the limit for the new cardType from the fee map; the current count is not
                // clamped to the new limit.
                if (model2 != null && model2.getCardAvailableFee() != null) {
                    maxCards = model2.getCardAvailableFee().get(cardType).getAllowed_requests();
                    maxCardsIndicatorTextView.setText("Max cards " + maxCards);
                    maxCardsLimit = maxCards;
                }

                indicatorWithoutTouch.onPageSelected(position);
                updateProviderFor(cardType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Exempt users lose the second address line and postal code; the other sections keep the
        // layout's own visibility.
        if (isExemptUser()) {
            addressLine2.setVisibility(View.GONE);
            postalCode.setVisibility(View.GONE);
        }

        // Non-exempt users see only the address search, so their only path to an address is the
        // map screen.
        if (!isExemptUser()) {
            pickUpPointSection.setVisibility(View.GONE);
            addressSearchSection.setVisibility(View.VISIBLE);
            deliveryMethodSection.setVisibility(View.GONE);
        }

        return root;
    }

    public boolean hasLocationPermission() {
        // Both fine and coarse location must be granted for this to return true.
        return ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == locationRequestCode) {
            // Only the first result, fine location, is checked before opening the map.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCardDetailsFragment();
            }
        }
    }

    @Override
    public void onItemSelected(String item, int position) {
        // Both select methods disable their field while the sheet is open; both are re-enabled
        // here whichever sheet was shown.
        optionsSheet.dismiss();
        cardDeliveryMethod.setEnabled(true);
        cardPickUpPointsMethod.setEnabled(true);

        if (pendingSelectionType.equals(deliveryMethodKey)) {
            // The delivery sheet was built from processTypes, so the position indexes it directly.
            // Values other than COLLECTION and DELIVERY only set the text, and deliveryMethod is
            // not changed in this branch.
            String option = processTypes.get(position);
            cardDeliveryMethod.setText(option);

            if (option.equals(collectionType)) {
                pickUpPointSection.setVisibility(View.VISIBLE);
                addressSearchSection.setVisibility(View.GONE);
                clearAddressFields();
                addressSummary.setVisibility(View.GONE);
                confirmAddress.setText("Confirm Collection");
            } else if (option.equals(deliveryType)) {
                pickUpPointSection.setVisibility(View.GONE);
                addressSearchSection.setVisibility(View.VISIBLE);
                clearAddressFields();
                addressSummary.setVisibility(View.GONE);
                confirmAddress.setText("Confirm Address");
            }
        } else if (pendingSelectionType.equals(pickUpPointKey)) {
            // The pick-up sheet lists pickupAddresses in order, so the same position selects the
            // address and its value in pickupValues.
            selectedAddress = pickupAddresses.get(position);
            // Builds "number, street", or just the street if the number is empty, then always
            // appends the suburb: "Main Rd" and "Rosebank" give "Main Rd, Rosebank", and with both
            // street parts empty the result is ", Rosebank".
            if (!selectedAddress.street_number.isEmpty() && !selectedAddress.street_name.isEmpty())
                addressLine = selectedAddress.street_number + ", " + selectedAddress.street_name;
            else if (!selectedAddress.street_name.isEmpty())
                addressLine = selectedAddress.street_name;
            else

                addressLine = "";

            addressLine += ", " + selectedAddress.suburb;
            cityName = selectedAddress.city;
            countryName = selectedAddress.country;
            postalCodeValue = selectedAddress.postal_code;
            province = selectedAddress.region;
            latitude = selectedAddress.lat;
            longitude = selectedAddress.lng;

            addressLine1.setText(addressLine);
            city.setText(cityName);
            country.setText(countryName);
            postalCode.setText(postalCodeValue);
            addressSummary.setVisibility(View.VISIBLE);
            deliveryMethod = collectionType;
            confirmAddress.setText("Confirm Collection");
            deliveryValue = pickupValues.get(position);
            // Cleared so openConfirmActivity takes the address from selectedAddress.
            pinnedAddress = null;
        }

        updateConfirmButton();

    }

    @Subscribe
    public void requestProvinceOptionHandler(GetProvinceOptionsEvent event) {
        // On success all three lists are cleared and formFields is replaced; the lists are
        // refilled only for exempt users, so for others they stay empty.
        if (!event.isError()) {
            processTypes.clear();
            pickupAddresses.clear();
            pickupValues.clear();
            setActivityFlag(false);
            Options options = (Options) event.getData();

            formFields = options.getActions().getPost();
            if (isExemptUser()) {
                for (Choice pickup : formFields.get("pickup_point").getChoices()) {
                    // Display name is "street, suburb, city, country"
                    String[] parts = pickup.getDisplayName().split(",");

                    String street_name = parts[0].trim();
                    String suburb = parts[1].trim();
                    String city = parts[2].trim();
                    String country = parts[3].trim();

                    DetailedAddress a = new DetailedAddress("", street_name, suburb, city, "", country, "");
                    pickupAddresses.add(a);
                    pickupValues.add(pickup.getValue());
                }

                // These values are what onItemSelected compares with "COLLECTION" and "DELIVERY".
                for (Choice type : formFields.get("process_type").getChoices()) {
                    String v = type.getValue();
                    processTypes.add(v);
                }
            }

        } else {
            // On error a dialog is shown whose accept button finishes the whole activity; dismiss
            // and extra do nothing.
            final DialogBuilder dlgBuilder = DialogBuilder.create(getContext());
            dlgBuilder.setMessage(getResources().getString(R.string.error_occurred));
            dlgBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dlgBuilder.setListener(new DialogBuilder.ButtonListener() {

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
            dlgBuilder.show();
        }
    }

    @OnClick(R.id.order_card_search)
    public void search() {
        // Set before the location check so the map fragment's bundle carries DELIVERY.
        deliveryMethod = deliveryType;
        checkLocationAndProceed();
    }

    @OnClick(R.id.card_delivery_method)
    public void selectDeliveryMethod() {
        // The sheet lists processTypes, which is empty until exempt-user options have loaded.
        cardDeliveryMethod.setEnabled(false);
        CountryListAdapter<String> countryListAdapter
                = new CountryListAdapter<>(getContext(), processTypes, this);
        optionsSheet = CountrySelectorSheet.newInstance(getContext(), countryListAdapter);
        optionsSheet.show(getFragmentManager(), "delivery-options");
        pendingSelectionType = deliveryMethodKey;
        updateConfirmButton();
    }

    @OnClick(R.id.pick_up_points)
    public void selectPickupPoint() {
        cardPickUpPointsMethod.setEnabled(false);
        List<String> displayList = new ArrayList<>();
        for (DetailedAddress add : pickupAddresses) {
            // Exempt users see four parts without a street number; others also see the number
            // first.
            if (isExemptUser())
                displayList.add(add.street_name + ", " + add.suburb + ", " + add.city + ", " + add.country);
            else
                displayList.add(add.street_number + ", " + add.street_name + ", " + add.suburb + ", " + add.city + ", " + add.country);
        }

        CountryListAdapter<String> countryListAdapter
                = new CountryListAdapter<>(getContext(), displayList, this);
        optionsSheet = CountrySelectorSheet.newInstance(getContext(), countryListAdapter);
        optionsSheet.show(getFragmentManager(), "delivery-options");
        pendingSelectionType = pickUpPointKey;
        // deliveryMethod becomes COLLECTION as soon as the sheet opens, before any point is
        // chosen.
        deliveryMethod = collectionType;
        updateConfirmButton();
    }
}
