/*
 * Hosts the in-app ID validation flow. It sets the title, creates a fresh KycModelUser, and places
 * either a disclaimer or a thanks screen depending on a launch flag. It also keeps an identity key
 * behind a getter and setter. It offers a help menu that opens Intercom or a support email.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.form.KycModelUser;
import za.co.melmevel.melmevel.fragment.KycDisclaimerFragment;
import za.co.melmevel.melmevel.fragment.GotItThanksFragment;

public class KycInAppActivity extends BaseActivity {

    String identityKey;
    /**
     * Created anew in each onCreate, so nothing stored in it survives the activity being
     * recreated.
     */
    KycModelUser kycModelUser;

    public KycModelUser getKycModelUser(){
        return kycModelUser;
    }
    public String getIdentityKey(){
        return identityKey;
    }
    public void setIdentityKey(String value){
        this.identityKey = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_kyc_in_app)) return;

        setTitle(R.string.id_validation);
        setToolbarTitle(getString(R.string.id_validation));

        kycModelUser = new KycModelUser();
        Bundle data = getIntent().getExtras();
        // getExtras must be non-null here. A missing dkyc_initaited flag counts as false and shows
        // the disclaimer.
        if(!data.getBoolean("dkyc_initaited", false)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.screen_content, new KycDisclaimerFragment()).commit();
        }else{
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.screen_content, new GotItThanksFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The help menu is inflated every time, with no condition on the shown fragment.
        inflater.inflate(R.menu.wallet_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.wallet_details_menu_help)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Intercom.client().displayMessenger();
            }else{
                sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)}, getString(R.string.config_intercom_support_email_subject));
            }
        return super.onOptionsItemSelected(item);
    }
}
