package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ForexPurchaseActivity;
import za.co.melmevel.melmevel.activity.GetStartedActivity;
import za.co.melmevel.melmevel.activity.LinkCardActivity;
import za.co.melmevel.melmevel.activity.MainActivity;
import za.co.melmevel.melmevel.adapter.GlobalViewPagerAdapter;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.KycDialog;
import za.co.melmevel.melmevel.util.MultiLinkSpan;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.GetQuoteOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.P2pAcceptInvitationEvent;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class GlobalViewFragment extends BaseFragment implements Validator.ValidationListener, GlobalViewPagerAdapter.GlobalViewActionListener, MultiLinkSpan.MultiLinkListener {

    private static final String TAG = "Fragment_GlobalView";

    String[] currencySymbols;

    public String globalStatuses[];

    /**
     * These indexes are what walletClicks passes to CardSelectListener.onCardSelected. They are
     * separate from the order of currencySymbols used in getCurrencySymbol.
     */
    private static final int WALLET_ZAR_INDEX = 0;

    private static final int WALLET_USD_INDEX = 1;

    private static final int WALLET_GBP_INDEX = 2;

    private static final int WALLET_EUR_INDEX = 3;

    private static final int WALLET_AUD_INDEX = 4;


    //view elements
    private ProgressBar progressBar;
    private Spinner sellCurrencySpinner;
    private Spinner buyCurrencySpinner;
    private NumberFormattedEditText buyAmountField;

    private TextView botsLabel;
    private TextView buyAmountError;
    private NumberFormattedEditText inputAmountEditText;
    private Dialog activeDialog;

    private Validator formValidator;

    @BindView
    Button calculateCurrency;

    @BindView
    Button resetCalculator;

    @BindView
    LinearLayout globalViewCardsLayout;

    @BindView
    LinearLayout globalviewWalletLayout;

    private TextView balanceLabel;

    private CardSelectListener indexListener;
    private int loadCount;
    private double eurBalance;
    private double zarBalance;
    private String walletId;
    private String currencyCode;

    private VirtualCard primaryCard;
    private VirtualCard secondVirtualCard;
    private Wallet zarWallet;

    private ArrayList<VirtualCard> cards;
    private VirtualCard selectedCard;

    private MainActivity hostActivity;

    @Override
    public void onThirdLinkClicked() {
        Log.d(TAG, "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_order_event) + " walletId: TESTING_UUID");
        // The event map has three key/value pairs: widget name, widget interaction, and the wallet
        // widget key paired with walletId.
        HashMap<String, String> eventValue = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_cards_globalview_event),
                getString(R.string.tagging_widgetInteractionKey_event),
                getString(R.string.tagging_widget_interaction_cards_globalview_order_event),
                getString(R.string.tagging_wallet_widget_name),
                walletId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), eventValue);
        openWalletAction(false, true);
    }

    @Override
    public void onSectionClick(String title) {
        // Sections are matched by their displayed title string, so these resource strings must
        // stay in step with the section titles. Any title that matches neither resource falls
        // through to the buy branch.
        if (title.equals(getContext().getResources().getString(R.string.globalview_wallet_balances))) {
            Log.d(TAG, "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_world_map_transact_event) + " walletId: TESTING_UUID");
            HashMap<String, String> eventValue = AnalyticsTracker.mapOfThree(
                    getString(R.string.tagging_widgetNameKey_event),
                    getString(R.string.tagging_widget_name_world_map_event),
                    getString(R.string.tagging_widgetInteractionKey_event),
                    getString(R.string.tagging_widget_interaction_world_map_transact_event),
                    getString(R.string.tagging_wallet_widget_name),
                    walletId);
            AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), eventValue);
            // The forex sell currency is cleared before opening TransactFragment, so no currency
            // carries over from an earlier wallet click.
            model.setForexSellCurrency(null);
            hostActivity.resetToolbarItems();
            hostActivity.showWalletsToolbarItem();
            hostActivity.showFragment("wallets", new TransactFragment());
        } else if (title.equals(getContext().getResources().getString(R.string.globalview_market_balances))) {
            hostActivity.resetToolbarItems();
            hostActivity.showInvestToolbarItem();
            hostActivity.showFragment("invetsments", new InvestFragment());
        } else {
            Log.d(TAG, "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_world_map_buy_event) + " walletId: TESTING_UUID");
            HashMap<String, String> eventValue = AnalyticsTracker.mapOfThree(
                    getString(R.string.tagging_widgetNameKey_event),
                    getString(R.string.tagging_widget_name_world_map_event),
                    getString(R.string.tagging_widgetInteractionKey_event),
                    getString(R.string.tagging_widget_interaction_world_map_buy_event),
                    getString(R.string.tagging_wallet_widget_name),
                    walletId);
            AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), eventValue);
            // Only users whose status is exactly "ONBOARDED" reach the purchase screen, with the
            // USD wallet set as the transactional wallet. Every other status gets the KYC dialog.
            if (model.getGlobalUserStatus() != null) {
                if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                    model.setTransactionalWallet(model.getWalletByCurrency("USD"));
                    model.setForexSellCurrency(null);
                    Intent i = new Intent(getContext(), ForexPurchaseActivity.class);
                    i.putExtra("INIT_GLOBAL", "from_global");
                    startActivity(new Intent(getContext(), ForexPurchaseActivity.class));
                } else {
                    // not onboarded yet, so show the KYC dialog
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            } else {
                new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
            }
        }
    }

    @Override
    public void onGetStartedClick() {
        Intent i = new Intent(new Intent(getContext(), GetStartedActivity.class));
        // GetStartedActivity receives the wallet for the user's base currency under the "wallet"
        // extra.
        i.putExtra("wallet", model.getWalletByCurrency(model.getBaseCurrency()));
        startActivity(i);
    }

    @OnClick
    public void learnMoreGetStartedState() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getResources().getString(R.string.learnMoreUrl))));
    }

    @Override
    public void onSecondLinkClicked() {
        Log.d(TAG, "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_link_event) + " walletId: TESTING_UUID");
        HashMap<String, String> eventValue = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_cards_globalview_event),
                getString(R.string.tagging_widgetInteractionKey_event),
                getString(R.string.tagging_widget_interaction_cards_globalview_link_event),
                getString(R.string.tagging_wallet_widget_name),
                walletId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), eventValue);
        Log.d(TAG, "linkPhysicalCardClick: jdoe backpress link click");
        Intent mOverviewIntent = new Intent(getContext(), LinkCardActivity.class);
        // from_widget tells LinkCardActivity that it was opened from this widget.
        mOverviewIntent.putExtra("from_widget", true);
        startActivity(mOverviewIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is the activity's support fragment manager, not this fragment's child manager. A
        // new shortcuts fragment and a new info-cards fragment are created for their containers on
        // every attach.
        FragmentManager childFragmentManager = getActivity().getSupportFragmentManager();

        FragmentTransaction ft = childFragmentManager.k();
        GlobalViewShortcutsFragment globalViewShortcutsFragment = new GlobalViewShortcutsFragment();
        ft.r(R.id.globalview_shortcut_view, globalViewShortcutsFragment);
        ft.i();

        FragmentTransaction ft2 = childFragmentManager.k();
        GlobalViewInfoCardsFragment globalViewNewItemsFragment = new GlobalViewInfoCardsFragment();
        ft2.r(R.id.globalview_info_cards, globalViewNewItemsFragment);
        ft2.i();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_view, container, false);
        ButterKnife.bind(this, view);
        // The host context must implement CardSelectListener and the base activity must be a
        // MainActivity; otherwise these casts throw ClassCastException.
        indexListener = (CardSelectListener) getContext();
        hostActivity = (MainActivity) getBaseActivity();
        globalStatuses = getResources().getStringArray(R.array.global_statuses);
        handleGlobalUserStatus();

        return view;
    }

    @Subscribe
    public void onGetQuoteOptions(GetQuoteOptionsEvent event) {
        // The progress bar is hidden for both the success and the error outcome.
        progressBar.setVisibility(View.GONE);
        // initial call to options endpoint was successful
        if (!event.isError()) {
            Options options = event.getData();
            // The options response must contain both "buy_ccy" and "sell_ccy" actions; a missing
            // key yields null and the chained call throws.
            ArrayList<Choice> buyCurChoice = options.getActions().getPost().get("buy_ccy").getChoices();
            ArrayList<Choice> sellCurChoice = options.getActions().getPost().get("sell_ccy").getChoices();
            model.setBuyCurrencyOptions(buyCurChoice);
            model.setSellCurrencyOptions(sellCurChoice);
            // fill out the spinners
            populateCurrencyOptions();
        } else {
            // options call failed so show an error message
            DialogBuilder alertDialog2Show = DialogBuilder.create(getContext());
            alertDialog2Show.setMessage(getResources().getString(R.string.error_occurred));
            alertDialog2Show.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // Accepting the error disables both calculator buttons. resetCalculator looks
                    // at calculateCurrency's enabled state to decide whether to re-enable the
                    // input fields.
                    activeDialog.dismiss();
                    calculateCurrency.setEnabled(false);
                    resetCalculator.setEnabled(false);
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            activeDialog = alertDialog2Show.show();
        }
    }

    @Subscribe
    public void onGetVirtualCardEvent(GetVirtualCardListEvent event) {
        if (!event.isError()) {
            // The event data is cast to ArrayList, so the event must carry an ArrayList and not
            // just any List.
            model.setVirtualCards((ArrayList<VirtualCard>) event.getData());

            ProgressBar cardProgressBar = (ProgressBar) globalViewCardsLayout.findViewById(R.id.cardsProgressBar);
            cardProgressBar.setVisibility(View.GONE);

            LinearLayout cardWidgetLayout = (LinearLayout) globalViewCardsLayout.findViewById(R.id.cardWidgetLayout);
            LinearLayout walletLayout = (LinearLayout) globalviewWalletLayout.findViewById(R.id.walletLayout);
            ProgressBar walletProgress = (ProgressBar) globalviewWalletLayout.findViewById(R.id.walletWidgetProgress);
            walletLayout.setVisibility(View.VISIBLE);
            walletProgress.setVisibility(View.GONE);
            cardWidgetLayout.setVisibility(View.VISIBLE);

            // Balances are recalculated from the new card list and the current wallets before the
            // card and wallet views are refreshed.
            calculateBalances(model.getVirtualCards(), model.getWallets());
            refreshCards();
            updateWalletViews();
        } else {
            // Network failures get a fixed message. Any other error uses the text from the base
            // activity's error handler.
            if (event.getError().isNetworkError()) {
                DialogBuilder alertDialog2Show = DialogBuilder.create(getContext());
                alertDialog2Show.setMessage(getResources().getString(R.string.error_network_unavailable));
                activeDialog = alertDialog2Show.show();
            } else {
                //get the error message from the error handler and display the error
                String customError = getBaseActivity().getErrorMessage(event);
                DialogBuilder alertDialog2Show = DialogBuilder.create(getContext());
                alertDialog2Show.setMessage(customError);
                activeDialog = alertDialog2Show.show();
            }
        }
    }

    @Subscribe
    public void onP2pInviteEvent(P2pAcceptInvitationEvent event) {
        //p2p service call returned
        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showErrorMessage(event, getContext().getResources().getString(R.string.error_network_unavailable));
            } else {
                // The first non-field error is shown; when the error has no non-field list, a
                // generic error string is used.
                String errorMessage = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getContext().getResources().getString(R.string.error);
                DialogBuilder alertDialog2Show = DialogBuilder.create(getContext());
                alertDialog2Show.setMessage(errorMessage);
                alertDialog2Show.setAcceptText(getResources().getString(R.string.dismiss_app));
                alertDialog2Show.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        activeDialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                activeDialog = alertDialog2Show.show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String[] currencies = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        String[] currenciesWithZar = getResources().getStringArray(R.array.currency_abbreviations_purchasable_with_zar);
        String[] currencyDisplayNames = getResources().getStringArray(R.array.currency_display_names_purchasable);
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        int[] walletImages = getResources().getIntArray(R.array.wallet_flag_images);
        formValidator = new Validator(this);
        formValidator.setValidationListener(this);

        // Card buttons are shown only with four or more cards. When cards is null, their
        // visibility is left as it is.
        if (cards != null) {
            if (cards.size() >= 4) {
                setCardButtonsVisible(true);
            } else {
                setCardButtonsVisible(false);
            }
        }

        setupVirtualCardButtons();
        setupCardButtons();
        updateAnalyticsPrivacy();
        trackScreenAnalytics();
        offerAddBeneficiaryInvitation();
        checkFirstRun();

        // Investments are refreshed only for users whose status is exactly "ONBOARDED".
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                refreshInvestments();
            }
        } // refresh invest widget.

        // Both sanction assessments are requested every time the view is created.
        gwService.getBeneficiarySanctionAssessment();
        gwService.getPaymentSanctionAssessment();
    }

    @OnClick
    public void resetCalculator() {
        getBaseActivity().hideKeyboard();
        // Both amount fields go back to "0.00", and the balance, bots and error labels are hidden
        // until the next calculation.
        inputAmountEditText.setText("0.00");
        buyAmountField.setText("0.00");
        buyCurrencySpinner.setEnabled(true);
        sellCurrencySpinner.setEnabled(true);
        balanceLabel.setText("");
        balanceLabel.setVisibility(View.GONE);
        botsLabel.setVisibility(View.GONE);
        buyAmountError.setVisibility(View.GONE);

        // The options-error dialog disables calculateCurrency, so a disabled button here means the
        // amount fields also need enabling again. calculateCurrency itself is always re-enabled
        // below.
        if (!calculateCurrency.isEnabled()) {
            inputAmountEditText.setEnabled(true);
            buyAmountField.setEnabled(true);
        }

        calculateCurrency.setEnabled(true);
        calculateCurrency.setBackground(getResources().getDrawable(R.drawable.blue_background));
        resetCalculator.setBackground(getResources().getDrawable(R.drawable.background_title_header_color));

        Log.d(TAG, "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_calculator_globalview_reset_event) + " walletId: TESTING_UUID");
        HashMap<String, String> eventValue = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_calculator_globalview_event),
                getString(R.string.tagging_widgetInteractionKey_event),
                getString(R.string.tagging_widget_interaction_calculator_globalview_reset_event),
                getString(R.string.tagging_wallet_widget_name),
                walletId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), eventValue);

    }

    /**
     * Maps a currency code to its position in the currency_symbols array, which runs AUD, GBP,
     * EUR, USD, ZAR, BWP. For example, "EUR" reads index 2. Unknown codes return an empty string,
     * and a null code throws NullPointerException from the switch. currencySymbols is only filled
     * in onViewCreated, so known codes must not be looked up before then.
     */
    public String getCurrencySymbol(String currency) {
        String symbol = "";
        switch (currency) {
            case "AUD":
                symbol = currencySymbols[0];
                break;

            case "BWP":
                symbol = currencySymbols[5];
                break;

            case "EUR":
                symbol = currencySymbols[2];
                break;

            case "GBP":
                symbol = currencySymbols[1];
                break;

            case "USD":
                symbol = currencySymbols[3];
                break;

            case "ZAR":
                symbol = currencySymbols[4];
                break;
        }
        return symbol;
    }

    @Override
    public void onFirstLinkClicked() {
        // The first link passes true as the first flag to openWalletAction, and the third link
        // passes false; both pass true as the second.
        openWalletAction(true, true);
    }

    @OnClick
    public void walletClicks(View v) {

        // Every clickable wallet view must carry a tag; a null tag throws NullPointerException
        // here. A tag matching no case leaves loadCount at its previous value, and the listener is
        // still called with it.
        String tag = v.getTag().toString();

        switch (tag) {

            case "gbpWalletTag": {
                model.setForexSellCurrency("GBP");
                loadCount = WALLET_GBP_INDEX;
                break;
            }
            case "eurWalletTag": {

                model.setForexSellCurrency("EUR");
                loadCount = WALLET_EUR_INDEX;
                break;
            }

            case "audWalletTag": {
                model.setForexSellCurrency("AUD");
                loadCount = WALLET_AUD_INDEX;
                break;
            }

            case "usdWalletTag": {
                model.setForexSellCurrency("USD");
                loadCount = WALLET_USD_INDEX;
                break;
            }

            case "zarWalletTag": {
                // Exempt users get BWP as the sell currency and a coming-soon sheet showing their
                // ZAR balance instead. The early return skips tracking and onCardSelected, so
                // loadCount keeps its previous value.
                if (isExemptUser()) {
                    model.setForexSellCurrency("BWP");
                    // The ZAR balance string goes through Double.parseDouble, which throws
                    // NumberFormatException if the wallet balance is not numeric.
                    CurrencyUnavailableSheet.newInstance("ZAR Wallet coming soon", "flag_zar", "ZAR", "",
                            formatCurrency("ZAR", Double.parseDouble(model.getWalletByCurrency("ZAR").getBalance())))
                            .J0(getFragmentManager(), "");
                    return;
                }
                model.setForexSellCurrency("ZAR");
                loadCount = WALLET_ZAR_INDEX;
                break;
            }
            case "zarWalletTagLast": {
                if (isExemptUser()) {
                    model.setForexSellCurrency("BWP");
                    CurrencyUnavailableSheet.newInstance("ZAR Wallet coming soon", "flag_zar", "ZAR", "",
                            formatCurrency("ZAR", Double.parseDouble(model.getWalletByCurrency("ZAR").getBalance())))
                            .J0(getFragmentManager(), "");
                    return;
                }
                model.setForexSellCurrency("ZAR");
                // This index is 5, not WALLET_ZAR_INDEX, so the listener can tell the last ZAR
                // tile from the first one, even though both select ZAR as the sell currency.
                loadCount = 5;
                break;
            }
        }

        trackWalletIconEvent(v.getTag().toString());
        indexListener.onCardSelected(loadCount);
    }

    public interface CardSelectListener {
        void onCardSelected(int index);
    }
}
