/*
 * Hosts DeliveryDetailsFragment and passes it the delivery and card-order details received in the
 * launching intent. onCreate copies each extra into a fresh Bundle under the same key,
 * upper-casing the delivery method, and places the fragment in its container. The toolbar's back
 * arrow pops the fragment back stack when it has entries and finishes the activity when it is
 * empty.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.DeliveryDetailsFragment;

public class DeliveryDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.delivery_details_activity))
            return;

        setToolbarTitle("Delivery Details");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finish when no fragment is stacked, else step back one fragment
                if(DeliveryDetailsActivity.this.getSupportFragmentManager().getBackStackEntryCount()==0){
                    DeliveryDetailsActivity.this.finish();
                }else{
                    DeliveryDetailsActivity.this.getSupportFragmentManager().popBackStack();
                }
            }
        });

        // Expects the launching intent to carry extras. Each string is read by key and is null
        // when absent, and NUMBER_OF_CARDS reads as 0 when absent.
        Bundle extras = getIntent().getExtras();
        String address = extras.getString("ADDRESS");
        String city = extras.getString("CITY");
        String province = extras.getString("PROVINCE");
        String country = extras.getString("COUNTRY");
        String latitude = extras.getString("LATITUDE");
        String longitude = extras.getString("LONGITUDE");
        String currency = extras.getString("CURRENCY");
        Integer numberOfCards = extras.getInt("NUMBER_OF_CARDS");
        String cardType = extras.getString("CARD_TYPE");
        String deliveryMethod = extras.getString("DELIVERY_METHOD");
        String provider = extras.getString("PROVIDER");
        String deliveryValue = extras.getString("DELIVERY_VALUE");

        Bundle bundle = new Bundle();
        bundle.putString("ADDRESS", address);
        bundle.putString("CITY", city);
        bundle.putString("COUNTRY", country);
        bundle.putString("PROVINCE", province);
        bundle.putString("LATITUDE", latitude);
        bundle.putString("LONGITUDE", longitude);
        bundle.putString("CURRENCY", currency);
        bundle.putInt("NUMBER_OF_CARDS", numberOfCards);
        bundle.putString("CARD_TYPE", cardType);
        // Upper-cased so that the fragment sees, for example, "collect" as "COLLECT"; this step
        // needs DELIVERY_METHOD to be present.
        bundle.putString("DELIVERY_METHOD", deliveryMethod.toUpperCase());
        bundle.putString("PROVIDER", provider);
        bundle.putString("DELIVERY_VALUE", deliveryValue);

        Fragment fragment = new DeliveryDetailsFragment();
        fragment.setArguments(bundle);
        // Put the delivery details fragment into its container
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container. This transaction adds no
        // back-stack entry, so from here the back arrow finishes the activity.
        transaction.replace(R.id.delivery_details_fragment, fragment);
        transaction.commit();

    }
}
