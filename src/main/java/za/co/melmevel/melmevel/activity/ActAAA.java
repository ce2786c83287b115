package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.c0;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity2;
import za.co.melmevel.melmevel.fragment.FragWW;

/**
 * Builds a new FragWW on every onCreate, including after recreation, and hands it to a transaction
 * for R.id.container.
 */
public class ActAAA extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_expired_cards)) return;
        c0 fragmentTransaction = getSupportFragmentManager().k();
        FragWW expiredCardsFragment = new FragWW();
        fragmentTransaction.r(R.id.container, expiredCardsFragment);
        fragmentTransaction.i();
    }
}
