/*
 * Opens the buy-forex screen for one wallet. It shows either an amount step or, when a
 * CREATE_QUOTE extra is present, a BOP declaration step. onCreate only chooses the wallet, from a
 * Wallet or currency-code extra or from the model's transactional wallet, and places no fragment.
 * Each onResume asks the service for wallets, and onGetWallets stores them in the model and then
 * calls showWalletFragment, which passes the chosen wallet on. Back navigation clears the model's
 * shortfall and may open the dashboard at a section picked by the launch extras.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.BuyAmountFragment;
import za.co.melmevel.melmevel.fragment.BopDeclarationFragment;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;

public class BuyForexActivity extends BaseActivity {

    private Wallet selectedWallet;

    private void showWalletFragment(){

        // Both fragments share this one Bundle, so they see the same wallet and the same
        // CREATE_QUOTE value.
        Bundle extras = new Bundle();
        extras.putSerializable("EXTRA_SELECTED_WALLET", selectedWallet);
        extras.putSerializable("CREATE_QUOTE", getIntent().getSerializableExtra("CREATE_QUOTE"));

        //show initial fragment in container
        Fragment buyAmountFragment = new BuyAmountFragment();
        Fragment bopDeclarationFragment = new BopDeclarationFragment();
        buyAmountFragment.setArguments(extras);
        bopDeclarationFragment.setArguments(extras);

        // hasExtra tests only that the key is present, so a CREATE_QUOTE extra holding null still
        // opens the declaration fragment. Because this is a replace, a call after a later resume
        // swaps the fragment instead of stacking another one.
        if(!getIntent().hasExtra("CREATE_QUOTE")) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, buyAmountFragment);
            ft.commit();
        }else{
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, bopDeclarationFragment);
            ft.commit();
        }
    }

    BopDeclarationFragment createQuoteFragment;
    public BopDeclarationFragment getCreateQuoteFragment(){
        // Returns the stored fragment only while it is the one in R.id.container, compared by
        // identity. A replaced or never-set reference gives null.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment != null && fragment == createQuoteFragment ? createQuoteFragment : null;
    }

    public void setCreateQuoteFragment(BopDeclarationFragment value){
        this.createQuoteFragment = value;
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // The INIT_ extras are tested in order and the first one present wins. For example, an
        // intent with both INIT_FOREX and INIT_GLOBAL gives "home". With none of them, no
        // dashboard starts and only the base handling below runs.
        Intent data = getIntent();
        model.setShortFall(0.0);
        if(data.getStringExtra("INIT_TRANSACT") != null) {
            model.setNavigationalDirection("wallets");
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
        }else if(data.getStringExtra("INIT_FOREX") != null){
            model.setNavigationalDirection("home");
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
        }else if(data.getStringExtra("INIT_GLOBAL") != null){
            model.setNavigationalDirection("global_view");
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(setContentLayout(R.layout.activity_buy_forex))return;
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);

        // Reset here, so the null checks below always pass.
        selectedWallet = null;

        if(getIntent().getBooleanExtra("basic", false)){
            if(selectedWallet == null) {
                Wallet currency = null;
                String mCurr = null;
                // the extra is either a Wallet or a currency code string
                try{
                    // A String extra makes this cast throw, which leaves currency null and reads
                    // the same key as a string instead. With no extra at all, both stay null and
                    // no wallet is chosen.
                    currency = (Wallet) getIntent().getSerializableExtra("selected_currency");
                }catch (Exception e){
                    mCurr = getIntent().getStringExtra("selected_currency");
                }

                if (model != null) {
                    List<Wallet> wallets = model.getWallets();
                    if (wallets != null)
                        for (Wallet mWallet : wallets){
                            if (currency != null){
                                if(mWallet.getCurrency().toLowerCase().equals(currency.getCurrency().toLowerCase())){
                                    selectedWallet = mWallet;
                                }
                            }else{
                                if(mCurr != null){
                                    if(mWallet.getCurrency().toLowerCase().equals(mCurr.toLowerCase())){
                                        selectedWallet = mWallet;
                                    }
                                }
                            }
                        }
                }else logout();
            }
        }else if(getIntent().getBooleanExtra("specific", false)){
            if(selectedWallet == null) {
                if (model != null) {
                    List<Wallet> wallets = model.getWallets();
                    if (wallets != null)
                        for (Wallet mWallet : wallets)
                            if(mWallet.getCurrency().toLowerCase().equals(getIntent().getStringExtra("selected_currency").toLowerCase())){
                                selectedWallet = mWallet;
                            }
                }else logout();
            }
        }else {
            if (model != null) {
                selectedWallet = model.getTransactionalWallet();
            }else logout();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The help menu is shown only while getCreateQuoteFragment finds the stored fragment in
        // the container.
        if(getCreateQuoteFragment() != null)
            inflater.inflate(R.menu.wallet_details_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Subscribe
    public void onGetWallets(final GetWalletEvent event){
        if(!event.isError()){
            // The list is cast unchecked and reordered in the model before the fragment is built,
            // so a fragment appears only after a successful fetch.
            List<Wallet> wallets = (List<Wallet>) event.getData();
            model.setWalletsOrderZARUSDGBPEURAUD(wallets);
            showWalletFragment();
        }else{
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorResource(event,R.string.error_occurred);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The braceless outer if owns the whole nested if-else, so only the help item opens
        // Intercom (API 15 and up) or a support email. Every item, the help item included, still
        // reaches the base handler.
        if(itemId == R.id.wallet_details_menu_help)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Intercom.client().displayMessenger();
            }else{
                sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)}, getString(R.string.config_intercom_support_email_subject));
            }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wallets are fetched on every resume, so onGetWallets places a fragment even when the
        // model holds no list yet.
        if(model != null) {
            service.getWallets();
        }else logout();
    }
}
