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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;

/**
 * Activity allowing the user to select a location to add as their address
 */
public class AddressMapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {
	/**
	 * Request code matched in onActivityResult to recognise the result of the place search started
	 * by searchPlaces.
	 */
	public static int PLACE_SEARCH_REQUEST_CODE = 17;
	/**
	 * Extra key of the chosen Address in the result intent; PhysicalCardAddActivity reads the
	 * result with this same constant.
	 */
	public static String EXTRA_LOCATION_CHOSEN = "LOCATION_CHOSEN";


	@BindView(R.id.main_toolbar) protected Toolbar toolbar;
	@BindView(R.id.heading_toolbar_non_dash) TextView toolbar_title;
	@BindView(R.id.map_container) LinearLayout mapContainer;
	@BindView(R.id.location_progress) ProgressBar progressBar;
	@BindView(R.id.location_accept) Button locationAcceptButton;
	@BindView(R.id.location_accept_text) TextView locationAcceptText;

	private GoogleMap map;
	private Marker marker;

	/**
	 * Set just before onMapClick is called so the camera follows the new pin; onMapClick clears it after one use, so
	 * the first pin from onMapReady does not move the camera again.
	 */
	private boolean centerOnNextLocation;

	/**
	 * Receives the single updates requested in getLastLocation; each update pins and centres the
	 * map on that location.
	 */
	LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			centerOnNextLocation = true;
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
	 * The initialising method for this activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_map);
		ButterKnife.bind(this);

		if(toolbar != null){
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			setTitleText(getString(R.string.nav_map));
		}

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

		mapFragment.getMapAsync(this);
	}

	/**
	 * Method that gets the last location of this device, can be null.
	 * Providers without a last location are asked for a single update instead.
	 */
	public Location getLastLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only enabled providers are asked. The first one with a last known location wins, and
		// each provider before it that has none is asked for a single update instead.
		List<String> providers = locationManager.getProviders(true);
		Location location = null;
		for (String provider : providers) {
			try {
				Location l = locationManager.getLastKnownLocation(provider);
				if (l == null) {
					locationManager.requestSingleUpdate(provider, locationListener, null);
					continue;
				}
				location = l;
				break;
			} catch (SecurityException e){
				e.printStackTrace();
				break;
			}
		}
		if(location == null){
			return null;
		}
		return location;
	}

	/**
	 * Sets the title for the toolbar
	 * @param title the text for the title
	 */
	public void setTitleText(String title){
		if(toolbar != null && toolbar_title != null){
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			toolbar_title.setText(title);
		}
	}

	/**
	 * The search result comes back in onActivityResult under PLACE_SEARCH_REQUEST_CODE; when Play
	 * services throws, the error is only logged and nothing is started.
	 */
	@OnClick(R.id.location_search)
	public void searchPlaces(){
		try {
			PlaceAutocomplete.IntentBuilder intentBuilder =
					new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY);
			Intent intent = intentBuilder.build(AddressMapActivity.this);
			// Start the Intent by requesting a result, identified by a request code.
			startActivityForResult(intent, PLACE_SEARCH_REQUEST_CODE);

		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the pin for acceptPinnedLocation and onMapClick, and enables accepting once a pin exists.
	 */
	public void onMarkerAdded(Marker marker){
		progressBar.setIndeterminate(false);
		progressBar.setProgress(100);
		progressBar.setVisibility(View.GONE);
		locationAcceptButton.setEnabled(true);
		((LinearLayout.LayoutParams)mapContainer.getLayoutParams()).weight = 3.5f;

		this.marker = marker;
	}

	/**
	 * Returns RESULT_OK (-1) with the reverse-geocoded Address, or RESULT_CANCELED (0) without
	 * data when there is no pin, the geocoder fails or it finds no address; the activity finishes
	 * either way.
	 */
	@OnClick(R.id.location_accept)
	public void acceptPinnedLocation(){
		try {
			Geocoder geocoder = new Geocoder(AddressMapActivity.this, Locale.getDefault());
			List<Address> addresses = geocoder.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
			Intent resultDataIntent = new Intent();
			resultDataIntent.putExtra(EXTRA_LOCATION_CHOSEN, addresses.get(0));
			setResult(-1, resultDataIntent);
			finish();
		} catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
			setResult(0, null);
			finish();
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.map = googleMap;

		try {
			googleMap.setMyLocationEnabled(true);
			googleMap.setOnMapClickListener(AddressMapActivity.this);
			getLastLocation();
			// With no last known location this throws NullPointerException, caught below, and the
			// map stays without a pin until a requested single update arrives.
			final LatLng center = new LatLng(getLastLocation().getLatitude(), getLastLocation().getLongitude());

			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15));

			// The first pin is placed 500 ms after the camera move, with centerOnNextLocation
			// unset, so the camera is not moved a second time.
			new Handler().postDelayed(new Runnable() {

				public void run() {
					onMapClick(center);
				}
			}, 500);

		} catch (SecurityException e){
			e.printStackTrace();
		} catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		map.clear();
		onMarkerAdded(map.addMarker(new MarkerOptions()
				.position(latLng)
				.title(getString(R.string.location_pin_text))
				.icon(BitmapDescriptorFactory.defaultMarker(0))));

		if(centerOnNextLocation){
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
			centerOnNextLocation = false;
		}

		Geocoder geocoder = new Geocoder(AddressMapActivity.this, Locale.getDefault());
		List<Address> addresses;
		try {
			addresses = geocoder.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
			// Address lines are joined with ", " and the trailing separator cut off, e.g. "1 Main
			// Rd" and "Cape Town" give "1 Main Rd, Cape Town". With no lines the cut throws and
			// "location not found" is shown, as for an empty result.
			String locationText = "";
			for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++)
				locationText += addresses.get(0).getAddressLine(i) + ", ";
			locationText = locationText.substring(0, locationText.length() - 2);
			locationAcceptText.setText(locationText);
		} catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
			e.printStackTrace();
			locationAcceptText.setText(getString(R.string.location_not_found));
		}
	}

	/**
	 * Handles the place chosen in the place search by pinning it on the map.
	 * @param requestCode The code that started the Activity
	 * @param resultCode The result of the Activity, only OK is handled
	 * @param data The actual data from the Activity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PLACE_SEARCH_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				Place place = PlaceAutocomplete.getPlace(this, data);
				// A searched place is centred on, unlike the first pin from onMapReady.
				centerOnNextLocation = true;
				onMapClick(place.getLatLng());
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		super.onDestroy();
	}

	/**
	 * This Method is called when a menu Item is pressed. The home button navigates back, other items are passed to the Super Method
	 * @param item A Pointer to the Item object that has been pressed
	 * @return true for the home button, else the value returned from the Super Method
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if( item.getItemId() == android.R.id.home ) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);

	}
}
