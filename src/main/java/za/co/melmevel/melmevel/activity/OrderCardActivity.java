/*
 * Opens the card-ordering screen for the currency given in EXTRA_SELECTED_WALLET. onCreate
 * initializes the Places client with a key from resources and wires the toolbar's navigation
 * button. It then places an OrderCardFragment whose arguments carry the card type, card index and
 * currency.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.libraries.places.api.Places;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.OrderCardFragment;

public class OrderCardActivity extends BaseActivity {

    /**
     * The intent that launched the screen. Its EXTRA_SELECTED_WALLET must be a non-null string,
     * since it is read with equals below.
     */
    private Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(setContentLayout(R.layout.order_card_screen))return;
        Places.initialize(this, getString(R.string.gmap_key));
        setToolbarTitle("Order Card");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes when l0() reports 1. Otherwise it goes to ActMMM with CLEAR_TOP,
                // which clears anything above an existing ActMMM in the task.
                if(getSupportFragmentManager().getBackStackEntryCount() == 1){
                    OrderCardActivity.this.finish();
                }else{
                    Intent intent = new Intent(OrderCardActivity.this, ActMMM.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        launchIntent = getIntent();

        Bundle bundle = new Bundle();

        // Only a ZAR wallet, for a user whom isExemptUser reports as not exempt, gets the ZAR card
        // at index 2. For example, "USD", or "ZAR" for an exempt user, gets the forex card at
        // index 0.
        if(launchIntent.getStringExtra("EXTRA_SELECTED_WALLET").equals("ZAR") && !isExemptUser()){
            bundle.putString("CARD_TYPE", getResources().getString(R.string.zar_caps));
            bundle.putInt("CARD_INDEX",2);
        }else {
            bundle.putString("CARD_TYPE", getResources().getString(R.string.forex_caps));
            bundle.putInt("CARD_INDEX",0);
        }

        bundle.putString("CURRENCY", launchIntent.getStringExtra("EXTRA_SELECTED_WALLET"));

        Fragment fragment = new OrderCardFragment();
        fragment.setArguments(bundle);

        String backStateName = OrderCardFragment.class.getName();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.order_card_frame,fragment);
        // Named after the fragment class and put on the back stack. Right after launch the count
        // is therefore 1, and the navigation button finishes the screen.
        transaction.addToBackStack(backStateName);
        transaction.commit();
    }
}
