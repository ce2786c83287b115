/*
 * Lists the currencies a user can top up and pairs each one with the wallet held in that currency.
 * Loading is chained: onCreate requests supported currencies, and that handler records the base
 * currency, sets currenciesLoaded and requests wallets. The wallet handler then sets
 * walletsLoaded, and populateCurrencyList builds the adapter only once both flags are set. A buy
 * click with no global user status requests it, and its handler rebuilds the list. Onboarded users
 * go to one of two screens, depending on whether the currency is the base one; other users get a
 * KYC dialog.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CurrencySelectorAdapter;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.KycDialog;

public class WalletTopUpsActivity extends BaseActivity implements CurrencySelectorAdapter.CurrencyBuyListener {

    /**
     * Assigned by WalletTopUpsActivity_ViewBinding when the layout is bound.
     */
    @BindView(R.id.currency_items)
    RecyclerView currencyList;

    /**
     * Set to true by the two event handlers and never reset, so after both loads any later call to
     * populateCurrencyList rebuilds the adapter.
     */
    private boolean walletsLoaded = false;
    private boolean currenciesLoaded = false;

    /**
     * The result is empty when there are no supported currencies. It is also empty when there is
     * no global user status, because every currency is then skipped. For example, a "BW" resident
     * sees currencies flagged isToDisplay, while anyone else sees those flagged isActive, ordered
     * by ascending getIndex.
     */
    private List<SupportedCurrencies> getFilteredCurrencies(){
        List<SupportedCurrencies> filteredCurrencies = new ArrayList<>();

        if(model.getSupportedCurrencies()!=null){
            for(SupportedCurrencies currency : model.getSupportedCurrencies()){
                if(model.getGlobalUserStatus() != null) {
                    if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                        if (currency.isToDisplay()) {
                            filteredCurrencies.add(currency);
                        }
                    } else {
                        if (currency.isActive()) {
                            filteredCurrencies.add(currency);
                        }
                    }
                }
            }
            // Sort the filtered currencies by index
            Collections.sort(filteredCurrencies, new Comparator<SupportedCurrencies>() {
                @Override
                public int compare(SupportedCurrencies o1, SupportedCurrencies o2) {
                    return o1.getIndex().compareTo(o2.getIndex());
                }
            });
        }
        return filteredCurrencies;
    }

    /**
     * A HashMap keyed by currency code, so if two wallets share a code the later one in
     * model.getWallets() replaces the earlier one.
     */
    private void populateCurrencyList() {
        // Build map for Wallet owned
        Map<String, Wallet> currencyWalletMap = new HashMap<>();
        for (Wallet w : model.getWallets()) {
            currencyWalletMap.put(w.getCurrency(), w);
        }

        // Make sure we have all we need so build our adapter for the currency list
        if (currenciesLoaded && walletsLoaded) {  // Make sure we have all required
            CurrencySelectorAdapter adapter = new CurrencySelectorAdapter(
                    this,
                    getFilteredCurrencies(), // Get only currencies to display
                    currencyWalletMap,
                    this
            );
            // Each call installs a new adapter and layout manager, replacing the previous list.
            currencyList.setAdapter(adapter);
            currencyList.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Clears the spinner before branching because both the success path and the error path end the
     * pending request.
     */
    @Subscribe
    public void GetGlobalUserStatus(GetGlobalUserStatusEvent event) {
        showProgress(false);
        if (!event.isError()) {
            model.setGlobalUserStatus((GlobalUserStatus) event.getData());
            // Currencies are requested again only when neither load has completed; otherwise the
            // list is rebuilt with the new status.
            if (!walletsLoaded && !currenciesLoaded) {
                // Restarts the currencies-then-wallets chain and shows the spinner for that
                // request.
                service.getSupportedCurrencies();
                showProgress(true);
            } else {
                populateCurrencyList();
            }
        } else {
            // Network failures here go to handleNetworkError, unlike the other handlers, which
            // show a message.
            if (event.getError().isNetworkError()) {
                handleNetworkError(event);
            } else {
                showError(event, R.string.error_occurred);
            }
        }
    }


    /**
     * Stores the currencies, then marks the base one; if several are flagged isBase, the last in
     * the list wins.
     */
    @Subscribe
    public void GetSupportedCurrencies(GetSupportedCurrenciesEvent event){
        showProgress(false);
        if (!event.isError()) {
            model.setSupportedCurrencies((ArrayList<SupportedCurrencies>) event.getData());

            for( SupportedCurrencies c : model.getSupportedCurrencies() ) {
                if (c.isBase())
                {
                    model.setBaseCurrency(c.getCode());
                }
            }

            currenciesLoaded = true; // Set this loaded so we know this has been completed
            // So as soon as we have our currencies, we load wallets
            service.getWallets();
            showProgress(true);
            // Builds nothing on the first pass because walletsLoaded is still false; it only
            // rebuilds if wallets were already loaded earlier.
            populateCurrencyList();
        }else {
            if (event.getError().isNetworkError()) {
                showErrorMessage(event, getResources().getString(R.string.error_network_unavailable));
            } else {
                showErrorMessage(event, getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * On failure the only way out of the dialog is accept, which dismisses the app; onDismiss and
     * onExtra do nothing.
     */
    @Subscribe
    public void GetUserProfile(GetUserProfileEvent event) {
        if(!event.isError()) {
            model.setUser((User) event.getData());
        } else {
            DialogBuilder dialog = DialogBuilder.create(this);
            dialog.setMessage(getResources().getString(R.string.error_crash));
            dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept(){
                    WalletTopUpsActivity.this.dismissApp();
                }
                @Override
                public void onDismiss() {
                }
                @Override
                public void onExtra() {
                }
            });
            dialog.show();
        }
    }
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        // A true result from initLayout ends setup early, so no title is set and no data is
        // requested.
        if( initLayout(R.layout.activity_wallet_top_ups)) {
            return;
        }

        setToolbarTitle(getString(R.string.fragment_drawer_heading_wallet_top_ups));

        // Starts the load chain; the spinner stays visible until the currencies handler clears it.
        service.getSupportedCurrencies();
        showProgress(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return true;
    }

    @Subscribe
    public void onGetWalletHandler(GetWalletEvent event) {
        showProgress(false);
        if (event.isError() == false) {
            List<Wallet> wallets = (List<Wallet>) event.getData();
            // The model stores the wallets through its ordering method before the list is rebuilt
            // from model.getWallets().
            model.setWalletsOrderZARUSDGBPEURAUD( wallets );

            walletsLoaded = true;
            populateCurrencyList();
        } else {
            if (event.getError().isNetworkError()) {
                showErrorMessage(event, getResources().getString(R.string.error_network_unavailable));
            } else {
                showErrorMessage(event, getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * Returns false even after opening support chat, so the selection is not marked as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.chat_menu_item) {
            Intent chatIntent = new Intent(this, SupportActivity.class);
            startActivity(chatIntent);
        }

        return false;
    }

    /**
     * An invalid click does nothing. If the status is ONBOARDED, the base currency opens
     * TopUpInformationActivity and any other currency opens InwardPaymentsDeclarationActivity,
     * each with that currency's wallet under "wallet".
     */
    @Override
    public void onBuyClicked( String _currency_code, boolean valid ) {

        if(valid){

            if(model.getGlobalUserStatus()!=null) {

                if (model.getGlobalUserStatus().getStatus() != null) {

                    if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")){

                    if (_currency_code.equals(model.getBaseCurrency())) {
                        Intent buyIntent_Base = new Intent(this, TopUpInformationActivity.class);
                        buyIntent_Base.putExtra("wallet", model.getWalletByCurrency(_currency_code));
                        startActivity(buyIntent_Base);
                    } else {
                        Intent buyIntent = new Intent(this, InwardPaymentsDeclarationActivity.class);
                        buyIntent.putExtra("wallet", model.getWalletByCurrency(_currency_code));
                        startActivity(buyIntent);
                    }
                    }
                    // Not onboarded yet: show the KYC dialog
                else{
                        new KycDialog(this, model.getGlobalUserStatus().getStatus());
                    }
                }
                // No status yet: show the KYC dialog
                else {
                    // Reached when the status is null, so KycDialog receives null.
                    new KycDialog(this, model.getGlobalUserStatus().getStatus());

                }
            }
            else{
                // No global user status yet: request it
                service.getGlobalUserStatus();
             }
        }
    }
}
