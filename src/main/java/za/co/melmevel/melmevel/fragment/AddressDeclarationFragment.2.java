package za.co.melmevel.melmevel.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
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
import androidx.core.content.a;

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
import za.co.melmevel.melmevel.activity.AddressActivity;
import za.co.melmevel.melmevel.activity.DocumentUploadActivity;
import za.co.melmevel.melmevel.activity.LocationPickerActivity;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.domain.Address;
import za.co.melmevel.melmevel.domain.GlobalAddressGeometry;
import za.co.melmevel.melmevel.domain.GlobalAddressResult;
import za.co.melmevel.melmevel.domain.GlobalPlacesAddressComponent;
import za.co.melmevel.melmevel.domain.GlobalUserAddress;
import za.co.melmevel.melmevel.domain.GlobalUserRawAddress;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserAddressEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserAddressEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserAddressEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class AddressDeclarationFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * These request codes route onActivityResult and onRequestPermissionsResult. They must stay
     * distinct from each other and from the literal codes 1 (place autocomplete) and 8888
     * (document pick) tested there.
     */
    private static int locationSearchRequestCode = 18;
    private static int locationPermissionRequestCode = 16;

    @BindView
    @NotEmpty(message = "Address line 1 is required")
    ActivatableEditText address_line_1;

    @BindView
    @NotEmpty(message = "Address line 2 is required")
    ActivatableEditText address_line_2;

    @BindView
    @NotEmpty(message = "City is required")
    ActivatableEditText city;

    @BindView
    @NotEmpty(message = "Suburb is required")
    ActivatableEditText suburb_city;

    @BindView
    ActivatableEditText postal_code;

    @BindView
    ImageView address_line_1_valid;

    @BindView
    ImageView address_line_2_valid;

    @BindView
    ImageView postal_code_valid;

    @BindView
    ImageView suburb_city_valid;

    @BindView
    ImageView city_valid;

    @BindView
    Button next;

    @BindView
    RelativeLayout progressBarLayout;

    @BindView
    ImageButton attach_document;

    @BindView
    ImageButton info_question;

    @BindView
    ImageButton tool_tip;

    @BindView
    RelativeLayout postalCodeLayout;

    @BindView
    RelativeLayout searchLayout;


    @BindView
    TextView attached_document;
    @BindView
    TextView alternateAddressTextView;

    public GlobalUserAddress address;

    Validator validator;
    boolean addressLine1Valid = false;
    boolean addressLine2Valid = false;
    boolean postalCodeValid = false;
    boolean suburbCityValid = false;
    boolean cityValid = false;
    /**
     * Chooses update over create in next(). Only populateAddress sets it.
     */
    public boolean hasExistingAddress = false;

    private ArrayList<GlobalPlacesAddressComponent> addressComponents;
    /**
     * Set when the geocoder gave no suburb. It makes next() append the typed suburb as a
     * component.
     */
    private boolean suburbEnteredManually;


    /**
     * Only the GPS provider counts, so a device with network location alone is treated as
     * disabled.
     */
    private boolean isGpsEnabled() {
        LocationManager locManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * Copies a Places autocomplete selection into the raw data of address, in the shape of a
     * Places details response. It carries status "OK", the place id, the formatted address, the
     * location and the viewport.
     */
    private void applyPlace(Place place){

        Address address = new Address(place.getAddressComponents().asList());

        ArrayList<GlobalPlacesAddressComponent> components = new ArrayList<>();

        for (AddressComponent component : place.getAddressComponents().asList()) {

            components.add(new GlobalPlacesAddressComponent(component.getName(), component.getShortName(), component.getTypes()));

        }

        GlobalUserRawAddress rawAddress = new GlobalUserRawAddress();

        rawAddress.setHtmlAttributions(place.getAttributions());

        GlobalAddressResult result = new GlobalAddressResult();

        result.setAddressComponents(components);

        result.setFormattedAddress(place.getAddress());

        result.setPlaceId(place.getId());

        GlobalAddressGeometry geometry = new GlobalAddressGeometry();

        geometry.setLocation(new GlobalAddressGeometry.GlobalUserAddressLatLng(place.getLatLng().latitude, place.getLatLng().longitude));

        geometry.setViewPort(place.getViewport());

        result.setGeometry(geometry);

        rawAddress.setResult(result);

        rawAddress.setStatus("OK");

        this.address.setRaw(rawAddress);
    }

    /**
     * Builds the same raw structure as applyPlace from a platform Geocoder address, so either
     * source is saved in the Places result shape. Only non-null parts become components. The
     * component list is kept in a field so that next() can append a typed suburb.
     */
    private void fillAddressFromGeocoder(android.location.Address geocoderAddr) {

        addressComponents = new ArrayList<>();

        if(geocoderAddr.getCountryName() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(geocoderAddr.getCountryName(), geocoderAddr.getCountryCode(), Arrays.asList("country","political")));
        }

        if (geocoderAddr.getAdminArea() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(geocoderAddr.getAdminArea(), geocoderAddr.getAdminArea(), Arrays.asList("administrative_area_level_1","political")));
        }

        if (geocoderAddr.getLocality() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(geocoderAddr.getLocality(), geocoderAddr.getLocality(), Arrays.asList("locality","political")));
        }

        // Suburb falls back from sub-locality to sub-admin area, and both are stored under the
        // same sublocality types. With neither, the field is cleared and made typeable. Input type
        // 1 is TYPE_CLASS_TEXT, replacing the TYPE_NULL set in onCreateView. next() then adds the
        // typed value as the sublocality component.
        if (geocoderAddr.getSubLocality() != null) {
            suburb_city.setText(geocoderAddr.getSubLocality());
            addressComponents.add(new GlobalPlacesAddressComponent(geocoderAddr.getSubLocality(), geocoderAddr.getSubLocality(), Arrays.asList("sublocality_level_1","sublocality","political")));
        }
        else if (geocoderAddr.getSubAdminArea() != null) {
            suburb_city.setText(geocoderAddr.getSubAdminArea());
            addressComponents.add(new GlobalPlacesAddressComponent(geocoderAddr.getSubAdminArea(), geocoderAddr.getSubAdminArea(), Arrays.asList("sublocality_level_1","sublocality","political")));
        }
        else{
            suburbEnteredManually = true;
            suburb_city.getText().clear();
            suburb_city.setInputType(1);
        }

        addressComponents.add(new GlobalPlacesAddressComponent(geocoderAddr.getSubAdminArea(), geocoderAddr.getSubAdminArea(), Arrays.asList("administrative_area_level_2","political")));

        if (geocoderAddr.getPostalCode() != null) {

            addressComponents.add(new GlobalPlacesAddressComponent(geocoderAddr.getPostalCode(), geocoderAddr.getPostalCode(), Arrays.asList("postal_code","political")));

        }

        if (geocoderAddr.getThoroughfare() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(geocoderAddr.getThoroughfare(), geocoderAddr.getThoroughfare(), Arrays.asList("route")));
        }

        if (geocoderAddr.getSubThoroughfare() != null) {
            addressComponents.add(new GlobalPlacesAddressComponent(geocoderAddr.getSubThoroughfare(), geocoderAddr.getSubThoroughfare(), Arrays.asList("street_number")));
        }

        GlobalUserRawAddress rawAddress = new GlobalUserRawAddress();

        GlobalAddressResult result = new GlobalAddressResult();

        result.setAddressComponents(addressComponents);

        result.setFormattedAddress(geocoderAddr.getAddressLine(0));

        // A geocoder hit has no Places id, so the id is left empty, and no viewport is set.
        result.setPlaceId("");

        GlobalAddressGeometry geometry = new GlobalAddressGeometry();

        geometry.setLocation(new GlobalAddressGeometry.GlobalUserAddressLatLng(geocoderAddr.getLatitude(), geocoderAddr.getLongitude()));

        result.setGeometry(geometry);

        rawAddress.setResult(result);

        rawAddress.setStatus("OK");

        this.address.setRaw(rawAddress);
    }

    private void showAddressNotFoundLink(){
        SpannableString content = new SpannableString(getString(R.string.google_address_not_found_text));
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The underline covers the whole text so it reads
        // as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 33);
        alternateAddressTextView.setText(content);
    }

    /**
     * The checks run in order: permission, then GPS, then search. Each missing step returns early.
     * A permission grant resumes the search from onRequestPermissionsResult, but after the
     * settings screen the user has to tap the link again.
     */
    private void requestLocation(){

        // Runtime permissions exist from API 23 (M). Below that, the manifest grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasLocationPermission()) {
            requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, locationPermissionRequestCode);
            return;
        }

        if(!isGpsEnabled()) {
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.setMessageResId(R.string.location_please_enable);
            confirmDialogFragment.setListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(androidx.fragment.app.l_2 parent) {
                    startActivity(new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                @Override
                public void onCancel(androidx.fragment.app.l_2 parent) {

                }
            });
            confirmDialogFragment.show(getBaseActivity().getSupportFragmentManager(),
                    "enable_gps");

            return;
        }

        startLocationSearch();
    }

    private void startLocationSearch(){
        Intent intent = new Intent(getContext(), LocationPickerActivity.class);
        startActivityForResult(intent, locationSearchRequestCode);
    }

    /**
     * An address counts as existing only when all five parts are non-empty. This decides whether
     * next() updates or creates. A partly filled address leaves the form blank. The parameter
     * shadows the address field, which is left as is.
     */
    private void populateAddress(final GlobalUserAddress address) {
        if (address != null) {
            if (address.getAddressLine1().equals("") || address.getAddressLine2().equals("")
                    || address.getPostalCode().equals("") || address.getCity().equals("")
                    || address.getSuburb().equals("")) {
                hasExistingAddress = false;
                // no existing domicile_address
            } else {
                hasExistingAddress = true;
                // already has an address filled in
                address_line_1.setText(address.getAddressLine1());
                address_line_2.setText(address.getAddressLine2());
                suburb_city.setText(address.getSuburb());
                city.setText(address.getCity());
                postal_code.setText(address.getPostalCode());

            }

        } else {
            hasExistingAddress = false;

            Bundle bundle = getArguments();
            Log.d("FragPPPPP", "loadScreenData: jdoe [v] - "
                    + bundle.getString("ADDRESS1")  + " "
                    + bundle.getString("ADDRESS2") + " "
                    + bundle.getString("CITY")  + " "
                    + bundle.getString("PROVINCE"));

            // no address has been saved yet
        }
    }

    /**
     * Result of the create call from next(). The spinner shown there is hidden whatever the
     * outcome. Network failures and other errors get different messages.
     */
    @Subscribe
    public void CreateGlobalUserAddress(CreateGlobalUserAddressEvent response){
        progressBarLayout.setVisibility(View.GONE);
        if (!response.isError()){
            androidx.fragment.app.c0 fragmentTransaction = getBaseActivity().getSupportFragmentManager().k();
            fragmentTransaction.r(R.id.screen_content,new AddressSavedFragment());
            fragmentTransaction.g(null);
            fragmentTransaction.i();
        }else {
            if (response.getError().isNetworkError())
                getBaseActivity().showNetworkError(response);
            else
                getBaseActivity().showErrorResource(response, R.string.error_occurred);
        }
    }

    /**
     * True only when both fine and coarse location are granted.
     */
    public boolean hasLocationPermission() {
        return a.a(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                a.a(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answer to the fetch in onViewCreated. A null payload leaves the form empty and
     * hasExistingAddress false, so next() will create.
     */
    @Subscribe
    public void GetGlobalUserAddress(GetGlobalUserAddressEvent response) {
        progressBarLayout.setVisibility(View.GONE);
        if (!response.isError())
        {
            final GlobalUserAddress data = (GlobalUserAddress)response.getData();
            if (data != null)
                    populateAddress(data);
        }
        else
        {
            if (response.getError().isNetworkError())
                getBaseActivity().showNetworkError(response);
            else
                getBaseActivity().showErrorResource(response, R.string.error_occurred);
        }
    }

    public void startPlaceSearch() {
        // Set the fields to specify which types of place data to return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS_COMPONENTS, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.VIEWPORT);

        List<String> filter = new ArrayList<>();

        // ISO country codes that limit suggestions to Botswana and South Africa.
        filter.add("BW");
        filter.add("ZA");

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountries(filter)
                .build(getActivity());
        // Code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Result of the update call from next(), handled the same way as the create result.
     */
    @Subscribe
    public void UpdateGlobalUserAddress(UpdateGlobalUserAddressEvent response){
        progressBarLayout.setVisibility(View.GONE);
        if (!response.isError()) {

            androidx.fragment.app.c0 fragmentTransaction = getBaseActivity().getSupportFragmentManager().k();

            fragmentTransaction.r(R.id.screen_content, new AddressSavedFragment());
            fragmentTransaction.g(null);
            fragmentTransaction.i();
        }
        else{
            if (response.getError().isNetworkError())
                getBaseActivity().showNetworkError(response);
            else
                getBaseActivity().showErrorResource(response,R.string.error_occurred);
        }

    }

    @OnClick
    public void alternateAddressHyperlinkClick(){
        requestLocation();
    }

    /**
     * Reads all five fields into address. The button is enabled only by onValidationSucceeded. The
     * proof document is attached only when one was uploaded. The spinner stays until the create or
     * update event arrives.
     */
    @OnClick
    public void next() {
        address.setAddressLine1(address_line_1.getText().toString());
        address.setAddressLine2(address_line_2.getText().toString());
        address.setCity(city.getText().toString());

        // suburbEnteredManually is set only after fillAddressFromGeocoder has built
        // addressComponents, so the list is non-null here.
        if (suburbEnteredManually)
            addressComponents.add(new GlobalPlacesAddressComponent(suburb_city.getText().toString(), suburb_city.getText().toString(), Arrays.asList("sublocality_level_1", "sublocality", "political")));

        address.setSuburb(suburb_city.getText().toString());
        address.setPostalCode(postal_code.getText().toString());

        if (model.getUploadFile() != null)
            address.setProofOfResidence(model.getUploadFile());

        if (hasExistingAddress) {
            gwService.updateGlobalUserAddress(address);
        } else {
            gwService.createGlobalUserAddress(address);
        }

        progressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String displayName = "";

        // Place autocomplete result. This branch returns before super.onActivityResult, unlike the
        // other request codes.
        if (requestCode == 1){

            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);

                Address address = new Address(place.getAddressComponents().asList());

                address_line_1.setText(address.street_number + " " + address.street_name);
                address_line_2.setText(address.suburb);
                suburb_city.setText(address.suburb);
                city.setText(address.city);

                // If several components carry postal_code, the last one wins. With none, the
                // postal code field is set to an empty string.
                for (AddressComponent component : place.getAddressComponents().asList()) {

                    if (component.getTypes().contains("postal_code")) {
                        displayName = component.getName();
                    }
                }

                postal_code.setText(displayName);

                applyPlace(place);

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                DialogBuilder dlgBuilder = DialogBuilder.create(getContext());

                dlgBuilder.setMessage(status.f1());

                dlgBuilder.show();

            }

            return;

        }
        // Document pick result. A file: URI gives its last path segment as the name. Any other
        // scheme is queried for OpenableColumns.DISPLAY_NAME, which leaves an empty label when the
        // cursor has no row. Any exception, or a cancel, puts the label back to "Add".
        if (requestCode == 8888) {
            Context context = getContext();

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        // Get the URI of the selected file
                        final Uri uri = data.getData();
                        String path = data.getData().getPath();
                        // Declare a string which will help us store the document's display name
                        String documentName = "";
                        if (uri.getScheme().equals("file")) {
                            documentName = uri.getLastPathSegment();

                        } else {
                            // Create a cursor to extract attributes of the file represented by the URI
                            Cursor cursor = null;
                            // The cursor is closed in finally, so a failed read still releases it.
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

        if (requestCode == locationSearchRequestCode && resultCode == Activity.RESULT_OK) {

            // The picker result carries an android.location.Address under
            // AddressActivity.EXTRA_ADDRESS.
            android.location.Address geocoderAddr = data.getParcelableExtra(AddressActivity.EXTRA_ADDRESS);

            String addrLine1;

            if (geocoderAddr.getSubThoroughfare() != null && geocoderAddr.getThoroughfare() != null)
                addrLine1 = geocoderAddr.getSubThoroughfare() + " " + geocoderAddr.getThoroughfare();
            else
                if (geocoderAddr.getFeatureName() != null)
                    addrLine1 = geocoderAddr.getFeatureName();
                else
                    addrLine1 = geocoderAddr.getAddressLine(0).split(" ")[0] + geocoderAddr.getAddressLine(0).split(" ")[1];

            address_line_1.setText(addrLine1);
            address_line_2.setText(geocoderAddr.getLocality());
            city.setText(geocoderAddr.getLocality());

            if (geocoderAddr.getPostalCode() != null)
                postal_code.setText(geocoderAddr.getPostalCode());

            // This runs after the fields are set because it may overwrite suburb_city, or clear it
            // and switch it to manual entry.
            fillAddressFromGeocoder(geocoderAddr);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Places must be initialized before startPlaceSearch builds the Autocomplete intent. Doing
        // it here covers every later search from this fragment.
        Places.initialize(getActivity().getApplicationContext(), getString(R.string.gmap_key));

        // The validator must exist before onCreateView, which registers the postal code rule on it
        // and points every text watcher at it.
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
        View view = inflater.inflate(R.layout.fragment_global_onboarding_address_declaration, container, false);
        ButterKnife.bind(this, view);

        // Input type 0 is TYPE_NULL, so no soft keyboard opens. These fields are filled only from
        // a place or location pick. fillAddressFromGeocoder reopens suburb_city for typing when no
        // suburb is found.
        address_line_1.setInputType(0);
        suburb_city.setInputType(0);
        city.setInputType(0);

        // A fresh address for each view. next() and the pick handlers write into this object, and
        // it is what gets sent to the service.
        address = new GlobalUserAddress();

        // The postal code becomes required, visible and keyboard-less only when the residency is
        // known and is not BW. Otherwise no rule is registered for it.
        if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getResidency() != null) {

            String residency = model.getGlobalUserStatus().getResidency();

            if (!residency.equals("BW")) {
                validator.put(postal_code, new RequiredRule(1));

                postalCodeLayout.setVisibility(View.VISIBLE);
                postal_code.setInputType(0);
            }
        }

        address_line_1.setOnClickListener(new View.OnClickListener() {

                                           @Override
                                           public void onClick(View v) {
                                               address_line_1.getText().length();
                                           }
                                       }

        );
        address_line_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    address_line_1.getText().length();
                }
            }
        });

        // afterTextChanged also fires for setText calls, so every programmatic fill from a pick or
        // a saved address revalidates the whole form, once for each field set.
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

        showAddressNotFoundLink();

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == locationPermissionRequestCode) {
            // An empty result array means the request was interrupted. Only the first entry, fine
            // location, is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationSearch();
            }
        }
    }

    /**
     * Rebuilds all field markers from scratch. Every flag is set true, then only the fields in
     * errors are set false, so a field fixed since the last pass loses its error state. Any
     * failure greys out and disables Next.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        next.setBackground(getResources().getDrawable(R.drawable.grey_background));
        next.setEnabled(false);

        Drawable errorDrawable = getResources().getDrawable(R.drawable.sign_up_input_validation_failed);

        Drawable successDrawable = getResources().getDrawable(R.drawable.sign_up_input_validation_success);

        if (errorDrawable != null) {
            // A negative left bound shifts the icon left by that many pixels while keeping its
            // width. With a 48 px wide drawable the bounds run from -40 to 8.
            int inset = -40;

            errorDrawable.setBounds(inset, 0, errorDrawable.getIntrinsicWidth() + inset, errorDrawable.getIntrinsicHeight());
        }
        if (successDrawable != null) {
            int inset2 = -33;

            successDrawable.setBounds(inset2, 0, errorDrawable.getIntrinsicWidth() + inset2, errorDrawable.getIntrinsicHeight());
        }

        // Set the default to true and then correct (IF needed)
        addressLine1Valid = true;
        address_line_1_valid.setVisibility(View.GONE);
        addressLine2Valid = true;
        address_line_2_valid.setVisibility(View.GONE);
        suburbCityValid = true;
        suburb_city_valid.setVisibility(View.GONE);
        cityValid = true;
        city_valid.setVisibility(View.GONE);
        postalCodeValid = true;
        postal_code_valid.setVisibility(View.GONE);

        // Multiple validations might have fired. Loop through them and update the UI as required.
        for (int i = 0; i < errors.size(); i++) {

            View view = errors.get(i).getView();

            String message = errors.get(i).getCollatedErrorMessage(getContext());

            ((EditText) view).setError(message, errorDrawable);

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
                cityValid = false;
            }
            if (view.getId() == postal_code.getId()) {
                postalCodeValid = false;
            }
        }

        // Show the appropriate icons
        if (addressLine1Valid) {
            address_line_1_valid.setVisibility(View.VISIBLE);
            address_line_1_valid.setImageDrawable(successDrawable);
        } else {
            address_line_1_valid.setVisibility(View.GONE);
        }

        if (addressLine2Valid) {
            address_line_2_valid.setVisibility(View.VISIBLE);
            address_line_2_valid.setImageDrawable(successDrawable);
        } else {
            address_line_2_valid.setVisibility(View.GONE);
        }

        if (postalCodeValid) {
            postal_code_valid.setVisibility(View.VISIBLE);
            postal_code_valid.setImageDrawable(successDrawable);
        } else {
            postal_code_valid.setVisibility(View.GONE);
        }

        if (suburbCityValid) {
            suburb_city_valid.setVisibility(View.VISIBLE);
            suburb_city_valid.setImageDrawable(successDrawable);
        } else {
            suburb_city_valid.setVisibility(View.GONE);
        }

        if (cityValid) {
            city_valid.setVisibility(View.VISIBLE);
            city_valid.setImageDrawable(successDrawable);
        } else {
            city_valid.setVisibility(View.GONE);
        }
    }

    /**
     * This also runs after every edit that leaves the form valid, so the analytics event below can
     * fire more than once per visit.
     */
    @Override
    public void onValidationSucceeded() {
        // If the Validator comes here, all fields have been validated
        addressLine1Valid = true;
        addressLine2Valid = true;
        suburbCityValid = true;
        postalCodeValid = true;

        // Show all icons
        address_line_1_valid.setVisibility(View.VISIBLE);
        address_line_2_valid.setVisibility(View.VISIBLE);
        suburb_city_valid.setVisibility(View.VISIBLE);
        city_valid.setVisibility(View.VISIBLE);
        postal_code_valid.setVisibility(View.VISIBLE);

        address_line_1_valid.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        address_line_2_valid.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        suburb_city_valid.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        city_valid.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        postal_code_valid.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));


        // Enable the Next button for the user to tap
        next.setBackground(getResources().getDrawable(R.drawable.blue_background));
        next.setEnabled(true);

        HashMap<String, String> customerState = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_dkyc_identity_address_event),
                getString(R.string.tagging_widgetInteractionKey_event),
                getString(R.string.tagging_widget_interaction_dkyc_identity_address_next_event),
                getString(R.string.tagging_uuid_widget_name), model.getUserSavedUUID());
        // Track user tapping next on address screens.
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), customerState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().setSignupStep(1);

        // The spinner stays until GetGlobalUserAddress hides it.
        gwService.getGlobalUserAddress();

        progressBarLayout.setVisibility(View.VISIBLE);
    }

    @OnClick
    public void searchAddress(){
        startPlaceSearch();
    }

    /**
     * The document type goes in a Bundle nested under the document_type extra, not as a plain
     * string extra. next() reads the uploaded file from model.
     */
    @OnClick
    public void selectDocument(){
        Bundle bundle = new Bundle();
        bundle.putString("type", "PROOF_OF_ADDRESS");

        Intent intent = new Intent(getActivity(), DocumentUploadActivity.class);
        intent.putExtra("document_type", bundle);
        startActivity(intent);
    }

    /**
     * Both tooltip handlers build the same dialog, so change them together.
     */
    @OnClick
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
    @OnClick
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
