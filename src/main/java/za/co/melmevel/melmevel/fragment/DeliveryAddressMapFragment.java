/*
 * Lets the user pick a delivery point on a Google map in one of three ways: typing an address into
 * the search box, tapping the map, or using the device's last known location once the map is
 * ready. Each of these ends in onMapClick(), which redraws the pin, reverse-geocodes it into the
 * search box and the preview card, and enables Confirm. Confirm geocodes the pin again and sets a
 * fragment result holding the address and the card count and delivery values taken from the
 * arguments. It then puts OrderCardFragment into the order frame. The marker field is the state
 * that pinning and confirming share. One-shot location requests report back through
 * locationListener and are removed in onDestroyView().
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import za.co.melmevel.melmevel.domain.MapPinningAddress;
import za.co.melmevel.melmevel.util.DialogBuilder;

/**
 * Map screen for pinning a delivery address. The chosen address is published as a fragment result
 * under LOCATION_CHOSEN_KEY on the activity's fragment manager, and the order frame is then
 * replaced with OrderCardFragment.
 */
public class DeliveryAddressMapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * mapConfirmAddressClick() sets its result under this key on the activity's fragment manager,
     * so a receiver must use the same key on that manager.
     */
    public static String LOCATION_CHOSEN_KEY = "LOCATION_CHOSEN";

    @BindView(R.id.map_search)
    EditText mapSearch;

    @BindView(R.id.map_confirm_address_btn)
    Button mapConfirmAddress;

    @BindView(R.id.address_image)
    ImageView addressImage;

    @BindView(R.id.address_preview_line_1)
    TextView addressPreviewLine1;

    @BindView(R.id.address_preview_line_2)
    TextView addressPreviewLine2;

    @BindView(R.id.address_preview_coords)
    TextView addressPreviewCoords;

    @BindView(R.id.hide_address_btn)
    ImageView hideAddressBtn;

    @BindView(R.id.address_preview)
    LinearLayout addressPreview;

    /**
     * Set by every fix from locationListener so that onMapClick() recenters the camera once. onMapClick() clears it
     * after moving, so later pins leave the camera where the user put it.
     */
    private boolean centerOnNextFix;
    /**
     * Assigned only in onMapReady(). onMapClick() and the search handler both dereference it, so
     * they rely on the map being ready first.
     */
    GoogleMap map;
    /**
     * The current pin, read by mapConfirmAddressClick(). If nothing has been pinned yet, it is
     * null and the resulting NullPointerException leads to the address-not-found dialog.
     */
    private Marker marker;
    /**
     * Holds up to six forward-geocoding matches from the last search, of which only the first is
     * used.
     */
    List<Address> foundAddresses = new ArrayList<>();
    /**
     * Reused by every search, which overwrites its position, title and orange icon. The marker it
     * adds is removed straight away by map.clear() in onMapClick().
     */
    MarkerOptions markerOptions = new MarkerOptions();

    /**
     * These three are copied from the fragment arguments in onCreateView() and passed on unchanged
     * in the result bundle.
     */
    private int numberOfCards;
    String deliveryMethod;
    private String deliveryValue;


    /**
     * Gets the one-shot updates that findLastKnownLocation requests for providers with no cached
     * fix. Each fix re-pins through onMapClick() and recenters.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            centerOnNextFix = true;
            onMapClick(new LatLng(location.getLatitude(), location.getLongitude()));

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    /**
     * Wraps a geocoder result, with the device's default locale, in the type that is stored in the
     * result bundle with putSerializable.
     */
    private MapPinningAddress toMapPinningAddress(Address address){
        return new MapPinningAddress(address,Locale.getDefault());
    }

    /**
     * Line one gets the street number and street, line two the sub-admin and admin areas, and a
     * third line shows "lat, lng". The card is made visible again even after hideAddress() has
     * collapsed it.
     */
    private void showAddressPreview(Address address){
        addressPreviewLine1.setText(address.getSubThoroughfare()+" "+address.getThoroughfare());
        addressPreviewLine2.setText(address.getSubAdminArea() + " " + address.getAdminArea());
        addressPreviewCoords.setText(address.getLatitude() + ", "+address.getLongitude());
        addressPreview.setVisibility(View.VISIBLE);
    }

    /**
     * The button's state is also shown by its background, blue when enabled and grey when
     * disabled, as disableConfirmButton() and setupMapSearch() set it.
     */
    private void enableConfirmButton(){
        mapConfirmAddress.setEnabled(true);
        mapConfirmAddress.setBackground(getResources().getDrawable(R.drawable.blue_background));
    }

    private void setMarker(Marker marker) {
        this.marker = marker;
    }

    private void disableConfirmButton(){
        mapConfirmAddress.setEnabled(false);
        mapConfirmAddress.setBackground(getResources().getDrawable(R.drawable.grey_background));
    }


    /**
     * Confirm starts disabled. It is enabled only after onMapClick() reverse-geocodes a pin.
     */
    private void setupMapSearch() {
        // Initialised before any marker icon is built with BitmapDescriptorFactory, which needs
        // the Maps library to be initialised.
        MapsInitializer.initialize(getContext());

        mapConfirmAddress.setEnabled(false);
        mapConfirmAddress.setBackground(getResources().getDrawable(R.drawable.grey_background));

        mapSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's Search or Done action, or a hardware Enter key-down.
                // Because && binds tighter than ||, the event checks apply only to the Enter case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Shift+Enter returns false, so the event is not consumed.
                    if (event == null || !event.isShiftPressed()) {
                        // the user is done typing.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mapSearch.getWindowToken(), 0);
                        // An empty box still hides the keyboard and consumes the action, but does
                        // no geocoding.
                        if (!TextUtils.isEmpty(mapSearch.getText().toString())) {
                            try {
                                Geocoder coder = new Geocoder(getContext());
                                // Forward-geocodes on the UI thread and asks for at most six
                                // candidates. An IOException is only logged and leaves the map as
                                // it was.
                                foundAddresses = coder.getFromLocationName(mapSearch.getText().toString(), 6);
                                if (foundAddresses != null && foundAddresses.size() >= 1) {
                                    Address location = foundAddresses.get(0);
                                    LatLng place = new LatLng(location.getLatitude(), location.getLongitude());
                                    markerOptions.position(place);
                                    LatLng latLng = new LatLng(place.latitude, place.longitude);
                                    markerOptions.title(mapSearch.getText().toString());
                                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));

                                    // Centres on the first match and zooms to 15 before pinning,
                                    // because onMapClick() moves the camera only when
                                    // centerOnNextFix is set.
                                    map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                                    map.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
                                    map.addMarker(markerOptions);
                                    // onMapClick() reverse-geocodes the match's point and overwrites the
                                    // typed text in the search box with the formatted address.
                                    onMapClick(place);
                                }


                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Get notified once the map is ready
        SupportMapFragment map = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady() is called later, so map stays null until that callback has run.
        map.getMapAsync(this);
    }

    /**
     * Accepting opens OrderCardFragment without setting a fragment result. Dismissing leaves the
     * user on the map.
     */
    private void showAddressNotFoundDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
        dialogBuilder.setMessage("Address not found. Please contact support.");
        dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.order_card_frame, new OrderCardFragment());
                ft.commit();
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
     * Walks the enabled providers in the order the manager lists them and returns the first cached
     * fix. Each provider before it that has no cache gets a one-shot request, whose fix later
     * arrives in locationListener. A SecurityException stops the loop, and the method returns what
     * it has found so far, possibly null.
     */
    public Location findLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            try {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    // Passing a null Looper delivers the update on the calling thread's looper.
                    mLocationManager.requestSingleUpdate(provider, locationListener, null);
                    continue;
                }
                bestLocation = l;
                break;
            } catch (SecurityException e) {
                e.printStackTrace();
                break;
            }

        }
        return bestLocation;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        try {
            map.setMyLocationEnabled(true);
            map.setOnMapClickListener(this);
            // If no provider has a cached fix, the null result throws here and is caught below, so
            // the camera does not move and Confirm is disabled. Any one-shot requests made along
            // the way can still pin later through locationListener.
            final LatLng latLng = new LatLng(findLastKnownLocation().getLatitude(), findLastKnownLocation().getLongitude());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
            // Pins the fix after 500 ms on this thread's Handler. Confirm is enabled before
            // onMapClick() runs, so it stays enabled even if that reverse-geocode fails.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //manually call the k function
                    enableConfirmButton();
                    onMapClick(latLng);
                }
            }, 500);

        } catch (SecurityException | NullPointerException sq) {
            // Also reached when setMyLocationEnabled() throws SecurityException because location
            // permission is missing.
            disableConfirmButton();
            sq.printStackTrace();
        }
    }

    @OnClick(R.id.hide_address_btn)
    public void hideAddress(){
        addressPreview.setVisibility(View.GONE);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clear the map and drop a marker at the given point
        map.clear();
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title("You are here");
        // Hue 0 is red, which sets this pin apart from the orange search marker that map.clear()
        // has just removed.
        options.icon(BitmapDescriptorFactory.defaultMarker(0));
        setMarker(map.addMarker(options));
        if (centerOnNextFix) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
            centerOnNextFix = false;
        }
        try {
            // Reverse-geocodes the new pin's position on the UI thread and asks for a single
            // result.
            List<Address> toGetTextFromMarker = new Geocoder(getContext(), Locale.getDefault()).getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
            String searchTerm = "";
            if (toGetTextFromMarker != null && toGetTextFromMarker.size() > 0) {
                // Joins every address line with ", " and then trims the last separator, so lines
                // "12 Main Rd" and "Cape Town" give "12 Main Rd, Cape Town". If the max index is
                // -1, nothing is added and substring(0, -2) throws
                // StringIndexOutOfBoundsException, which is caught below.
                for (int i = 0; i <= toGetTextFromMarker.get(0).getMaxAddressLineIndex(); i++) {
                    searchTerm = searchTerm + toGetTextFromMarker.get(0).getAddressLine(i) + ", ";
                }
                searchTerm = searchTerm.substring(0, searchTerm.length() - 2);
                showAddressPreview(toGetTextFromMarker.get(0));
            }
            // With no geocoder result the box is cleared and the preview keeps its previous
            // address, but Confirm is still enabled.
            mapSearch.setText(searchTerm);
            enableConfirmButton();
        } catch (IOException | NullPointerException | StringIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            // On failure the box shows the not-found string, and Confirm keeps whatever state it
            // already had.
            mapSearch.setText(getString(R.string.location_not_found));
        }
    }

    @OnClick(R.id.map_confirm_address_btn)
    public void mapConfirmAddressClick(){

        try {
            // Geocodes the pin again instead of reusing the preview's result. A null marker, a
            // null list or an empty list each ends in the not-found dialog.
            List<Address> addressList = new Geocoder(getContext(), Locale.getDefault()).getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
            if(addressList!= null)
                if (!addressList.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address",toMapPinningAddress(addressList.get(0)));
                    bundle.putInt("NUMBER_OF_CARDS", numberOfCards);
                    bundle.putString("DELIVERY_METHOD", deliveryMethod);
                    bundle.putString("DELIVERY_VALUE", deliveryValue);
                    // Set before the transaction. If no listener is registered yet, the manager
                    // keeps this bundle until one registers with LOCATION_CHOSEN_KEY.
                    getBaseActivity().getSupportFragmentManager().setFragmentResult(LOCATION_CHOSEN_KEY,bundle);

                    FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.order_card_frame,new OrderCardFragment());
                    ft.commit();
                }else{
                    showAddressNotFoundDialog();
                }
            else throw new NullPointerException("Address list is null");

        } catch (IOException | NullPointerException ex) {
            showAddressNotFoundDialog();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params of the root XML element are not resolved
        // against the container.
        View layout = inflater.inflate(R.layout.map_address_search, null, false);
        ButterKnife.bind(this, layout);
        setupMapSearch();
        // The fragment must be created with an arguments bundle, or the next line throws. Keys
        // that are missing give 0 or null.
        Bundle bundle =getArguments();
        numberOfCards = bundle.getInt("NUMBER_OF_CARDS");
        deliveryMethod = bundle.getString("DELIVERY_METHOD");
        deliveryValue  = bundle.getString("DELIVERY_VALUE");
        return layout;
    }

    @Override
    public void onDestroyView() {
        LocationManager mLocationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        // Cancels one-shot requests still pending from findLastKnownLocation(), so a late fix
        // cannot call onMapClick() after the view is gone.
        mLocationManager.removeUpdates(locationListener);
        super.onDestroyView();
    }
}
