package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.OffshoreAccountInfoFragment;

/**
 * A class that handles the Screen on which the user may request a new Offshore account
 */
public class OffshoreAccountRequestActivity extends za.co.melmevel.melmevel.activity.base.BaseActivity {

	/**
	 * The Initialisation method for this Class
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// When setContentLayout returns true, no fragment is added.
		if (setContentLayout( R.layout.activity_offshore_account_request))
			return;

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A new fragment is created on every onCreate, including when savedInstanceState is not
		// null.
		OffshoreAccountInfoFragment offshoreWalletRequestFragment = new OffshoreAccountInfoFragment();
		transaction.replace( R.id.screen_content, offshoreWalletRequestFragment );
		transaction.commit();
	}
}
