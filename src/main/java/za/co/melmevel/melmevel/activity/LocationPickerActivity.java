/*
 * Lets the user pick a point on a map and returns the reverse-geocoded Address as an activity
 * result. onCreate sets up the search box and requests the map asynchronously. onMapReady then
 * stores the map, tries to centre on a cached fix, and pins it after a short delay. A tap, a
 * search hit, a location update and the initial fix all end in onMapClick. That method clears the
 * map, records the one current marker, fills the search box and preview from reverse geocoding,
 * and enables confirm. confirmAddress geocodes that stored marker again and finishes with the
 * result.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class LocationPickerActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {


    @BindView(R.id.map_search)
    EditText mapSearch;
    @BindView(R.id.address_preview)
    LinearLayout addressPreview;
    @BindView(R.id.hide_address_btn)
    ImageView hideAddressBtn;
    @BindView(R.id.address_image)
    ImageView addressImage;
    @BindView(R.id.address_preview_line_1)
    TextView addressPreviewLine1;
    @BindView(R.id.address_preview_line_2)
    TextView addressPreviewLine2;
    @BindView(R.id.address_preview_coords)
    TextView addressPreviewCoords;
    @BindView(R.id.confirm_address_btn)
    Button confirmAddress;
    /**
     * Holds the latest search results; a failed lookup resets it to an empty list.
     */
    List<Address> foundAddresses = new ArrayList<>();

    /**
     * The same options object is reused for every search, so position, title and icon are
     * overwritten each time.
     */
    MarkerOptions markerOptions = new MarkerOptions();
    private GoogleMap googleMap;
    /**
     * Key under which the chosen Address is put in the result Intent.
     */
    static public String LOCATION_CHOSEN_EXTRA = "LOCATION_CHOSEN";
    /**
     * The pin last placed by onMapClick; it stays null until the first placement, and
     * confirmAddress then takes the cancel path.
     */
    private Marker marker;
    /**
     * Set only by the location listener so that the next onMapClick also recentres the camera. It
     * is cleared after use, so taps leave the camera where it is.
     */
    private boolean pendingCenter;


    private void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Fills the three preview rows from one Address and shows the panel. It is called only when
     * reverse geocoding finds a match.
     */
    private void showAddressPreview(Address address) {
        addressPreviewLine1.setText(address.getSubThoroughfare() + " " + address.getThoroughfare());
        addressPreviewLine2.setText(address.getSubAdminArea() + " " + address.getAdminArea());
        addressPreviewCoords.setText(address.getLatitude() + ", " + address.getLongitude());
        addressPreview.setVisibility(View.VISIBLE);
    }

    /**
     * The enabled state and the background change together, so the button looks disabled exactly
     * when it cannot be clicked.
     */
    private void enableConfirmButton() {
        confirmAddress.setEnabled(true);
        confirmAddress.setBackground(getResources().getDrawable(R.drawable.blue_background));
    }

    private void disableConfirmButton() {
        confirmAddress.setEnabled(false);
        confirmAddress.setBackground(getResources().getDrawable(R.drawable.grey_background));
    }

    private void setupSearch() {
        mapSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
                // Because && binds tighter than ||, this accepts the Search or Done IME actions,
                // or a hardware Enter key-down.
                if (id == EditorInfo.IME_ACTION_SEARCH ||
                        id == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Shift+Enter is not treated as a submit; it falls through to return false and
                    // the event is not consumed.
                    if (event == null || !event.isShiftPressed()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mapSearch.getWindowToken(), 0);
                        // An empty query only hides the keyboard, and the action is still
                        // consumed.
                        if (!TextUtils.isEmpty(mapSearch.getText().toString())) {
                            Geocoder geocoder = new Geocoder(LocationPickerActivity.this);
                            try {
                                // Up to 6 matches are requested and only the first is used. On
                                // IOException the previous results are cleared.
                                foundAddresses = geocoder.getFromLocationName(mapSearch.getText().toString(), 6);
                            } catch (IOException e) {
                                e.printStackTrace();
                                foundAddresses = new ArrayList<>();
                            }

                            // A null or empty result changes nothing on the map.
                            if (foundAddresses != null && foundAddresses.size() >= 1) {
                                Address found = foundAddresses.get(0);
                                LatLng location = new LatLng(found.getLatitude(), found.getLongitude());
                                markerOptions.position(location);
                                LatLng latLong = new LatLng(location.latitude, location.longitude);
                                markerOptions.title(mapSearch.getText().toString());
                                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(30));
                                // The camera is centred first and then zoomed to level 15 as a
                                // separate update.
                                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLong));
                                googleMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                                googleMap.addMarker(markerOptions);

                                // onMapClick clears the marker just added and places its own pin.
                                // It also replaces the typed query with the resolved address text.
                                onMapClick(location);
                            }
                        }
                        return true;
                    }
                }

                return false;
            }

        });

        // The map is requested after the listener is installed; onMapReady arrives later,
        // asynchronously.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true return ends setup here, so neither the search box nor the map is wired.
        if (setContentLayout(R.layout.activity_act_kkkkkk)) return;
        setToolbarTitle("Map");
        MapsInitializer.initialize(getApplicationContext());
        setupSearch();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Drops any pending single-update requests made by findLastKnownLocation, so no fix is
        // delivered after the activity is gone.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    // Returns the first cached fix; providers without one are asked for a single update.
    public Location findLastKnownLocation() {
        Location l = null;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are scanned, in the order the manager returns them.
        List<String> list = locationManager.getProviders(true);
        for (String providerName : list) {
            try {
                l = locationManager.getLastKnownLocation(providerName);
                if (l == null) {
                    // With a null Looper, the update is delivered on the calling thread's looper.
                    locationManager.requestSingleUpdate(
                            providerName,
                            locationListener,
                            null);
                } else {
                    break;
                }
            } catch (SecurityException e) {
                // Missing location permission stops the scan; l is still null, so null is
                // returned.
                e.printStackTrace();
                break;
            }
        }
        return l;
    }

    /**
     * A fix from a single-update request is pinned as if the user had tapped it. pendingCenter
     * makes that placement also move the camera.
     */
    LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location locationFound) {
            pendingCenter = true;
            onMapClick(new LatLng(locationFound.getLatitude(), locationFound.getLongitude()));
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };


    @OnClick(R.id.confirm_address_btn)
    public void confirmAddress() {
        Geocoder geocoder = null;
        try {
            geocoder = new Geocoder(this, Locale.getDefault());
            // Asks for at most one address for the stored marker's position.
            List<Address> addresses = geocoder.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
            Intent data = new Intent();
            // With no match, the activity finishes without calling setResult.
            if (addresses.size() > 0) {
                data.putExtra(LOCATION_CHOSEN_EXTRA, addresses.get(0));
                setResult(RESULT_OK, data);
            }
            finish();
        } catch (IOException | NullPointerException e) {
            setResult(RESULT_CANCELED, null);
            finish();
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMapClickListener(this);

        try {
            googleMap.setMyLocationEnabled(true);
            // Missing permission or no cached fix lands in the catch, leaving confirm disabled
            // until a search or tap succeeds.
            LatLng location = new LatLng(findLastKnownLocation().getLatitude(), findLastKnownLocation().getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
            // The pin and the enabled confirm button follow 500 ms after the camera move. The
            // captured location is the one computed above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableConfirmButton();
                    onMapClick(location);
                }
            }, 500);

        } catch (SecurityException | NullPointerException e) {
            // Leaves confirm greyed out.
            disableConfirmButton();
            e.printStackTrace();
        }

    }

    @Override
    public void onMapClick(LatLng location) {
        // Clearing first keeps at most one pin on the map.
        googleMap.clear();

        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(location)
                .title(getString(R.string.address_pin_text))
                .icon(BitmapDescriptorFactory.defaultMarker(0))
        );
        // Stored so confirmAddress geocodes the last placed pin.
        setMarker(marker);
        // Only placements triggered by location updates move the camera; taps keep the view, and
        // search has already moved it.
        if (pendingCenter) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
            pendingCenter = false;
        }
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
            String address;
            address = "";
            if (addresses != null && addresses.size() > 0) {
                // Joins every address line with ", " and then trims the trailing separator. For
                // example, lines "12 Main Rd" and "Cape Town" build "12 Main Rd, Cape Town, ",
                // which becomes "12 Main Rd, Cape Town". If an address has no lines, the max index
                // is -1, the string stays empty, and substring(0, -2) throws. That exception is
                // caught below.
                for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                    String addressLine = addresses.get(0).getAddressLine(i);
                    address += addressLine + ", ";
                }
                address = address.substring(0, address.length() - 2);
                showAddressPreview(addresses.get(0));
            }
            // With no match the search box is cleared, yet confirm is still enabled.
            mapSearch.setText(address);
            enableConfirmButton();
        } catch (IOException | NullPointerException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            // On failure the new marker stays in place and the confirm button keeps its previous
            // state.
            mapSearch.setText(getString(R.string.location_not_found));
        }
    }

}
