/*
 * Home screen that lists the supported currencies with wallet balances and latest rates, and lets
 * the user buy, sell or switch to a currency tab. onCreateView always requests rates. It requests
 * virtual cards, wallets and supported currencies only when the shared model lacks them. Each
 * event-bus handler stores its result in the model, sets a loaded flag on success and calls
 * refreshContent, which builds the list only once all four flags are true. Buy and sell paths
 * check KYC or onboarding status before opening BuyForexActivity with the chosen currency code and
 * logging an analytics event. Tab changes go to the host activity through OnCurrencyTabListener,
 * which onAttach requires the host to implement.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.adapter.ForexCurrencyAdapter;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.KycDialog;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.GetLatestRatesEvent;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;

/**
 * Implements the adapter's listener, so row, buy and sell taps in the list call back into
 * onRowClick, onBuyClick and onSellClick.
 */
public class CurrencySelectorFragment extends BaseFragment implements ForexCurrencyAdapter.ForexCurrencyListener {

    @BindView(R.id.currencies_selector_zar_image)
    ImageView zarImageView;
    @BindView(R.id.currencies_selector_zar_abbrev)
    TextView zarAbbrevTextView;
    @BindView(R.id.currencies_selector_zar_balance)
    TextView zarBalanceTextView;
    @BindView(R.id.currencies_selector_zar_buy)
    Button zarBuyButton;
    @BindView(R.id.currencies_selector_zar_sell)
    Button zarSellButton;
    @BindView(R.id.currencies_selector_zar_rate)
    TextView zarRateTextView;
    @BindView(R.id.currencies_selector_zar_wrapper)
    View zarWrapperView;

    @BindView(R.id.currencies_selector_usd_image)
    ImageView usdImageView;
    @BindView(R.id.currencies_selector_usd_abbrev)
    TextView usdAbbrevTextView;
    @BindView(R.id.currencies_selector_usd_balance)
    TextView usdBalanceTextView;
    @BindView(R.id.currencies_selector_usd_buy)
    Button usdBuyButton;
    @BindView(R.id.currencies_selector_usd_sell)
    Button usdSellButton;
    @BindView(R.id.currencies_selector_usd_rate)
    TextView usdRateTextView;

    @BindView(R.id.currencies_selector_gbp_image)
    ImageView gbpImageView;
    @BindView(R.id.currencies_selector_gbp_abbrev)
    TextView gbpAbbrevTextView;
    @BindView(R.id.currencies_selector_gbp_balance)
    TextView gbpBalanceTextView;
    @BindView(R.id.currencies_selector_gbp_buy)
    Button gbpBuyButton;
    @BindView(R.id.currencies_selector_gbp_sell)
    Button gbpSellButton;
    @BindView(R.id.currencies_selector_gbp_rate)
    TextView gbpRateTextView;

    @BindView(R.id.currencies_selector_eur_image)
    ImageView eurImageView;
    @BindView(R.id.currencies_selector_eur_abbrev)
    TextView eurAbbrevTextView;
    @BindView(R.id.currencies_selector_eur_balance)
    TextView eurBalanceTextView;
    @BindView(R.id.currencies_selector_eur_buy)
    Button eurBuyButton;
    @BindView(R.id.currencies_selector_eur_sell)
    Button eurSellButton;
    @BindView(R.id.currencies_selector_eur_rate)
    TextView eurRateTextView;

    @BindView(R.id.currencies_selector_aud_image)
    ImageView audImageView;
    @BindView(R.id.currencies_selector_aud_abbrev)
    TextView audAbbrevTextView;
    @BindView(R.id.currencies_selector_aud_balance)
    TextView audBalanceTextView;
    @BindView(R.id.currencies_selector_aud_buy)
    Button audBuyButton;
    @BindView(R.id.currencies_selector_aud_sell)
    Button audSellButton;
    @BindView(R.id.currencies_selector_aud_rate)
    TextView audRateTextView;

    @BindView(R.id.currencies_selector_usd_wrapper)
    View usdWrapperView;
    @BindView(R.id.currencies_selector_eur_wrapper)
    View eurWrapperView;
    @BindView(R.id.currencies_selector_gbp_wrapper)
    View gbpWrapperView;
    @BindView(R.id.currencies_selector_aud_wrapper)
    View audWrapperView;
    /**
     * onAttach places a new ForexGraphFragment into this container id.
     */
    @BindView(R.id.containerGraph)
    public FrameLayout containerGraph;

    /**
     * Gets a fresh adapter and layout manager on every refreshContent pass that finds all four
     * data sets loaded.
     */
    @BindView(R.id.currency_items)
    RecyclerView list;


    Wallet wallet = null;

    /**
     * Each flag turns true when its data is in the model, either already cached in onCreateView or
     * delivered by a successful event. Nothing here resets them, so they last for the life of the
     * fragment instance.
     */
    private boolean
            walletsLoaded = false,
            virtualCardsLoaded = false,
            ratesLoaded = false,
            currenciesLoaded = false;
    private OnCurrencyTabListener currencyTabListener;

    /**
     * Set in onCreateView for users who are not onboarded. Hyphens are stripped, and the value is
     * empty when there is no user or the id is null.
     */
    public String registrationId;
    /**
     * Filled only in onCreateView, when the user is ONBOARDED and the DKYC profile has a code.
     * Otherwise it stays null and is still passed as the wallet value in every buy and sell
     * analytics map.
     */
    private String eftReferenceCode;

    /**
     * Residency "BW" keeps the currencies flagged toDisplay, and any other residency keeps the
     * active ones. While the global user status or its residency is null, nothing is added, so the
     * list stays empty until GetGlobalUserStatus stores a status and refreshes. The result is
     * empty when no supported currencies are loaded.
     */
    private List<SupportedCurrencies> getDisplayCurrencies(){
        List<SupportedCurrencies> sCurrencies = new ArrayList<>() ;
        if(model.getSupportedCurrencies() != null){
            for (SupportedCurrencies scur : model.getSupportedCurrencies())
            {
                if(model.getGlobalUserStatus() != null){
                    if(model.getGlobalUserStatus().getResidency() != null){
                        if ((model.getGlobalUserStatus().getResidency().equals("BW")))
                        {
                            if (scur.isToDisplay())
                                sCurrencies.add(scur);
                        } else {
                            if (scur.isActive())
                                sCurrencies.add(scur);
                        }
                    }
                }
            }

            // Ascending by index: indexes 3, 1, 2 come out in the order 1, 2, 3.
            Collections.sort(sCurrencies, new Comparator<SupportedCurrencies>() {
                public int compare(SupportedCurrencies fse1, SupportedCurrencies fse2) {

                    return fse1.getIndex().compareTo(fse2.getIndex());
                }
            });
        }
        return sCurrencies;
    }

    /**
     * The toolbar title is set on every call, even before the data is ready. Wallets are keyed by
     * currency code, so when two wallets share a code the later one in the model list wins.
     */
    private void refreshContent() {
        String title = "Home";

        getBaseActivity().setToolbarTitle(title);
        Map<String, Wallet> walletMap = new HashMap<>();
        if (model.getWallets() != null) {
            for (Wallet w: model.getWallets()) {
                walletMap.put(w.getCurrency(), w);
            }
        }

        // The handlers call this in whatever order their responses arrive. The call that completes
        // the fourth flag builds the list, and earlier calls only set the title.
        if (ratesLoaded && currenciesLoaded && virtualCardsLoaded && walletsLoaded) {
            ForexCurrencyAdapter adapter = new ForexCurrencyAdapter(getContext(), getDisplayCurrencies(), walletMap, model.getLatestRates(), this);
            list.setAdapter(adapter);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * Maps each fixed row to a currency code and tab position: ZAR 0, USD 1, GBP 2, EUR 3, AUD 4.
     * The sell currency is stored before the listener is told, so the selected tab can read it.
     * After onDetach the listener is null and taps do nothing.
     */
    @OnClick({R.id.currencies_selector_aud_wrapper, R.id.currencies_selector_usd_wrapper, R.id.currencies_selector_gbp_wrapper, R.id.currencies_selector_eur_wrapper, R.id.currencies_selector_zar_wrapper})
    public void walletClickHandler(View v) {
        if (currencyTabListener != null) {
            switch (v.getId()) {
                case R.id.currencies_selector_usd_wrapper:
                    model.setForexSellCurrency("USD");
                    currencyTabListener.onCurrencyTabSelected(1);
                    break;
                case R.id.currencies_selector_gbp_wrapper:
                    model.setForexSellCurrency("GBP");
                    currencyTabListener.onCurrencyTabSelected(2);
                    break;
                case R.id.currencies_selector_eur_wrapper:
                    model.setForexSellCurrency("EUR");
                    currencyTabListener.onCurrencyTabSelected(3);
                    break;
                case R.id.currencies_selector_aud_wrapper:
                    model.setForexSellCurrency("AUD");
                    currencyTabListener.onCurrencyTabSelected(4);
                    break;
                case R.id.currencies_selector_zar_wrapper:
                    model.setForexSellCurrency("ZAR");
                    currencyTabListener.onCurrencyTabSelected(0);
                    break;
                default:
                    model.setForexSellCurrency("ZAR");
                    currencyTabListener.onCurrencyTabSelected(0);
                    break;
            }
        }
    }

    /**
     * A null user does nothing. A KYC status other than "FULL", or a null status, builds a
     * KycDialog with that status. The currency code comes from the view's tag, and an untagged
     * view does nothing.
     */
    @OnClick({R.id.currencies_selector_aud_sell, R.id.currencies_selector_usd_sell, R.id.currencies_selector_gbp_sell, R.id.currencies_selector_eur_sell, R.id.currencies_selector_zar_sell})
    public void sellClickHandler(View v) {
        if (model.getUser() != null) {
            if (model.getUser().getKyc_status() != null) {
                if (!model.getUser().getKyc_status().equals("FULL")) {
                    KycDialog kc = new KycDialog(getActivity(), model.getUser().getKyc_status());
                } else {
                    if (v.getTag() != null) {
                        String tagActionButton = "";
                        // Every listed code picks the same interaction string; an unlisted tag
                        // leaves it empty.
                        switch (v.getTag().toString()) {
                            case "EUR":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                            case "USD":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                            case "ZAR":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                            case "GBP":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                            case "AUD":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                        }

                        Log.d("CurrencySelectorFragment", "iEventTag: jrowe tagging " + tagActionButton + " walletId: TESTING_UUID");

                        // Three key/value pairs in argument order: widget name, interaction, and
                        // wallet widget name paired with eftReferenceCode.
                        HashMap<String, String> contextDataAdobe = AnalyticsTracker.mapOfThree(
                                getString(R.string.tagging_widgetNameKey_event)
                                , getString(R.string.tagging_widget_name_forex_event)
                                , getString(R.string.tagging_widgetInteractionKey_event)
                                , tagActionButton
                                , getString(R.string.tagging_wallet_widget_name)
                                , eftReferenceCode);

                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), contextDataAdobe);

                        Log.i("CurrencySelectorFragment", "sellClickHandler: jrowe " + v.getTag().toString());

                        // Unlike startBuy and startSell, this launch sends no INIT_FOREX extra.
                        Intent i = new Intent(getContext(), BuyForexActivity.class);
                        i.putExtra("selected_currency", v.getTag().toString());
                        i.putExtra("specific", true);
                        startActivity(i);
                    }
                }
            } else {
                KycDialog kc = new KycDialog(getActivity(), model.getUser().getKyc_status());
            }
        }
    }

    /**
     * Same checks, analytics and intent extras as sellClickHandler. Only the log text differs, so
     * this path does not tell the activity whether the user chose buy or sell.
     */
    @OnClick({R.id.currencies_selector_aud_buy, R.id.currencies_selector_usd_buy, R.id.currencies_selector_gbp_buy, R.id.currencies_selector_eur_buy, R.id.currencies_selector_zar_buy})
    public void buyClickHandler(View v) {
        if (model.getUser() != null) {
            if (model.getUser().getKyc_status() != null) {
                if (!model.getUser().getKyc_status().equals("FULL")) {
                    KycDialog kc = new KycDialog(getActivity(), model.getUser().getKyc_status());
                } else {
                    if (v.getTag() != null) {
                        String tagActionButton = "";
                        switch (v.getTag().toString()) {
                            case "EUR":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                            case "USD":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                            case "ZAR":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                            case "GBP":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                            case "AUD":
                                tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);
                                break;
                        }

                        Log.i("CurrencySelectorFragment", "iEventTag: jrowe tagging " + tagActionButton + " walletId: TESTING_UUID");

                        HashMap<String, String> contextDataAdobe = AnalyticsTracker.mapOfThree(
                                getString(R.string.tagging_widgetNameKey_event)
                                , getString(R.string.tagging_widget_name_forex_event)
                                , getString(R.string.tagging_widgetInteractionKey_event)
                                , tagActionButton
                                , getString(R.string.tagging_wallet_widget_name)
                                , eftReferenceCode);

                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), contextDataAdobe);

                        Log.i("CurrencySelectorFragment", "buyClickHandler: jrowe " + v.getTag().toString());
                        Intent i = new Intent(getContext(), BuyForexActivity.class);
                        i.putExtra("selected_currency", v.getTag().toString());
                        i.putExtra("specific", true);
                        startActivity(i);
                    }
                }
            } else {
                KycDialog kc = new KycDialog(getActivity(), model.getUser().getKyc_status());
            }
        }
    }

    /**
     * The event data must be an ArrayList for the cast. Each currency flagged as base overwrites
     * the base currency, so if several are flagged the last one wins. refreshContent runs even on
     * error, but the list stays unbuilt because currenciesLoaded stays false.
     */
    @Subscribe
    public void GetSupportedCurrencies(GetSupportedCurrenciesEvent event) {
        if (!event.isError()) {
            model.setSupportedCurrencies((ArrayList<SupportedCurrencies>) event.getData());
            for (SupportedCurrencies s: model.getSupportedCurrencies()) {
                if (s.isBase())
                    model.setBaseCurrency(s.getCode());
            }
            currenciesLoaded = true;
        }
        refreshContent();
    }

    /**
     * Stores the profile but neither refreshes nor updates eftReferenceCode. That field is read
     * only in onCreateView, so a code that arrives later is used only once the view is created
     * again.
     */
    @Subscribe
    public void GetGlobalUserProfile(GetGlobalDKYCUserEvent event) {
        if (!event.isError()) {
            model.setGlobalDKYCUser((GlobalDKYCUser) event.getData());
        } else
        getBaseActivity().showError(event, R.string.error_occurred);
    }

    /**
     * Refreshes the list on success so the residency filter applies once the status arrives.
     */
    @Subscribe
    public void GetGlobalUserStatus(GetGlobalUserStatusEvent event) {
        // On error the list is not rebuilt, so getDisplayCurrencies keeps returning nothing until
        // a status is stored.
        if (!event.isError()) {
            model.setGlobalUserStatus(((GlobalUserStatus) event.getData()));
            refreshContent();
        } else
            getBaseActivity().showError(event, R.string.error_occurred);
    }

    /**
     * The wallet flag from the adapter decides the path. Without a wallet, the sheet gets the same
     * fixed title, the ZAR flag name and "0.0", whichever code was tapped.
     */
    @Override
    public void onSellClick(String code, boolean wallet, String balance) {
        if (wallet) {
            startSell(code);
        } else {
            CurrencyUnavailableSheet.newInstance("ZAR Wallet coming soon", "flag_zar", code, balance, "0.0").show(getFragmentManager(), "");
        }
    }

    /**
     * Mirrors onSellClick but starts the buy path.
     */
    @Override
    public void onBuyClick(String code, boolean wallet, String balance) {
        if (wallet) {
            startBuy(code);
        } else {
            CurrencyUnavailableSheet.newInstance("ZAR Wallet coming soon", "flag_zar", code, balance, "0.0").show(getFragmentManager(), "");
        }
    }

    /**
     * Requires global user status "ONBOARDED". If the status object is null, it only requests the
     * status, and the user must tap again once it arrives. A null or other status builds a
     * KycDialog with that status.
     */
    public void startBuy(String code){
        if(model.getGlobalUserStatus() != null){
            if(model.getGlobalUserStatus().getStatus() != null){
                if(model.getGlobalUserStatus().getStatus().equals("ONBOARDED")){
                    String tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);

                    Log.d("CurrencySelectorFragment", "iEventTag: jrowe tagging " + tagActionButton + " walletId: TESTING_UUID");

                    HashMap<String, String> contextDataAdobe = AnalyticsTracker.mapOfThree(
                            getString(R.string.tagging_widgetNameKey_event)
                            , getString(R.string.tagging_widget_name_forex_event)
                            , getString(R.string.tagging_widgetInteractionKey_event)
                            , tagActionButton
                            , getString(R.string.tagging_wallet_widget_name)
                            , eftReferenceCode);

                    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), contextDataAdobe);

                    Log.d("CurrencySelectorFragment", "buyClickHandler: jrowe " + code);
                    Intent i = new Intent(getContext(), BuyForexActivity.class);
                    // Clears the stored sell currency, while startSell sets it to the code. Apart
                    // from the log text, this is the only difference between the two launch paths.
                    model.setForexSellCurrency(null);
                    i.putExtra("INIT_FOREX", "from_forex");
                    i.putExtra("selected_currency", code);
                    i.putExtra("specific", true);
                    startActivity(i);
                }else{
                    KycDialog kc = new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            }else {
                KycDialog kc = new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
            }
        }else {
            gwService.getGlobalUserStatus();
        }
    }


    /**
     * Same onboarding gate and request-on-missing behaviour as startBuy. The chosen code is stored
     * as the sell currency before logging and launching.
     */
    public void startSell(String code){
        if(model.getGlobalUserStatus() != null){
            if(model.getGlobalUserStatus().getStatus() != null){
                if(model.getGlobalUserStatus().getStatus().equals("ONBOARDED")){
                    String tagActionButton = getString(R.string.tagging_widget_interaction_forex_event);

                    model.setForexSellCurrency(code);

                    Log.d("CurrencySelectorFragment", "iEventTag: jrowe tagging " + tagActionButton + " walletId: TESTING_UUID");

                    HashMap<String, String> contextDataAdobe = AnalyticsTracker.mapOfThree(
                                    getString(R.string.tagging_widgetNameKey_event)
                                    , getString(R.string.tagging_widget_name_forex_event)
                                    , getString(R.string.tagging_widgetInteractionKey_event)
                                    , tagActionButton
                                    , getString(R.string.tagging_wallet_widget_name)
                                    , eftReferenceCode);

                    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), contextDataAdobe);

                    Log.d("CurrencySelectorFragment", "buyClickHandler: jrowe " + code);
                    Intent i = new Intent(getContext(), BuyForexActivity.class);
                    i.putExtra("INIT_FOREX", "from_forex");
                    i.putExtra("selected_currency", code);
                    i.putExtra("specific", true);
                    startActivity(i);
                }else{
                    KycDialog kc = new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            }else {
                KycDialog kc = new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
            }
        }else {
            gwService.getGlobalUserStatus();
        }
    }

    /**
     * The tab position comes from the adapter rather than the fixed mapping in walletClickHandler.
     * The code is stored first so the tab sees it.
     */
    @Override
    public void onRowClick(String code, boolean wallet, int tab) {
        model.setForexSellCurrency(code);
        currencyTabListener.onCurrencyTabSelected(tab);
    }

    /**
     * The local variable list shadows the RecyclerView field inside this method. On error the flag
     * stays false, and the refresh only sets the title.
     */
    @Subscribe
    public void getWalletHandler(GetWalletEvent event) {
        if (!event.isError()) {
            ArrayList<Wallet> list = (ArrayList<Wallet>) event.getData();
            model.setWalletsOrderZARUSDGBPEURAUD(list);
            walletsLoaded = true;
        }
        refreshContent();
    }

    /**
     * Stores the card list unchecked as a raw List. The flag is set only on success.
     */
    @Subscribe
    public void getVirtualCardHandler(GetVirtualCardListEvent event) {
        if (!event.isError()) {
            model.setVirtualCards((List) event.getData());
            virtualCardsLoaded = true;
        }
        refreshContent();
    }

    /**
     * The model receives the event data unchecked as a raw Map, and the adapter reads rates from
     * it.
     */
    @Subscribe
    public void getLatestRatesHandler(GetLatestRatesEvent event) {
        if (!event.isError()) {
            model.setLatestRates((Map) event.getData());
            ratesLoaded = true;
        }
        refreshContent();
    }

    /**
     * Each attach replaces whatever is in containerGraph with a new graph fragment through the
     * activity's fragment manager, committed asynchronously. The host must implement
     * OnCurrencyTabListener or a RuntimeException is thrown.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment frag = new ForexGraphFragment();


        ft.replace(R.id.containerGraph, frag);
        ft.commit();


        if (context instanceof OnCurrencyTabListener) {
            currencyTabListener = (OnCurrencyTabListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing the listener is what makes walletClickHandler's null check skip taps after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        currencyTabListener = null;

    }

    /**
     * Binds the views and resets the shortfall to 0.0. For cards, wallets and currencies it either
     * marks cached model data as loaded at once or requests it from gwService.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard_currency_selector, container, false);
        ButterKnife.bind(this, view);
        String[] abbr = getResources().getStringArray(R.array.currency_abbreviations);

        model.setShortFall(0.0);
        // Rates are always fetched fresh. On a new instance ratesLoaded starts false, so the
        // refreshContent calls below only set the title, and the list appears when the rates event
        // arrives.
        gwService.getLatestRates();

        if (model.getVirtualCards() == null) {
            gwService.getVirtualCards();
        } else {
            virtualCardsLoaded = true;
            refreshContent();
        }

        if (model.getWallets() == null) {
            gwService.getWallets();
        } else {
            walletsLoaded = true;
            refreshContent();
        }

        if (model.getSupportedCurrencies() == null) {
            gwService.getSupportedCurrencies();
        } else {
            currenciesLoaded = true;
            refreshContent();
        }

        // The ZAR row is made visible only when the base currency is exactly "ZAR"; otherwise it
        // keeps the visibility from the layout.
        if (model.getBaseCurrency() != null) {
            if(model.getBaseCurrency().equals("ZAR")){
                zarWrapperView.setVisibility(View.VISIBLE);
            }
        }

        // Show the stored warning once, then overwrite it so it is not shown again
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms later on the looper of the thread that created the view. Returning
                // when there is no context skips the dialog and preference write if the fragment
                // was detached in the meantime.
                if (getContext() == null) {
                    return;
                }

        // The stored value is passed through StringResolver.resolveFirst. The dialog appears only
        // if the resolved text is non-empty, and that text is its message.
        String foreignNationalString = sharedPreferences.getString("w.a.r.n", "");
        foreignNationalString = StringResolver.resolveFirst(foreignNationalString, getContext(), appComponent);

        if (!TextUtils.isEmpty(foreignNationalString)){

            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setTitle(R.string.foreign_national_dialog_header);
            builder.setMessage(foreignNationalString);
            builder.setAcceptText(R.string.ok);


            builder.show();

            // Written with apply, so the preference is saved asynchronously after the dialog is
            // shown.
            sharedPreferences.edit().putString("w.a.r.n", StringResolver.resolveSecond("", getContext(), appComponent)).apply();
        }
            }
        }, 300);


        // Screen-state analytics. Onboarded users are tagged with their EFT reference code, and
        // everyone else with the registration id. An onboarded user with no code triggers a
        // profile fetch and leaves the context map null.
        String tagWalletId = "";
        String tagUuid = "";
        HashMap<String, String> contextDataAdobe = null;

        if(model.getGlobalUserStatus() != null && "ONBOARDED".equals(model.getGlobalUserStatus().getStatus())){
            if(model.getGlobalDKYCUser() != null && model.getGlobalDKYCUser().getEftReferenceCode() != null){
                eftReferenceCode = model.getGlobalDKYCUser().getEftReferenceCode();
                tagWalletId = eftReferenceCode;
                Log.d("CurrencySelectorFragment", "onResume: jrowe itagging " + getString(R.string.tagging_forex_tab_screen) + " walletId: TESTING_WALLET_ID");
                contextDataAdobe = AnalyticsTracker.mapOfOne(
                        getString(R.string.tagging_wallet_widget_name)
                        , tagWalletId);
            }else {
                gwService.getGlobalUserProfile();
            }
        }else{
            // The status is requested only when it is missing. A stored status other than
            // ONBOARDED also lands here without being fetched again.
            if(model.getGlobalUserStatus() == null){
                gwService.getGlobalUserStatus();
            }
            // Hyphens are removed, so "a1-b2-c3" becomes "a1b2c3". No user gives an empty id.
            registrationId = model.getUser() != null ? model.getUser().getRegistrationId() : "";
            if (registrationId != null) {
                if (registrationId != "") {
                    registrationId = registrationId.replaceAll("-", "");
                }
            } else {
                registrationId = "";
            }

            tagUuid = registrationId;

            Log.d("CurrencySelectorFragment", "onResume: jrowe itagging " + getString(R.string.tagging_forex_tab_screen) + " UUID: TESTING_UUID");

            contextDataAdobe = AnalyticsTracker.mapOfOne(
                    getString(R.string.tagging_uuid_widget_name)
                    , tagUuid);
        }

        // The context map may be null here when an onboarded user has no reference code yet.
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_forex_tab_screen), contextDataAdobe);

        return view;
    }

    /**
     * The host activity implements this. walletClickHandler sends positions 0 to 4, and onRowClick
     * passes whatever position the adapter supplies.
     */
    public interface OnCurrencyTabListener{
        void onCurrencyTabSelected(int position);
    }
}
