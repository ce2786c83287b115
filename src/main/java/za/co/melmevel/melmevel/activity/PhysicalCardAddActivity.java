package za.co.melmevel.melmevel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.CardPagerAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.CardOrderData;
import za.co.melmevel.melmevel.domain.CardOrderFee;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.fragment.ConfirmDialogFragment;
import za.co.melmevel.melmevel.service.event.GetCardOrderAvailableEvent;
import za.co.melmevel.melmevel.service.event.GetCardOrderFeeEvent;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class PhysicalCardAddActivity extends za.co.melmevel.melmevel.activity.base.BaseActivity {

	/**
	 * MAP_REQUEST_CODE is matched in onActivityResult and LOCATION_PERMISSION_REQUEST_CODE in
	 * onRequestPermissionsResult.
	 */
	private static int MAP_REQUEST_CODE = 18;
	private static int LOCATION_PERMISSION_REQUEST_CODE = 16;
	@BindView(R.id.progress_bar) RelativeLayout progressBar;
	@BindView(R.id.card_selector_pager) ViewPager viewPager;
	@BindView(R.id.card_selection_circle_page_indicator) CirclePageIndicatorWithoutTouch indicatorWithoutTouch;
	@BindView(R.id.cardtype) TextView cardTypeIndicator;
	@BindView(R.id.max_cards) TextView maxCardsIndicatorTextView;
	@BindView(R.id.increment_number) TextView incrementNumber;
	@BindView(R.id.order_card_quantity_selector) LinearLayout orderCardSelector;
	@BindView(R.id.physical_card_request_open_map) Button physicalCardRequestOpenMap;
	/**
	 * Cards to order, kept between 1 and allowedRequests by the buttons; the UPI and ZAR pages
	 * reset it to 1.
	 */
	int numberOfCards = 1;
	/**
	 * Zero until the availability result arrives; openPlacePicker shows the limit dialog while it
	 * is zero or less.
	 */
	int allowedRequests;
	/**
	 * Key into the availability map. Page selection sets it from the forex_caps, upi_caps and
	 * zar_caps strings, so those must match the map keys; it is also compared with "UPI" and "ZAR"
	 * literally.
	 */
	String cardType = "FOREX";
	private ArrayList<VirtualCard> cards;
	private Intent startIntent;

	/**
	 * Init
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		if ( setContentLayout( R.layout.activity_physical_card_request ) ) return;

		showLoading( true );

		setToolbarTitle( getString( R.string.physical_card_add_header ) );
		startIntent = getIntent();
		// Availability is always requested, profile and KYC only when no user is cached, and the
		// fee only when none is cached. Each answer arrives in a @Subscribe handler below, and
		// most of them rebuild the pager, so it can be set up several times.
		service.getCardOrderAvailable();
		progressBar.setVisibility( View.VISIBLE );

		if ( model.getUser() == null ) {
			service.getUserProfile();
			service.getKYCDetails();
		}

		if (model.getCardOrderFee() == null)
			service.getCardOrderFee();

		incrementNumber.setText( "" + numberOfCards );
		Log.d( "PhysicalCardAddActivity", "onCreate: allow: " + allowedRequests + " ::: cardType " + cardType );
	}

	@OnClick(R.id.decrease_increment)
	public void onDecreaseClicked() {
		// Never below one card.
		if ( numberOfCards > 1 )
			numberOfCards--;

		incrementNumber.setText( "" + numberOfCards );
	}

	@OnClick(R.id.increase_increment)
	public void onIncreaseClicked() {
		// Never above allowedRequests; with a limit of 3 the count goes 1, 2, 3 and stays at 3.
		if ( allowedRequests > numberOfCards )
			numberOfCards++;

		incrementNumber.setText( "" + numberOfCards );
	}

	/**
	 * Navigates up by handling it as a back press
	 * @return Whether the backwards navigation was handled
	 */
	@Override
	public boolean onNavigateUp() {
		// Back handling runs first, then the default up navigation.
		onBackPressed();
		return super.onNavigateUp();
	}

	/**
	 * A method that handles the creation of our viewPager
	 */
	private void setupCardPager() {
		progressBar.setVisibility( View.GONE );

		// The order forex, UPI, ZAR fixes the page positions 0, 1 and 2 used in onPageSelected and
		// in the setCurrentItem calls below; reordering the list means changing both.
		cards = new ArrayList<>();
		VirtualCard upiCard = new VirtualCard();
		VirtualCard forexCard = new VirtualCard();
		VirtualCard zarCard = new VirtualCard();

		upiCard.setIsPhysical( true );
		upiCard.setProvider( "UPI" );
		upiCard.setType( "UPI" );
		forexCard.setProvider( "MASTER_CARD" );
		forexCard.setIsPhysical( true );
		forexCard.setType( "FOREX" );
		zarCard.setProvider( "ZAR" );
		zarCard.setIsPhysical( true );
		zarCard.setType( "ZAR" );

		cards.add( forexCard );
		cards.add( upiCard );
		cards.add( zarCard );

		int previousItem = viewPager.getAdapter() != null ? viewPager.getCurrentItem() : -1;
		CardPagerAdapter adapter = new CardPagerAdapter( this, cards, false, null );
		viewPager.setAdapter( adapter );
		indicatorWithoutTouch.setViewPager( viewPager );
		cardTypeIndicator.setText( cardType.equals( "ZAR" ) ? "Rand card" : "Forex card" );

		final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
			}

			@Override
			public void onPageSelected( int position ) {

				if ( position == 0 ) {
					orderCardSelector.setVisibility( View.VISIBLE );
					cardType = getResources().getString( R.string.forex_caps );
					cardTypeIndicator.setText( getResources().getString( R.string.forex_card ) );

				} else if ( position == 1 ) {
					orderCardSelector.setVisibility( View.VISIBLE );
					cardType = getResources().getString( R.string.upi_caps );
					// UPI and ZAR start again from one card; the forex page keeps the current
					// count.
					numberOfCards = 1;
					cardTypeIndicator.setText( getResources().getString( R.string.upi_card ) );

				} else if ( position == 2 ) {
					orderCardSelector.setVisibility( View.VISIBLE );
					cardType = getResources().getString( R.string.zar_caps );
					numberOfCards = 1;
					cardTypeIndicator.setText( getResources().getString( R.string.zar_card ) );
				}

				// The limit follows the selected card type only once the availability map is
				// loaded; before that allowedRequests keeps its last value.
				if ( model.getCardAvailableFee() != null ) {
					int maxAvailble = model.getCardAvailableFee().get( cardType ).getAllowed_requests();
					maxCardsIndicatorTextView.setText( "Max cards " + maxAvailble );
					allowedRequests = maxAvailble;
					Log.d( "PhysicalCardAddActivity", "onPageSelected: ikhom maxAvailble " + maxAvailble + " allowRequests " + allowedRequests + " cardType " + cardType );
				}
				incrementNumber.setText( "" + numberOfCards );
				indicatorWithoutTouch.onPageSelected( position );
			}

			@Override
			public void onPageScrollStateChanged( int state ) {

			}
		};
		viewPager.setOnPageChangeListener( pageListener );

		// A rebuild keeps the page that was shown. On the first setup the starting intent must
		// carry EXTRA_SELECTED_WALLET or this throws; only "ZAR" opens the Rand page, any other
		// value the forex page.
		if ( previousItem >= 0 ) {
			viewPager.setCurrentItem( previousItem );
			if ( previousItem == 0 )
				pageListener.onPageSelected( 0 );
		} else if ( startIntent.getStringExtra( "EXTRA_SELECTED_WALLET" ).equals( "ZAR" ) ) {
			cardType = getResources().getString( R.string.zar_caps );
			viewPager.setCurrentItem( 2 );

			Log.d( "PhysicalCardAddActivity", "onCreate: ikhom card type " + cardType );
		} else {
			cardType = getResources().getString( R.string.forex_caps );
			viewPager.setCurrentItem( 0 );
		}
	}

	/**
	 * A Method that handles the request to make a new address, launches the AddressMapActivity for the user to choose their address.
	 * Shows a dialog instead when no more cards may be ordered, and asks for location permission and GPS first.
	 */
	@OnClick(R.id.physical_card_request_open_map)
	public void openPlacePicker() {

		// Also reached before availability has loaded, since allowedRequests starts at zero.
		// Accepting returns to DashboardActivity with the activities above it cleared.
		if ( allowedRequests <= 0 ) {
			DialogBuilder limitDialog = DialogBuilder.create( this );
			limitDialog.setMessageRes( R.string.order_limit_reached );
			limitDialog.setAcceptText( R.string.dismiss );
			limitDialog.setListener( new DialogBuilder.ButtonListener() {
				@Override
				public void onAccept() {
					Intent mainIntent = new Intent( getApplicationContext(), DashboardActivity.class );
					mainIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
					startActivity( mainIntent );
				}

				@Override
				public void onDismiss() {

				}

				@Override
				public void onExtra() {

				}
			} );
			limitDialog.show();
			return;
		}

		// The permission result re-enters this method through onRequestPermissionsResult, which
		// runs the limit and GPS checks again.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasLocationPermission() ) {
			requestPermissions( new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },
					LOCATION_PERMISSION_REQUEST_CODE );
			return;
		}

		// After the settings screen nothing reopens the map; the user has to press the button
		// again.
		if ( !isGpsEnabled() ) {
			ConfirmDialogFragment dialog = new ConfirmDialogFragment();
			dialog.setMessageResId( R.string.location_please_enable );
			dialog.setListener( new ConfirmDialogFragment.ConfirmListener() {
				@Override
				public void onNegative(DialogFragment dialog ) {

				}

				@Override
				public void onPositive(DialogFragment dialog ) {
					startActivity( new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS ) );
				}
			} );
			dialog.show( getSupportFragmentManager(), "enable_gps" );
			return;
		}

		Intent mapIntent = new Intent( this, AddressMapActivity.class );
		startActivityForResult( mapIntent, MAP_REQUEST_CODE );
	}

	/**
	 * Method that checks if the GPS is enabled
	 * @return if the GPS is enabled
	 */
	private boolean isGpsEnabled(){
		final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE );
		return manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
	}

	/**
	 * This Method is called with the result of a permission request.
	 * @param requestCode Determines which operation is executed when the result is received.
	 * @param permissions The names of the permissions asked for.
	 * @param grantResults If the location permission has been granted, the place picker is opened again. If not, a Toast tells the user that the map needs the permission.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );

		// An empty grantResults is treated as a refusal.
		if ( requestCode == LOCATION_PERMISSION_REQUEST_CODE ) {
			if ( grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
				// permission was granted.
				openPlacePicker();
			} else {
				Toast.makeText(this, R.string.no_map_permission, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Method that checks if this application has Location Permission
	 * @return if the application has been granted fine and coarse Location Permission
	 */
	public boolean hasLocationPermission(){
		return ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Method that shows the loading screen until the card fee and the user's phone number are loaded
	 */
	public void updateLoadingState() {
		// Loading stays on until both the card fee and a user with a non-empty phone number are in
		// the model.
		if ( model.getCardFee() != null && model.getUser() != null &&
				model.getUser().getPhoneNumber() != null && !model.getUser().getPhoneNumber().isEmpty() ) {
			showLoading( false );
		} else {
			showLoading( true );
		}
	}

	/**
	 * Event handler for when the Card order fee is loaded
	 * @param event The resulting data from the event, used to display an errorCode if there is one
	 */
	@Subscribe
	public void onCardOrderFeeEventHandler( GetCardOrderFeeEvent event ) {
		// Network errors get the shared network error display; other errors offer a retry, which
		// requests the fee again, or cancel, which closes the screen.
		if ( !event.isError() ) {
			model.setCardOrderFee( (CardOrderFee) event.getData() );
			setupCardPager();
		} else {
			if ( event.getError().isNetworkError() ) {
				showNetworkError( event );
			} else {
				ConfirmDialogFragment dialog = new ConfirmDialogFragment();
				dialog.setTitleResId( R.string.error_occurred );
				dialog.setMessageResId( R.string.error_could_not_load_card_fee );
				dialog.setPositiveResId( R.string.retry );
				dialog.setNegativeResId( R.string.cancel );

				dialog.setListener( new ConfirmDialogFragment.ConfirmListener() {
					@Override
					public void onNegative(DialogFragment dialog ) {  // If declined the dialog, finish this activity
						finish();
					}

					@Override  // If accepted the dialog, reattempt to load card fee
					public void onPositive(DialogFragment dialog ) {
						service.getCardOrderFee();
						updateLoadingState();
					}
				} );

				dialog.show( getSupportFragmentManager(), "error" );
			}
		}
	}

	/**
	 * Event handler for when the Card order availability is loaded
	 * @param event The resulting data from the event, used to display an errorCode if there is one
	 */
	@Subscribe
	public void onCardOrderFeeEventHandler( GetCardOrderAvailableEvent event ) {

		// The spinner is hidden whatever the outcome.
		progressBar.setVisibility( View.GONE );
		if ( !event.isError() ) {
			model.setCardAvailableFee( (Map<String, CardOrderData>) event.getData() );

			if ( model.getCardAvailableFee() != null ) {

				// The map must hold entries for FOREX, UPI and ZAR; the log line below reads all
				// three and a missing one throws.
				int allowed = model.getCardAvailableFee().get( cardType ).getAllowed_requests();
				Log.d( "PhysicalCardAddActivity", "onCardOrderFeeEventHandler: ikhom max cards available ZAR " + model.getCardAvailableFee().get( "ZAR" ).getAllowed_requests() + " UPI " + model.getCardAvailableFee().get( "UPI" ).getAllowed_requests() + " FOREX " + model.getCardAvailableFee().get( "FOREX" ).getAllowed_requests() );
				maxCardsIndicatorTextView.setText( "Max cards " + allowed );
				allowedRequests = allowed;
				setupCardPager();
			}
		} else {
			if ( event.getError().isNetworkError() ) {
				showNetworkError( event );
			} else {
				ConfirmDialogFragment dialog = new ConfirmDialogFragment();
				dialog.setTitleResId( R.string.error_occurred );
				dialog.setMessageResId( R.string.error_could_not_load_card_fee );
				dialog.setPositiveResId( R.string.retry );
				dialog.setNegativeResId( R.string.cancel );

				dialog.setListener( new ConfirmDialogFragment.ConfirmListener() {
					@Override
					public void onNegative(DialogFragment dialog ) {  // If declined the dialog, finish this activity
						finish();
					}

					@Override  // If accepted the dialog, reattempt to load card availability
					public void onPositive(DialogFragment dialog ) {
						service.getCardOrderAvailable();
						updateLoadingState();
					}
				} );

				dialog.show( getSupportFragmentManager(), "error" );
			}
		}
	}

	/**
	 * Event handler for when the User Profile is loaded
	 * @param event The resulting data from the event, used to display an errorCode if there is one
	 */
	@Subscribe
	public void onGetUserProfileEvent( GetUserProfileEvent event ) {
		if ( !event.isError() ) {
			User result = (User) event.getData();
			// The user is cached in the model, so a later onCreate skips the profile and KYC
			// requests.
			model.setUser( result );
			setupCardPager();

		} else {
			if ( event.getError().isNetworkError() ) {
				showNetworkError( event );
			} else {
				DialogBuilder dialog = DialogBuilder.create( this );
				dialog.setMessage( getErrorMessage( event ) );
				dialog.setAcceptText( R.string.ok );
				dialog.show();
			}
		}
	}

	/**
	 * Event handler for when the Standard Bank KYC details are loaded
	 * @param event The resulting data from the event, used to display an errorCode if there is one
	 */
	@Subscribe
	public void onGetKYCDetails( GetKYCDetailsEvent event ) {
		// A successful result only rebuilds the pager.
		if ( !event.isError() ) {
			StandardBankKYCDetails result = (StandardBankKYCDetails) event.getData();

			setupCardPager();

		} else {
			if ( event.getError().isNetworkError() ) {
				showNetworkError( event );
			} else {
				Log.e( "PhysicalCardAddActivity", "Failed to get KYC Details" );
				DialogBuilder dialog = DialogBuilder.create( this );
				dialog.setMessage( getErrorMessage( event ) );
				dialog.setAcceptText( R.string.ok );
				dialog.show();
			}
		}
	}

	/**
	 * Handles the address chosen on the map by starting the card order with it.
	 * @param requestCode The code that started the Activity
	 * @param resultCode The result of the Activity, only OK is handled
	 * @param data The actual data from the Activity
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

		if ( requestCode == MAP_REQUEST_CODE ) {
			if ( resultCode == RESULT_OK ) {
				// Only RESULT_OK is handled, so the cancelled result AddressMapActivity returns
				// when geocoding fails does nothing here.
				Address address = data.getParcelableExtra( AddressMapActivity.EXTRA_LOCATION_CHOSEN );

				Bundle bundle = new Bundle();
				// The order screen gets the address inside a bundle under "address", itself under
				// ADDRESS_BUNDLE, with card type and count as separate extras.
				bundle.putParcelable( "address", address );

				// UPI orders always carry one card, whatever the counter shows.
				if ( cardType.equals( "UPI" ) ) {
					numberOfCards = 1;
				}

				Log.d( "PhysicalCardAddActivity", "onActivityResult: cardType " + cardType );
				Intent newCardIntent = new Intent( this, ActOOO.class );
				newCardIntent.putExtra( "physical_card_type", cardType );
				newCardIntent.putExtra( "number_of_cards", numberOfCards );
				newCardIntent.putExtra( "ADDRESS_BUNDLE", bundle );
				startActivity( newCardIntent );

			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("PhysicalCardAddActivity", "onBackPressed: ikhom backpress this is a back press event" );
		// When opened from the widget, DashboardActivity is started in a new, cleared task;
		// super.onBackPressed still runs afterwards and closes this screen.
		if (startIntent.getBooleanExtra( "from_widget", false ) ){
			Log.d("PhysicalCardAddActivity", "onBackPressed: ikhom backpress is from widget init" );
			model.setNavigationalDirection(null);

			Intent mainIntent = new Intent(this, DashboardActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mainIntent);
		}
		super.onBackPressed();
	}
}
