/*
 * Shows the wallet list once two lookups have finished: supported currencies first, then wallets.
 * onViewCreated requests currencies if the model has none. The GetSupportedCurrencies handler
 * stores them, records the base currency and calls loadWallets, which fetches wallets only when
 * the model holds none. GetWallets stores the wallets, and refreshWalletList then builds the
 * adapter. Both lists are cached on the shared model, so a later view reuses them without new
 * requests.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.WalletCurrencyAdapter;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;

public class WalletListFragment extends BaseFragment implements WalletCurrencyAdapter.WalletSelectionListener {

    @BindView(R.id.wallet_list_view)
    RecyclerView walletListView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.walletLayout)
    LinearLayout walletLayout;

    private void refreshWalletList(){
        populateAdapter();
        showWalletList();
    }

    private void showWalletList(){
        progressBar.setVisibility(View.GONE);
        walletListView.setVisibility(View.VISIBLE);
        walletLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sorts the currencies by ascending getIndex, in place on the list the model returns; for
     * example, indices 2, 0, 1 come out as 0, 1, 2. It builds the adapter from them and the
     * model's wallets, with this fragment as the selection listener. A null or empty currency list
     * shows the spinner instead.
     */
    private void populateAdapter(){
        if(model.getSupportedCurrencies() != null) {
            if (!model.getSupportedCurrencies().isEmpty()) {
                ArrayList<SupportedCurrencies> supportedCurrencies = model.getSupportedCurrencies();
                Collections.sort(supportedCurrencies, new Comparator<SupportedCurrencies>() {
                    @Override
                    public int compare(SupportedCurrencies s1, SupportedCurrencies s2) {
                        return s1.getIndex().compareTo(s2.getIndex());
                    }
                });
                WalletCurrencyAdapter adapter = new WalletCurrencyAdapter(getContext(), supportedCurrencies, model.getWallets(), this);

                walletListView.setAdapter(adapter);
                walletListView.setVisibility(View.VISIBLE);
                walletListView.setLayoutManager(new LinearLayoutManager(getContext()));
            }else{
                showLoading();
            }
        }else {
            showLoading();
        }
    }

    /**
     * The list views are shown before the result is checked. If several currencies are marked
     * base, the last one in the list sets the base currency; if none is marked, the model's base
     * currency is left unchanged.
     */
    @Subscribe
    public void GetSupportedCurrencies(GetSupportedCurrenciesEvent event){
        showWalletList();
        if(!event.isError()){
            //set currencies
            model.setSupportedCurrencies((ArrayList<SupportedCurrencies>) event.getData());
            for(SupportedCurrencies currencies : model.getSupportedCurrencies()){
                if(currencies.isBase()){
                    model.setBaseCurrency(currencies.getCode());
                }
            }
            loadWallets();
        }else{
            if(event.getError().isNetworkError()){
                getBaseActivity().showNetworkError(event);
            }else {
               getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    /**
     * Sends a wallet request only when the model holds no wallets; an empty but non-null list
     * counts as loaded and goes straight to the adapter.
     */
    private void loadWallets(){
        if(model.getWallets() == null){
            gwService.getWallets();
            showLoading();
        }else{
            refreshWalletList();
        }
    }

    /**
     * Stores the wallets through setWalletsOrderZARUSDGBPEURAUD, and sets the empty flag from the
     * raw response list, true only when it has no items. Errors are reported through the base
     * activity, as in the currency handler.
     */
    @Subscribe
    public void GetWallets(GetWalletEvent event){
        showWalletList();
        if(!event.isError()){
            model.setWalletsOrderZARUSDGBPEURAUD((List<Wallet>) event.getData());
            if(((List<Wallet>) event.getData()).isEmpty()) {
                model.setWalletEmpty(true);
            }
            else {
                model.setWalletEmpty(false);
            }
            refreshWalletList();
        }else{
            if(event.getError().isNetworkError()){
                getBaseActivity().showNetworkError(event);
            }else {
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    private void showLoading(){
        progressBar.setVisibility(View.VISIBLE);
        walletListView.setVisibility(View.GONE);
        walletLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dynamic_wallet_holder, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Supported currencies already cached on the model skip the currency request and go straight
     * to loadWallets.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(model.getSupportedCurrencies() != null){
            loadWallets();
        }else{
            gwService.getSupportedCurrencies();
            showLoading();
        }
    }

}
