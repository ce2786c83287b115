/*
 * Shows the quote passed as the QUOTE extra in a BuyQuoteFragment, and on back returns to the
 * buy-forex screen for the quote's buy currency.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.fragment.BuyQuoteFragment;

public class BuyQuoteActivity extends BaseActivity{

    private Quote quote;

    @Override
    public void onBackPressed(){
        // Setting specific with selected_currency makes BuyForexActivity match its wallet by that
        // currency. CLEAR_TOP removes this screen when a BuyForexActivity already sits lower in
        // the task. quote must already be set by onCreate.
        Intent intent = new Intent(this, BuyForexActivity.class);
        intent.putExtra("EXTRA_SELECTED_WALLET", quote.getBuyCurrency());
        intent.putExtra("specific",true);
        intent.putExtra("selected_currency", quote.getBuyCurrency());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GWApplication)getApplication()).getComponent().inject(this);
        if (setContentLayout(R.layout.activity_buy_quote_body)) return;
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);
        Bundle extras = new Bundle();
        quote = (Quote)getIntent().getSerializableExtra("QUOTE");
        // The fragment gets the quote under initial_quote, not under QUOTE.
        extras.putSerializable("initial_quote", quote);

        Fragment fragment = new BuyQuoteFragment();

        fragment.setArguments(extras);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }
}
