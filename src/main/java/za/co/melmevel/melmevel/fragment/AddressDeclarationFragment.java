/*
 * Drives an address-capture screen where the user fills five address fields in one of two ways:
 * from a Places autocomplete search, or from a map picker whose geocoded Address is mapped onto
 * the fields. A Saripaar Validator reruns on every text change and enables or disables the next
 * button. Each search also builds a raw address record (components, formatted address,
 * coordinates) into the shared userAddress. next() completes that record from the fields and sends
 * it through gwService, as an update when a saved address was loaded and as a create otherwise.
 * Server replies arrive as EventBus events, and the user status residency ("ZA" or "BW") selects
 * the autocomplete country filter, how the postal code is filled, and which picked countries are
 * rejected.
 */
package za.co.melmevel.melmevel.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.LocationPickerActivity;
import za.co.melmevel.melmevel.activity.UploadDocumentActivity;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.domain.GlobalAddressGeometry;
import za.co.melmevel.melmevel.domain.GlobalAddressResult;
import za.co.melmevel.melmevel.domain.GlobalPlacesAddressComponent;
import za.co.melmevel.melmevel.domain.GlobalUserAddress;
import za.co.melmevel.melmevel.domain.GlobalUserRawAddress;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserAddressEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserAddressEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserAddressEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Acts as its own ValidationListener, so each validator.validate() call ends in
 * onValidationSucceeded or onValidationFailed; apart from showAddressNotFound, those two are the
 * only places that change the next button.
 */
public class AddressDeclarationFragment extends BaseFragment
        implements Validator.ValidationListener {

    /**
     * Request code tagging the map-picker result; the autocomplete uses the literal 1 and the
     * document branch 8888, so this value must stay distinct from both.
     */
    private static int addressSearchRequestCode = 18;
    /**
     * Matched in onRequestPermissionsResult so the address search resumes once location access is
     * granted.
     */
    private static int locationPermissionRequestCode = 16;

    @BindView(R.id.address_line_1)
    @NotEmpty(message = "Address line 1 is required")
    ActivatableEditText address_line_1;

    @BindView(R.id.address_line_1_layout)
    RelativeLayout addressLine1Layout;

    @BindView(R.id.address_line_2)
    @NotEmpty(message = "Address line 2 is required")
    ActivatableEditText address_line_2;

    @BindView(R.id.address_line_2_layout)
    RelativeLayout addressLine2Layout;

    @BindView(R.id.suburb_city)
    @NotEmpty(message = "Suburb is required")
    ActivatableEditText suburb_city;

    @BindView(R.id.suburb_city_layout)
    RelativeLayout suburbLayout;

    @BindView(R.id.city_layout)
    RelativeLayout cityLayout;

    @BindView(R.id.city)
    @NotEmpty(message = "City is required")
    ActivatableEditText city;

    /**
     * Has no annotation; onCreateView adds a RequiredRule only when the residency is already known
     * and is not "BW".
     */
    @BindView(R.id.postal_code)
    ActivatableEditText postal_code;

    @BindView(R.id.postal_code_layout)
    RelativeLayout postalCodeLayout;

    /**
     * Enabled only by onValidationSucceeded; greyed and disabled by onValidationFailed and
     * showAddressNotFound.
     */
    @BindView(R.id.address_declaration_next)
    Button next;

    /**
     * Indicator icons beside the fields: a pencil appears beside fields that pass validation, and
     * the icon is hidden beside fields that fail.
     */
    @BindView(R.id.address_line_1_valid)
    ImageView address_line_1_valid;

    @BindView(R.id.address_line_2_valid)
    ImageView address_line_2_valid;

    @BindView(R.id.suburb_city_valid)
    ImageView suburb_city_valid;

    /**
     * Hidden after every validation pass, whatever the city's result.
     */
    @BindView(R.id.city_valid)
    ImageView city_valid;

    @BindView(R.id.postal_code_valid)
    ImageView postal_code_valid;

    /**
     * Its click logs an event, then runs the permission and GPS checks before opening the map
     * picker.
     */
    @BindView(R.id.alternateAddressPinning)
    TextView alternateAddressTextView;

    /**
     * Shown while a gwService request is pending; each event handler hides it first.
     */
    @BindView(R.id.progress_bar_layout)
    RelativeLayout progressBarLayout;

    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;

    @BindView(R.id.attach_document)
    ImageButton attach_document;

    @BindView(R.id.info_question_btn)
    ImageButton info_question;

    @BindView(R.id.attach_document_tool_tip)
    ImageButton tool_tip;

    /**
     * Shows the picked document's display name, or "Add" when reading it fails or the pick is
     * cancelled.
     */
    @BindView(R.id.attached_document)
    TextView attached_document;

    /**
     * Created in onCreate; onCreateView needs it to exist already in order to add the postal code
     * rule, and every TextWatcher calls it.
     */
    private Validator validator;
    /**
     * Per-field results of the last validation pass: each is reset to true at the start of
     * onValidationFailed and cleared for every view that has an error.
     */
    boolean addressLine1Valid = false;
    boolean addressLine2Valid = false;
    boolean postalCodeValid = false;
    boolean suburbCityValid = false;

    /**
     * Set by populateAddress once a saved address with a first line has loaded; next() then sends
     * an update instead of a create.
     */
    public boolean isExistingAddress = false;

    /**
     * The address being built: created fresh in onCreateView, given its raw record by
     * populateAddress, buildRawAddressFromPlace or applyGeocodedAddress, and filled from the
     * fields in next().
     */
    private GlobalUserAddress userAddress;
    /**
     * Components from the last map-picker result only; the autocomplete path builds its own local
     * list and leaves this one untouched.
     */
    private ArrayList<GlobalPlacesAddressComponent> addressComponents;
    /**
     * True when the geocoded address had neither a sub-locality nor a sub-admin area; the suburb
     * must then be typed, and next() appends it as a component.
     */
    private boolean suburbFallbackUsed;
    /**
     * The suburb component last added by next(), kept so that a repeated tap on next removes it
     * before adding the new one instead of stacking duplicates.
     */
    private GlobalPlacesAddressComponent suburbFallbackComponent;
    /**
     * Once true, onValidationSucceeded also shows the postal code pencil; it is set wherever the
     * postal field is made editable for manual entry and is never reset.
     */
    private boolean postalCodeNeedsValidation = false;

    /**
     * Logs a page-load state with fixed journey and screen values; residency is the empty string
     * when no user status has loaded yet.
     */
    private void trackScreenLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("journey", "DKYC");
        params.put("screen_name", "Address Screen");
        params.put("event", "Screen Load");
        params.put("selection_widget", null);
        params.put("input_widget", null);

        String res = "";

        if (model.getGlobalUserStatus() != null) {
            res = model.getGlobalUserStatus().getResidency();
        }
        params.put("residency", res);

        AnalyticsTracker.logStateToAll(
                getString(R.string.tagging_dkyc_address_capture_tag),
                params,
                AnalyticsTracker.EventType.PAGE,
                this.getContext()
        );
    }

    /**
     * Checks only the GPS provider, so a device with only network location turned on counts as
     * disabled and gets the enable prompt.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager =
                (LocationManager) getContext().getSystemService( Context.LOCATION_SERVICE );
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void clearAddressFields() {
        address_line_1.setText("");
        address_line_2.setText("");
        city.setText("");
        suburb_city.setText("");
        postal_code.setText("");
    }

    /**
     * Converts an autocomplete Place into the raw record: every Place component is copied in
     * order, and the attributions, formatted address, place id, coordinates and viewport are added
     * with status "OK". getLatLng() is dereferenced directly, so LAT_LNG must stay among the
     * fields requested in startPlaceAutocomplete.
     */
    private void buildRawAddressFromPlace(Place place) {
        // Autocomplete results never use the suburb fallback, so clearing the flag keeps next()
        // from editing the map-picker component list.
        suburbFallbackUsed = false;
        // Local list that shadows the field of the same name; the field keeps whatever the last
        // map pick left in it.
        ArrayList<GlobalPlacesAddressComponent> addressComponents = new ArrayList<>();

        List<AddressComponent> components = place.getAddressComponents().asList();
        for (AddressComponent component : components) {
            GlobalPlacesAddressComponent globalPlacesAddressComponent = new GlobalPlacesAddressComponent(
                    component.getName(),
                    component.getShortName(),
                    component.getTypes()
            );
            addressComponents.add(globalPlacesAddressComponent);
        }

        GlobalUserRawAddress globalUserRawAddress = new GlobalUserRawAddress();

        globalUserRawAddress.setHtmlAttributions(place.getAttributions());
        GlobalAddressResult result = new GlobalAddressResult();

        result.setAddressComponents(addressComponents);
        result.setFormattedAddress(place.getAddress());
        result.setPlaceId(place.getId());

        GlobalAddressGeometry geometry = new GlobalAddressGeometry();
        geometry.setLocation(new GlobalAddressGeometry.GlobalUserAddressLatLng(
                place.getLatLng().latitude,
                place.getLatLng().longitude
        ));
        geometry.setViewPort(place.getViewport());
        result.setGeometry(geometry);
        globalUserRawAddress.setResult(result);
        globalUserRawAddress.setStatus("OK");

        // Replaces any raw record set earlier, such as one loaded by populateAddress.
        this.userAddress.setRaw(globalUserRawAddress);
    }

    /**
     * Used after an autocomplete pick: shows the four main rows with pencil icons, and shows the
     * postal code row only when the user status has a status value and its nationality is "ZA".
     */
    private void showAddressFieldsForNationality() {
        addressLine1Layout.setVisibility(View.VISIBLE);
        addressLine2Layout.setVisibility(View.VISIBLE);
        suburbLayout.setVisibility(View.VISIBLE);
        cityLayout.setVisibility(View.VISIBLE);
        address_line_1_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        address_line_2_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        suburb_city_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        address_line_1_valid.setVisibility(View.VISIBLE);
        address_line_2_valid.setVisibility(View.VISIBLE);
        suburb_city_valid.setVisibility(View.VISIBLE);
        if (model != null && model.getGlobalUserStatus() != null &&
                model.getGlobalUserStatus().getStatus() != null &&
                model.getGlobalUserStatus().getNationality() != null &&
                model.getGlobalUserStatus().getNationality().equals("ZA")) {
            postalCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as showAddressFieldsForNationality but keyed on residency; applyGeocodedAddress calls
     * it at its end for map-picker results.
     */
    private void showAddressFieldsForResidency() {
        addressLine1Layout.setVisibility(View.VISIBLE);
        addressLine2Layout.setVisibility(View.VISIBLE);
        suburbLayout.setVisibility(View.VISIBLE);
        cityLayout.setVisibility(View.VISIBLE);
        address_line_1_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        address_line_2_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        suburb_city_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        address_line_1_valid.setVisibility(View.VISIBLE);
        address_line_2_valid.setVisibility(View.VISIBLE);
        suburb_city_valid.setVisibility(View.VISIBLE);
        if (model != null && model.getGlobalUserStatus() != null &&
                model.getGlobalUserStatus().getStatus() != null &&
                model.getGlobalUserStatus().getResidency() != null &&
                model.getGlobalUserStatus().getResidency().equals("ZA")) {
            postalCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the component list from a geocoder Address, tagging each non-null part with
     * Places-style type names, and stores the result as the raw record with status "OK".
     */
    private void applyGeocodedAddress(Address address) {
        addressComponents = new ArrayList<>();
        suburbFallbackUsed = false;

        if (address.getCountryName() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(
                    address.getCountryName(),
                    address.getCountryCode(),
                    Arrays.asList("country", "political")
            ));
        }
        if (address.getAdminArea() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(
                    address.getAdminArea(),
                    address.getAdminArea(),
                    Arrays.asList("administrative_area_level_1", "political")
            ));
        }
        if (address.getLocality() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(
                    address.getLocality(),
                    address.getLocality(),
                    Arrays.asList("locality", "political")
            ));
        }
        // Suburb choice uses the sub-locality first, then the sub-admin area. Example: with a null
        // sub-locality and sub-admin area "X", the suburb field gets "X", and the later check also
        // adds "X" as administrative_area_level_2.
        if (address.getSubLocality() != null) {
            suburb_city.setText(address.getSubLocality());
            addressComponents.add(new GlobalPlacesAddressComponent(
                    address.getSubLocality(),
                    address.getSubLocality(),
                    Arrays.asList("sublocality_level_1", "sublocality", "political")
            ));
        } else if (address.getSubAdminArea() != null) {
            suburb_city.setText(address.getSubAdminArea());
            addressComponents.add(new GlobalPlacesAddressComponent(
                    address.getSubAdminArea(),
                    address.getSubAdminArea(),
                    Arrays.asList("sublocality_level_1", "sublocality", "political")
            ));
        } else {
            // Neither value is present, so the suburb is left empty and editable; next() later
            // adds the typed value as the sublocality component.
            suburbFallbackUsed = true;
            suburb_city.getText().clear();
            suburb_city.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The sub-admin area is recorded as administrative_area_level_2 whenever it is present,
        // whichever suburb source was chosen above.
        if (address.getSubAdminArea() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(
                    address.getSubAdminArea(),
                    address.getSubAdminArea(),
                    Arrays.asList("administrative_area_level_2", "political")
            ));
        }
        if (address.getPostalCode() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(
                    address.getPostalCode(),
                    address.getPostalCode(),
                    Arrays.asList("postal_code", "political")
            ));
        }
        if (address.getThoroughfare() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(
                    address.getThoroughfare(),
                    address.getThoroughfare(),
                    Arrays.asList("route")
            ));
        }
        if (address.getSubThoroughfare() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(
                    address.getSubThoroughfare(),
                    address.getSubThoroughfare(),
                    Arrays.asList("street_number")
            ));
        }

        GlobalUserRawAddress userRawAddress = new GlobalUserRawAddress();
        GlobalAddressResult result = new GlobalAddressResult();
        result.setAddressComponents(addressComponents);
        result.setFormattedAddress(address.getAddressLine(0));
        result.setPlaceId("");
        GlobalAddressGeometry geometry = new GlobalAddressGeometry();
        geometry.setLocation(new GlobalAddressGeometry.GlobalUserAddressLatLng(
                address.getLatitude(),
                address.getLongitude()
        ));
        result.setGeometry(geometry);
        userRawAddress.setResult(result);
        userRawAddress.setStatus("OK");

        this.userAddress.setRaw(userRawAddress);

        // Runs before the country check in onActivityResult, so showAddressNotFound can hide these
        // rows again afterward.
        showAddressFieldsForResidency();
    }

    private void showAlternateAddressLink() {
        SpannableString content = new SpannableString(getString(R.string.google_address_not_found_text));
        // Underlines the whole link text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        alternateAddressTextView.setText(content);
    }

    private void requestLocationAndSearch() {
        // The address picker needs the location permission and GPS turned on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns after asking; onRequestPermissionsResult goes on to openAddressSearch only
            // if the first result, fine location, was granted.
            if (!hasLocationPermission()) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, locationPermissionRequestCode);
                return;
            }
        }
        // With GPS off, the search is not opened; the dialog only links to the system location
        // settings, so the user must tap the link again after coming back.
        if (!isGpsEnabled()) {
            ConfirmDialogFragment f = new ConfirmDialogFragment();
            f.setMessageResId(R.string.location_please_enable);
            f.setConfirmListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onPositive(DialogFragment dialog) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }

                @Override
                public void onNegative(DialogFragment dialog) {
                    // Do nothing.
                }
            });
            f.show(getBaseActivity().getSupportFragmentManager(), "enable_gps");
            return;
        }
        openAddressSearch();
    }

    /**
     * Clears the fields before launching the picker, so a cancelled pick leaves them empty; the
     * result returns to onActivityResult under addressSearchRequestCode.
     */
    private void openAddressSearch() {
        clearAddressFields();
        Intent intentPrefilledAddress = new Intent(getContext(), LocationPickerActivity.class);
        startActivityForResult(intentPrefilledAddress, addressSearchRequestCode);
    }

    private void populateAddress(GlobalUserAddress globalAddress) {
        if (globalAddress == null) {
            return;
        }

        if (globalAddress.getAddressLine1() == null) {
            return;
        }

        this.isExistingAddress = true;

        addressLine1Layout.setVisibility(View.VISIBLE);
        addressLine2Layout.setVisibility(View.VISIBLE);
        suburbLayout.setVisibility(View.VISIBLE);
        cityLayout.setVisibility(View.VISIBLE);

        address_line_1.setText(globalAddress.getAddressLine1() != null
                ? globalAddress.getAddressLine1()
                : "");
        address_line_2.setText(globalAddress.getAddressLine2() != null
                ? globalAddress.getAddressLine2()
                : "");
        city.setText(globalAddress.getCity() != null
                ? globalAddress.getCity()
                : "");
        suburb_city.setText(globalAddress.getSuburb() != null
                ? globalAddress.getSuburb()
                : "");

        // Keeps the saved raw record, so next() sends it unless a new search replaces it.
        this.userAddress.setRaw(globalAddress.getRaw());

        // A saved non-empty postal code is shown in an editable field, counted for the pencil
        // indicator, and validated at once so the next button reflects it.
        if ((globalAddress.getPostalCode() != null) && !"".equals(globalAddress.getPostalCode())) {
            postalCodeLayout.setVisibility(View.VISIBLE);
            postal_code.setText(globalAddress.getPostalCode());
            postal_code.setBackground(getResources().getDrawable(R.drawable.edit_text_input_grey_white_background_rounded));
            postal_code.setInputType(InputType.TYPE_CLASS_TEXT);
            postalCodeNeedsValidation = true;
            validator.validate();
        }
    }

    /**
     * Used when the picked country differs from the residency: hides all five rows and disables
     * next; only a later search or load shows the rows again.
     */
    private void showAddressNotFound() {
        DialogBuilder dialogBuilderr = DialogBuilder.create(getContext());
        dialogBuilderr.setMessage(R.string.address_not_found_modal_text);
        dialogBuilderr.show();
        next.setBackground(getResources().getDrawable(R.drawable.grey_background));
        next.setEnabled(false);
        addressLine1Layout.setVisibility(View.GONE);
        addressLine2Layout.setVisibility(View.GONE);
        suburbLayout.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);
        postalCodeLayout.setVisibility(View.GONE);
    }

    /**
     * All four event handlers share one shape: hide the spinner, then handle success, else a
     * network error through the activity, else the generic error resource. Here, success replaces
     * the screen content with AddressSavedFragment.
     */
    @Subscribe
    public void CreateGlobalUserAddress(CreateGlobalUserAddressEvent event) {
        progressBarLayout.setVisibility(View.GONE);

        if (!event.isError()) {
            FragmentManager fm = getBaseActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = new AddressSavedFragment();
            ft.replace(R.id.screen_content, fragment);
            // The back stack entry lets back navigation return to this form.
            ft.addToBackStack(null);
            ft.commit();
            return;
        }

        if (event.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(event);
            return;
        }

        getBaseActivity().showErrorResource(event, R.string.error_occurred);
    }

    /**
     * Replies to the fetch made in onViewCreated; a null payload leaves the form empty and
     * isExistingAddress false, so next() will create a new address.
     */
    @Subscribe
    public void GetGlobalUserAddress(GetGlobalUserAddressEvent event) {
        progressBarLayout.setVisibility(View.GONE);

        if (!event.isError()) {
            GlobalUserAddress globalAddress = (GlobalUserAddress) event.getData();
            if(globalAddress != null) {
                populateAddress(globalAddress);
            }
            return;
        }

        if (event.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(event);
            return;
        }

        getBaseActivity().showErrorResource(event, R.string.error_occurred);
    }

    /**
     * Only stores the status; a search tap that triggered this fetch is not replayed, so the user
     * must tap search again.
     */
    @Subscribe
    public void GetGlobalUserStatus(GetGlobalUserStatusEvent event) {
        progressBarLayout.setVisibility(View.GONE);

        if (!event.isError()) {

            GlobalUserStatus status = (GlobalUserStatus) event.getData();
            model.setGlobalUserStatus(status);

            return;
        }

        if (event.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(event);
            return;
        }

        getBaseActivity().showErrorResource(event, R.string.error_occurred);
    }

    /**
     * Both fine and coarse location must be granted; if either is missing,
     * requestLocationAndSearch asks for both again.
     */
    public boolean hasLocationPermission() {
        int accessFine = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int accessCoarse = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

        return accessFine == PackageManager.PERMISSION_GRANTED &&
                accessCoarse == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Needs the user status first: with no residency known, it fetches the status, shows the
     * spinner and returns, and the autocomplete opens only on a later tap.
     */
    public void startPlaceAutocomplete() {
        clearAddressFields();

        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.ADDRESS_COMPONENTS,
                Place.Field.ADDRESS,
                Place.Field.LAT_LNG,
                Place.Field.VIEWPORT);

        // Restricts results to the residency country when it is "ZA" or "BW"; any other residency
        // leaves the list empty.
        List<String> nationalityFilter = new ArrayList<>();
        if (model.getGlobalUserStatus() != null &&
                model.getGlobalUserStatus().getResidency() != null) {
            if (model.getGlobalUserStatus().getResidency().equals("ZA")) {
                nationalityFilter.add("ZA");
            } else if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                nationalityFilter.add("BW");
            }

            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN,
                    fields
            ).setCountries(nationalityFilter)
                    .build(getActivity());
            // Request code 1 routes the chosen place to the first branch of onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            gwService.getGlobalUserStatus();
            progressBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors CreateGlobalUserAddress for the update sent when a saved address was loaded.
     */
    @Subscribe
    public void UpdateGlobalUserAddress(UpdateGlobalUserAddressEvent event) {
        progressBarLayout.setVisibility(View.GONE);

        if (!event.isError()) {
            FragmentManager fm = getBaseActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = new AddressSavedFragment();
            ft.replace(R.id.screen_content, fragment);
            ft.addToBackStack(null);
            ft.commit();
            return;
        }

        if (event.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(event);
            return;
        }

        getBaseActivity().showErrorResource(event, R.string.error_occurred);
    }

    @OnClick(R.id.alternateAddressPinning)
    public void alternateAddressHyperlinkClick() {
        // Logs the click with the link's string as the selection widget and the residency, or an
        // empty string when no status is loaded.
        HashMap<String, String> params = new HashMap<>();

        params.put("journey", "DKYC");
        params.put("screen_name", "Address Screen");
        params.put("event", "Button Click");
        params.put("selection_widget", getString(R.string.google_address_not_found_text));
        params.put("input_widget", null);
        String res = "";
        if (model.getGlobalUserStatus() != null) {
            res = model.getGlobalUserStatus().getResidency();
        }
        params.put("residency", res);

        AnalyticsTracker.logEventToAll(
                getString(R.string.tagging_widget_interaction_dkyc_identity_address_capture_cancel_event_tag),
                params,
                AnalyticsTracker.EventType.USER_INTERACTION,
                this.getContext()
        );
        requestLocationAndSearch();
    }

    @OnClick(R.id.search_layout)
    public void clickSearch() {
        startPlaceAutocomplete();
    }

    /**
     * Copies the visible fields into userAddress, attaches the model's uploaded proof of residence
     * when there is one, and sends an update or a create; the reply event hides the spinner shown
     * at the end.
     */
    @OnClick(R.id.address_declaration_next)
    public void next() {
        // Adobe click event built from three key/value pairs: widget name, interaction, and the
        // saved user UUID.
        HashMap<String, String> params = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_dkyc_identity_address_event),
                getString(R.string.tagging_widgetInteractionKey_event),
                getString(R.string.tagging_widget_interaction_dkyc_identity_address_next_event),
                getString(R.string.tagging_uuid_widget_name),
                model.getUserSavedUUID());
        AnalyticsTracker.logAdobeEvent(
                getString(R.string.tagging_actionName_event),
                params
        );

        this.userAddress.setAddressLine1(address_line_1.getText().toString());
        this.userAddress.setAddressLine2(address_line_2.getText().toString());
        this.userAddress.setCity(city.getText().toString());

        // Example: the fallback was used, and the user typed "Y" and tapped next twice. The second
        // tap removes the first "Y" component before adding a new one, so the list holds one
        // suburb entry; on the first tap the field is still null and remove finds nothing.
        if (this.suburbFallbackUsed) {
            addressComponents.remove(suburbFallbackComponent);
            suburbFallbackComponent = new GlobalPlacesAddressComponent(
                    suburb_city.getText().toString(),
                    suburb_city.getText().toString(),
                    Arrays.asList("sublocality_level_1", "sublocality", "political")
            );
            addressComponents.add(suburbFallbackComponent);
        }

        this.userAddress.setSuburb(suburb_city.getText().toString());
        this.userAddress.setPostalCode(postal_code.getText().toString());

        if (model.getUploadFile() != null)
            this.userAddress.setProofOfResidence(model.getUploadFile());

        if(isExistingAddress) {
            gwService.updateGlobalUserAddress(this.userAddress);
        } else {
            gwService.createGlobalUserAddress(this.userAddress);
        }
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles three request codes: 1 for autocomplete, 8888 for a chosen document, and
     * addressSearchRequestCode for the map picker. The autocomplete branch returns early, so its
     * results never reach super.onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                za.co.melmevel.melmevel.domain.Address addressDto =
                        new za.co.melmevel.melmevel.domain.Address(place.getAddressComponents().asList());
                address_line_1.setText(addressDto.street_number + " " + addressDto.street_name);
                address_line_2.setText(addressDto.suburb);
                suburb_city.setText(addressDto.suburb);
                city.setText(addressDto.city);

                // Keeps the name of the last component typed postal_code; if there is none, the
                // code stays empty.
                String postalCode = "";
                List<AddressComponent> components = place.getAddressComponents().asList();
                for (AddressComponent component : components) {
                    if (component.getTypes().contains("postal_code")) {
                        postalCode = component.getName();
                    }
                }
                // Without a postal code, a "ZA" resident must type one: the field becomes editable
                // with the grey input background, and validation reruns immediately.
                if (postalCode != null && !postalCode.isEmpty()) {
                    postal_code.setText(postalCode);
                } else if (model.getGlobalUserStatus() != null &&
                        model.getGlobalUserStatus().getResidency() != null &&
                        model.getGlobalUserStatus().getResidency().equals("ZA")) {
                    postal_code.setBackground(getResources().getDrawable(R.drawable.edit_text_input_grey_white_background_rounded));
                    postal_code.setInputType(InputType.TYPE_CLASS_TEXT);
                    postalCodeNeedsValidation = true;
                    validator.validate();
                }
                // Shows the rows before building the raw record; on this path the postal row
                // depends on nationality, not residency.
                showAddressFieldsForNationality();
                buildRawAddressFromPlace(place);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                DialogBuilder dialogBuilderr = DialogBuilder.create(getContext());
                dialogBuilderr.setMessage(status.getStatusMessage());
                dialogBuilderr.show();
            }
            return;
        }
        // Takes the document's display name from the last path segment for file URIs, and
        // otherwise from the content resolver's DISPLAY_NAME column; a null URI or any other
        // failure shows "Add". This branch has no return, so control continues to the later
        // checks.
        if (requestCode == 8888) {
            Context context = getContext();

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        // Get the URI of the selected file
                        final Uri uri = data.getData();
                        // Declare a string which will help us store the document's display name
                        String documentName = "";
                        if (uri.getScheme().equals("file")) {
                            documentName = uri.getLastPathSegment();

                        } else {
                            // Create a cursor to extract attributes of the file represented by the URI
                            Cursor cursor = null;
                            // The finally block closes the cursor even when reading the name
                            // throws.
                            try {
                                cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    documentName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }

                        // Show the name of the file as the label's text
                        attached_document.setText(documentName);

                    } catch (Exception e) {
                        attached_document.setText("Add");
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED)
                attached_document.setText("Add");

        }

        // Map-picker result: the geocoder Address arrives as a Parcelable extra under
        // LOCATION_CHOSEN_EXTRA.
        if (requestCode == addressSearchRequestCode && resultCode == Activity.RESULT_OK) {
            Address addressDto = data.getParcelableExtra(LocationPickerActivity.LOCATION_CHOSEN_EXTRA);

            String firstAddressLine = "";
            if (addressDto.getSubThoroughfare() != null && addressDto.getThoroughfare() != null) {
                firstAddressLine = addressDto.getSubThoroughfare() + " " + addressDto.getThoroughfare();
            } else if (addressDto.getFeatureName() != null) {
                firstAddressLine = addressDto.getFeatureName();
            } else {
                try {
                    String[] words = addressDto.getAddressLine(0).split(" ");
                    firstAddressLine = words.length > 1 ? words[0] + " " + words[1] : words[0];
                } catch (Exception ign) {
                }
            }
            address_line_1.setText(firstAddressLine);

            if (addressDto.getSubLocality() != null) {
                address_line_2.setText(addressDto.getSubLocality());
            }
            city.setText(addressDto.getLocality());

            // A "BW" resident gets the geocoded postal code, while a "ZA" resident always types
            // one into the editable field, even when one was geocoded. Other residencies, and "BW"
            // without a code, leave the field as it is.
            if (addressDto.getPostalCode() != null &&
                    model.getGlobalUserStatus() != null &&
                    model.getGlobalUserStatus().getResidency() != null &&
                    model.getGlobalUserStatus().getResidency().equals("BW")) {
                postal_code.setText(addressDto.getPostalCode());
            } else if (model.getGlobalUserStatus() != null &&
                    model.getGlobalUserStatus().getResidency() != null &&
                    model.getGlobalUserStatus().getResidency().equals("ZA")) {
                postal_code.setBackground(getResources().getDrawable(R.drawable.edit_text_input_grey_white_background_rounded));
                postal_code.setInputType(InputType.TYPE_CLASS_TEXT);
                postalCodeNeedsValidation = true;
                validator.validate();
            }

            // Builds the raw record and may overwrite the suburb field; it runs before the country
            // check, so the hiding in showAddressNotFound comes last.
            applyGeocodedAddress(addressDto);

            // Example: residency "ZA" with a picked country code "BW" hides the form and disables
            // next; a residency other than these two skips the check.
            if (model.getGlobalUserStatus() != null &&
                    model.getGlobalUserStatus().getResidency() != null) {
                if (model.getGlobalUserStatus().getResidency().equals("ZA") &&
                        !"ZA".equals(addressDto.getCountryCode())) {
                    showAddressNotFound();
                } else if (model.getGlobalUserStatus().getResidency().equals("BW") &&
                        !"BW".equals(addressDto.getCountryCode())) {
                    showAddressNotFound();
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initialises the Places SDK before any autocomplete intent is built, and creates the
        // validator that onCreateView and the TextWatchers rely on.
        super.onCreate(savedInstanceState);
        // Initialize the Places SDK.
        Places.initialize(getActivity().getApplicationContext(), getString(R.string.gmap_key));
        validator = new Validator(this);
        validator.setValidationListener(this);

        HashMap<String, String> customerState = null;
        // Instance of a starting state, and add a specified widget
        customerState = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name),
                model.getUserSavedUUID());
        // Track the user advancing to the address capture screen.
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_dkyc_address_capture), customerState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_global_onboarding_address_declaration_dynamic, container, false);
        ButterKnife.bind(this, rootView);

        // The city field accepts no keyboard input; only a search result or a loaded address fills
        // it.
        city.setInputType(InputType.TYPE_NULL);

        // Created fresh for each view creation, so a recreated view has no raw record until a
        // search or load sets one.
        userAddress = new GlobalUserAddress();
        // Depends on the user status being loaded by now; if it is not, no postal rule is added
        // and the field keeps the input type from its layout.
        if (model.getGlobalUserStatus() != null &&
                model.getGlobalUserStatus().getResidency() != null &&
                !model.getGlobalUserStatus().getResidency().equals("BW")) {
            validator.put(postal_code, new RequiredRule(1));
            postal_code.setInputType(InputType.TYPE_NULL);
        }

        address_line_1.setOnClickListener(i -> {
            int length = address_line_1.getText().length();
        });

        address_line_1.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                int length = address_line_1.getText().length();
            }
        });

        // Every change, including programmatic setText from searches and populateAddress, reruns
        // validation so that the next button tracks the form.
        address_line_1.addTextChangedListener(new TextWatcher() {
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

        address_line_2.addTextChangedListener(new TextWatcher() {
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

        suburb_city.addTextChangedListener(new TextWatcher() {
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

        city.addTextChangedListener(new TextWatcher() {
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

        postal_code.addTextChangedListener(new TextWatcher() {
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

        showAlternateAddressLink();

        trackScreenLoad();
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result, fine location, is checked; on grant the picker opens
        // without repeating the GPS check.
        if (requestCode == locationPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAddressSearch();
            }
        }

    }

    /**
     * Fetches the user status again whenever it is still missing on return to the screen;
     * GetGlobalUserStatus stores the reply in the model.
     */
    @Override public void onResume() {
        super.onResume();

        if (model.getGlobalUserStatus() == null) {
            gwService.getGlobalUserStatus();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        next.setBackground(getResources().getDrawable(R.drawable.grey_background));
        next.setEnabled(false);

        Drawable iconForValidation = getResources().getDrawable(R.drawable.sign_up_input_validation_failed);
        Drawable iconForEdit = getResources().getDrawable(R.drawable.ic_pencil);

        // Shifts the error icon 40 pixels left: with an intrinsic width of 24, the bounds run from
        // -40 to -16.
        if (iconForValidation != null) {
            iconForValidation.setBounds(
                    -40,
                    0,
                    iconForValidation.getIntrinsicWidth()-40,
                    iconForValidation.getIntrinsicHeight()
            );
        }
        // The pencil is shifted 33 pixels left, and its width and height come from the validation
        // icon's intrinsic size.
        if (iconForEdit != null) {
            iconForEdit.setBounds(
                    -33,
                    0,
                    iconForValidation.getIntrinsicWidth()-33,
                    iconForValidation.getIntrinsicHeight()
            );
        }


        addressLine1Valid = true;
        addressLine2Valid = true;
        suburbCityValid = true;
        address_line_1_valid.setVisibility(View.GONE);
        address_line_2_valid.setVisibility(View.GONE);
        suburb_city_valid.setVisibility(View.GONE);
        city_valid.setVisibility(View.GONE);
        postalCodeValid = true;
        postal_code_valid.setVisibility(View.GONE);

        for (int i = 0; i < errors.size(); i++) {
            View view = errors.get(i).getView();
            String message = errors.get(i).getCollatedErrorMessage(getContext());

            // Every rule target must be an EditText, because each error's view is cast here.
            EditText validatedTextField = (EditText) view;
            validatedTextField.setError(message, iconForValidation);

            if (view.getId() == address_line_1.getId()) {
                addressLine1Valid = false;
            }
            if (view.getId() == address_line_2.getId()) {
                addressLine2Valid = false;
            }
            if (view.getId() == suburb_city.getId()) {
                suburbCityValid = false;
            }

            if (view.getId() == city.getId()) {
                // The city field has no edit indicator.
            }

            if (view.getId() == postal_code.getId()) {
                postalCodeValid = false;
            }
        }

        if (addressLine1Valid) {
            address_line_1_valid.setVisibility(View.VISIBLE);
            address_line_1_valid.setImageDrawable(iconForEdit);
        } else {
            address_line_1_valid.setVisibility(View.GONE);
        }

        if (addressLine2Valid) {
            address_line_2_valid.setVisibility(View.VISIBLE);
            address_line_2_valid.setImageDrawable(iconForEdit);
        } else {
            address_line_2_valid.setVisibility(View.GONE);
        }

        if (postalCodeValid) {
            postal_code_valid.setVisibility(View.VISIBLE);
            postal_code_valid.setImageDrawable(iconForEdit);
        } else {
            postal_code_valid.setVisibility(View.GONE);
        }

        if (suburbCityValid) {
            suburb_city_valid.setVisibility(View.VISIBLE);
            suburb_city_valid.setImageDrawable(iconForEdit);
        } else {
            suburb_city_valid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onValidationSucceeded() {
        addressLine1Valid = true;
        addressLine2Valid = true;
        suburbCityValid = true;
        postalCodeValid = true;
        address_line_1_valid.setVisibility(View.VISIBLE);
        address_line_2_valid.setVisibility(View.VISIBLE);
        suburb_city_valid.setVisibility(View.VISIBLE);
        address_line_1_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        address_line_2_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        suburb_city_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        city_valid.setVisibility(View.GONE);
        if (postalCodeNeedsValidation) {
            postal_code_valid.setVisibility(View.VISIBLE);
            postal_code_valid.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil));
        }

        next.setBackground(getResources().getDrawable(R.drawable.blue_background));
        next.setEnabled(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Marks sign-up step 1 and fetches any saved address; GetGlobalUserAddress then hides the
        // spinner and fills the form.
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().setSignupStep(1);

        this.gwService.getGlobalUserAddress();
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the upload screen with the document type nested in a Bundle under the "document_type"
     * extra; it is started without a request code, so no result comes back here.
     */
    @OnClick(R.id.attach_document)
    public void selectDocument(){
        Bundle bundle = new Bundle();
        bundle.putString("type", "PROOF_OF_ADDRESS");

        Intent intent = new Intent(getActivity(), UploadDocumentActivity.class);
        intent.putExtra("document_type", bundle);
        startActivity(intent);
    }

    /**
     * Same tooltip as showTipfromInfo: both buttons show the proof-of-address text with a bold
     * heading of size 18 and a title of size 16.
     */
    @OnClick(R.id.info_question_btn)
    public void showTipFromQuestion()
    {
        TooltipDialog tooltipDialog = TooltipDialog.createWithOkayButton(getContext(),true);
        tooltipDialog.setHeading("Proof Of Address Tool Tip");
        tooltipDialog.setTitle(getResources().getString(R.string.proof_of_address_declaration));
        tooltipDialog.setOkayText("Okay");
        tooltipDialog.setHeadingSize(18);
        tooltipDialog.setHeadingTypeface(Typeface.DEFAULT_BOLD);
        tooltipDialog.setTitleSize(16);
        tooltipDialog.show();
    }
    @OnClick(R.id.attach_document_tool_tip)
    public void showTipfromInfo(){

        TooltipDialog tooltipDialog = TooltipDialog.createWithOkayButton(getContext(),true);
        tooltipDialog.setHeading("Proof Of Address Tool Tip");
        tooltipDialog.setTitle(getResources().getString(R.string.proof_of_address_declaration));
        tooltipDialog.setOkayText("Okay");
        tooltipDialog.setHeadingSize(18);
        tooltipDialog.setHeadingTypeface(Typeface.DEFAULT_BOLD);
        tooltipDialog.setTitleSize(16);
        tooltipDialog.show();
    }
}
