package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.ExpiredCardsFragment;

/**
 * Builds a new ExpiredCardsFragment on every onCreate, including after recreation, and hands it to a transaction
 * for R.id.container.
 */
public class ActAAA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_expired_cards)) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ExpiredCardsFragment expiredCardsFragment = new ExpiredCardsFragment();
        fragmentTransaction.replace(R.id.container, expiredCardsFragment);
        fragmentTransaction.commit();
    }
}
