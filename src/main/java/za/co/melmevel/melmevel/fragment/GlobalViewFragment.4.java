package za.co.melmevel.melmevel.fragment;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.LinkCardActivity;
import za.co.melmevel.melmevel.adapter.ForexGraphAdapter;
import za.co.melmevel.melmevel.adapter.ForexGraphCurrencyAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.CardLimitPopupDialog;
import za.co.melmevel.melmevel.util.VirtualCardComparator;
import za.co.melmevel.melmevel.domain.BeneficiarySanctionAssessments;
import za.co.melmevel.melmevel.domain.PaymentSanctionAssessments;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class GlobalViewFragment extends BaseFragment implements Validator.ValidationListener, ForexGraphAdapter.ForexGraphSelectionListener, CardLimitPopupDialog.OpenVSpaceScreenListener {
    private ArrayList<VirtualCard> allCards;
    @BindView(R.id.view_virtual_card_button)
    Button viewVirtualCardBUtton;
    @BindView(R.id.card_link_button)
    Button cardLinkButton;
    @BindView(R.id.tv_input_enter_amount)
    TextView tvInputEnterAmount;
    @BindView(R.id.tv_output_enter_amount)
    TextView tvOutputEnterAmount;

    @BindView(R.id.globalview_currency_calculator_layout)
    LinearLayout globalviewCurrencyCalculatorLayout;

    private Spinner buyCurrencySpinner;
    private Spinner sellCurrencySpinner;
    @BindView(R.id.create_virtual_card_button)
    Button createVirtualCardButton;
    private NumberFormattedEditText inputAmountEditText;
    private NumberFormattedEditText buyAmountField;
    private ArrayList<VirtualCard> cards;
    public LabelIndex botswanaCurrency;
    int selectedInputPosition;
    private String inputCurrency;
    private String transactionType;
    private String buyCurrency;
    private TextView sellLabel;
    private TextView buyLabel;
    String[] currencySymbols;
    @BindView(R.id.card_order_button)
    Button cardOrderButton;
    @BindView(R.id.card_view_button)
    Button cardViewButton;
    private int loadCount;
    private TextView balanceLabel;
    private TextView botsLabel;
    private TextView buyAmountError;
    private ProgressBar progressBar;
    private VirtualCard selectedCard;
    private VirtualCard activeCard;

    public interface CardSelectListener {
        void onCardSelected(int position);
    }
    private ArrayList<LabelIndex> buyCurrencies;


    private ArrayList<LabelIndex> buyCurrencyOptions;


    private ArrayList<LabelIndex> currencyItems;

    private LabelIndex selectedBuyCurrency;
    private LabelIndex selectedSellOption;
    private String walletId;
    private String uuid;
    private HashMap<Integer, List<VirtualCard>> cardsByType;
    private int outputPosition;
    private double zarBalance;
    private double eurBalance;
    private double gbpBalance;
    private double audBalance;
    private double usdBalance;
    private double bwpBalance;

    private void initCurrencyCalculator() {
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        buyCurrencySpinner = (Spinner) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_currency_input_currency_spinner);
        sellCurrencySpinner = (Spinner) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_currency_out_currency_spinner);
        inputAmountEditText = (NumberFormattedEditText) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_currency_input_currency_edittext);
        buyAmountField = (NumberFormattedEditText) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_currency_out_currency_edittext);
        botsLabel = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.inputvalidationMessageTextView);
        buyAmountError = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.outputvalidationMessageTextView);
        buyLabel = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.buy_currency_amount_symbol);
        sellLabel = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.sell_currency_amount_symbol);
        balanceLabel = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.irates);


        // Runs on both gaining and losing focus. The other amount is reset to 0.00, errors are
        // hidden and transactionType becomes BUY, so the field whose focus changed last decides
        // the direction.
        inputAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view,  boolean hasFocus) {
                if(hasFocus){
                    getBaseActivity().showKeyboard(inputAmountEditText);
                }
                else {
                    getBaseActivity().hideKeyboard();
                }
                buyAmountField.setText("0.00");
                botsLabel.setVisibility(View.GONE);
                buyAmountError.setVisibility(View.GONE);
                transactionType = "BUY";
                tvInputEnterAmount.setVisibility(View.VISIBLE);
                tvOutputEnterAmount.setVisibility(View.GONE);
            }
        });
        // Mirror of the listener above: it clears the input amount and sets transactionType to
        // SELL.
        buyAmountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    getBaseActivity().showKeyboard(buyAmountField);
                }
                else {
                    getBaseActivity().hideKeyboard();
                }
                inputAmountEditText.setText("0.00");
                botsLabel.setVisibility(View.GONE);
                buyAmountError.setVisibility(View.GONE);
                transactionType = "SELL";
                tvOutputEnterAmount.setVisibility(View.VISIBLE);
                tvInputEnterAmount.setVisibility(View.GONE);
            }
        });

        currencyItems = new ArrayList<>();

        LabelIndex aud = new LabelIndex("AUD", R.drawable.flag_aud);
        LabelIndex gbp = new LabelIndex("GBP", R.drawable.flad_gbp);
        LabelIndex eur = new LabelIndex("EUR", R.drawable.flag_eur);
        LabelIndex usd = new LabelIndex("USD", R.drawable.flag_usd);

        currencyItems.add(aud);
        currencyItems.add(gbp);
        currencyItems.add(eur);
        currencyItems.add(usd);


        // buyCurrencies needs at least two entries and buyCurrencyOptions at least one before this
        // runs.
        buyLabel.setText(getCurrencySymbol(buyCurrencies.get(1).getLabel()));
        sellLabel.setText(getCurrencySymbol(buyCurrencyOptions.get(0).getLabel()));

        buyCurrency = buyCurrencyOptions.get(0).getLabel();
        inputCurrency = buyCurrencies.get(1).getLabel();
        buyCurrencySpinner.setAdapter(new ForexGraphCurrencyAdapter(buyCurrencies, true, false));
        sellCurrencySpinner.setAdapter(new ForexGraphCurrencyAdapter(buyCurrencyOptions, true, false));
        // The position comes from currencyItems order (AUD, GBP, EUR, USD gives 3). It picks USD
        // only if buyCurrencyOptions lists currencies in that same order.
        sellCurrencySpinner.setSelection(currencyItems.indexOf(usd));
        // BWP or ZAR is appended at index 4, so buyCurrencies needs at least five entries for this
        // selection.
        if (isExemptUser()) {
            botswanaCurrency = new LabelIndex("BWP", R.drawable.flag_bots);
            currencyItems.add(botswanaCurrency);
            buyCurrencySpinner.setSelection(currencyItems.indexOf(botswanaCurrency));
        }
        else {
            selectedSellOption = new LabelIndex("ZAR", R.drawable.flag_zar);
            currencyItems.add(selectedSellOption);
            buyCurrencySpinner.setSelection(currencyItems.indexOf(selectedSellOption));

        }
        buyCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedInputPosition = position;
                inputCurrency = (buyCurrencies.get(position)).getLabel();
                Log.d("Fragment_GlobalView", "onItemSelected: corvin sellCurrency: " + inputCurrency);
                buyLabel.setText(getCurrencySymbol(buyCurrencies.get(position).getLabel()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sellCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                outputPosition = position;
                buyCurrency = (buyCurrencyOptions.get(position)).getLabel();
                sellLabel.setText(getCurrencySymbol(buyCurrencyOptions.get(position).getLabel()));
                selectedBuyCurrency = buyCurrencies.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // The local balance is not used; the combined balance for the currency is returned.
    private double getCombinedBalance(String id, double localWalletBalance) {
        // The id must appear in at least one source. Otherwise get returns null, and unboxing that
        // to double throws NullPointerException.
        return getCombinedBalances().get(id);
    }

    /**
     * Copies into a new map so callers can change the result without touching the model's map. A
     * null source gives an empty map.
     */
    private Map<String, Double> getInvestmentBalances() {
        Map<String, Double> investmentBalances = new HashMap<>();

        if (model.getInvestmentPortfolioBalances() != null) {
            for (Map.Entry<String, Double> entry : model.getInvestmentPortfolioBalances().entrySet()) {
                String currency = entry.getKey();
                investmentBalances.put(currency, entry.getValue());
            }
        }

        return investmentBalances;
    }

    private void setupCardButtons() {
        cardOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uuid = walletId;
                Log.d("Fragment_GlobalView", "iEventTag: corvin tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_order_event) + " walletId: TESTING_UUID");
                HashMap<String, String> map = AnalyticsTracker.mapOfThree(
                        getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_cards_globalview_event),
                        getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_cards_globalview_order_event),
                        getString(R.string.tagging_wallet_widget_name), uuid);
                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
                // The card buttons pass false as the first flag; setupVirtualCardButtons passes
                // true. The second flag is true for order and create, false for view.
                openWalletAction(false,true);
            }
        });
        cardLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uuid = walletId;
                Log.d("Fragment_GlobalView", "iEventTag: corvin tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_link_event) + "walletId: TESTING_UUID");
                HashMap<String, String> map = AnalyticsTracker.mapOfThree(
                        getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_cards_globalview_event),
                        getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_cards_globalview_link_event),
                        getString(R.string.tagging_wallet_widget_name), uuid);
                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
                Log.d("Fragment_GlobalView", "onClick: corvin backpress card linked click");
                Intent intent = new Intent(getContext(), LinkCardActivity.class);
                intent.putExtra("from_widget", true);
                startActivity(intent);
            }
        });
        cardViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWalletAction(false,false);
            }
        });
    }

    /**
     * Merges wallet, investment and card balances into one total per currency. A currency found in
     * several sources is summed, and one found in a single source keeps its value. Example: wallet
     * USD 100, investments USD 50 and cards USD 25 give USD 175.
     */
    private Map<String, Double> getCombinedBalances() {
        Map<String, Double> balances = new HashMap<>();
        for (Map.Entry<String, Double> entry : walletBalances().entrySet()) {
            Double combinedBalance = entry.getValue();
            if (balances.get(entry.getKey()) != null) {
                combinedBalance = Double.valueOf(balances.get(entry.getKey()) + entry.getValue());
            }
            balances.put(entry.getKey(), combinedBalance);
        }
        for (Map.Entry<String, Double> entry : getInvestmentBalances().entrySet()) {
            Double combinedBalance = entry.getValue();
            if (balances.get(entry.getKey()) != null) {
                combinedBalance = Double.valueOf(balances.get(entry.getKey()) + entry.getValue());
            }
            balances.put(entry.getKey(), combinedBalance);
        }

        for (Map.Entry<String, Double> entry : sumCardBalancesByCurrency().entrySet()) {
            Double combinedBalance = entry.getValue();
            if (balances.get(entry.getKey()) != null) {
                combinedBalance = Double.valueOf(balances.get(entry.getKey()) + entry.getValue());
            }
            balances.put(entry.getKey(), combinedBalance);
        }

        return balances;
    }

    private void refreshInvestments() {
        if (model.getInvestmentsAccountStatus() == null) {
            // The loading flag stops a second request while one is pending. It is set right after
            // the request is issued.
            if (!model.isLoadingAccoutStatus()) {
                gwService.getInvestmentsAccountStatus();
                progressBar.setVisibility(View.VISIBLE);
                model.setLoadingAccoutStatus(true);
            }
        } else {
            loadPortfolioPerformance();
        }
    }

    private Map<String, Double> createEmptyBalances() {
        Map<String, Double> balances = new HashMap<>();
        balances.put("ZAR", 0.00);
        balances.put("BWP", 0.00);
        balances.put("GBP", 0.00);
        balances.put("EUR", 0.00);
        balances.put("AUD", 0.00);
        balances.put("USD", 0.00);
        return balances;
    }

    private void checkFirstRun() {
        // The flag defaults to true, so the popup appears only while the flag has never been
        // written.
        boolean cardLimit = getContext().getSharedPreferences(
                "PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("isFirstRun", true);
        if (cardLimit) {
            showCardLimitPopup();
        }
        // Cleared on every call. commit writes synchronously, so a following call already reads
        // false.
        getContext().getSharedPreferences(
                "PREFERENCE",
                Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstRun", false)
                .commit();
    }

    // Sorts all cards into groups of four and adds the first card of each group to the card list.
    private void groupVirtualCards() {
        ArrayList<VirtualCard> result = new ArrayList<>();
        // Starts from the current cards, which must not be null. With no allCards the list is only
        // copied and cardsByType stays empty.
        result.addAll(cards);

        cardsByType = new HashMap<>();

        List<VirtualCard> primary = new ArrayList<>();
        List<VirtualCard> credit = new ArrayList<>();
        List<VirtualCard> debit = new ArrayList<>();
        List<VirtualCard> virtual = new ArrayList<>();

        // Example: with 10 sorted cards, key 0 holds indices 0 to 3, key 1 holds 4 to 7, key 2
        // holds 8 and 9, and key 3 is empty. Indices 0, 4 and 8 are appended after the existing
        // cards.
        if (allCards != null && !allCards.isEmpty()) {
            // Sorts allCards in place, so its order changes for every holder of this list.
            Collections.sort(allCards, new VirtualCardComparator());
            for (int i = 0; i < allCards.size(); i++) {
                if (i < 4) {
                    primary.add(allCards.get(i));
                } else if (i < 8) {
                    credit.add(allCards.get(i));
                } else if (i < 12) {
                    debit.add(allCards.get(i));
                } else {
                    virtual.add(allCards.get(i));
                }
            }
            for (int i = 0; i < allCards.size(); i += 4) {
                result.add(allCards.get(i));
            }
            cardsByType.put(0, primary);
            cardsByType.put(1, credit);
            cardsByType.put(2, debit);
            cardsByType.put(3, virtual);
        }
        cards = result;
    }

    /**
     * The status match is exact and case-sensitive, and a null status throws. The other three
     * counters follow the same rule.
     */
    private int countFailedBeneficiaryAssessments(BeneficiarySanctionAssessments[] assessments) {
        int count = 0;
        for (int i = 0; i < assessments.length; i++) {
            if (assessments[i].getStatus().equals("FAILED")) {
                count++;
            }
        }
        return count;
    }

    private void handleGlobalUserStatus() {
        if (model.getGlobalUserStatus() != null) {
            switch (model.getGlobalUserStatus().getStatus()) {
                case "ONBOARDED":
                    showLoadedState();
                    break;
                case "PENDING":
                    showPartialState();
                    break;
                // Any status other than ONBOARDED or PENDING, including an unknown one, shows the
                // welcome state.
                default:
                    showWelcomeState();
            }
        } else {
            // With no status yet, only a request is made and no state is shown.
            gwService.getGlobalUserStatus();
        }

    }

    private int countFailedPaymentAssessments(PaymentSanctionAssessments[] assessments) {
        int count = 0;
        for (int i = 0; i < assessments.length; i++) {
            if (assessments[i].getStatus().equals("FAILED")) {
                count++;
            }
        }
        return count;
    }

    private void trackScreenAnalytics() {
        String pageName;
        HashMap<String, String> map = null;
        if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
            if (model.getGlobalDKYCUser() != null && model.getGlobalDKYCUser().getEftReferenceCode() != null) {
                walletId = model.getGlobalDKYCUser().getEftReferenceCode();
                pageName = getString(R.string.tagging_globalview_screen);
                Log.d("Fragment_GlobalView", "trackAnalyticsPage: corvin itagging " + pageName + " walletId: TESTING_WALLET_ID");
                map = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), walletId);
            } else {
                gwService.getGlobalUserProfile();
            }
        } else {
            // After this branch this.uuid is never null; a missing user gives an empty string.
            String uuid = model.getUser() != null ? model.getUser().getRegistrationId() : "";
            this.uuid = uuid;
            if (uuid != null) {
                if (uuid != "") {
                    uuid.replaceAll("-", "");
                }
            } else {
                this.uuid = "";
            }
            pageName = getString(R.string.tagging_globalview_screen);
            Log.d("Fragment_GlobalView", "trackAnalyticsPage: corvin itagging " + pageName + " UUID: TESTING_UUID");
            map = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), this.uuid);
        }
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_globalview_screen), map);
    }

    private int countSuccessfulBeneficiaryAssessments(BeneficiarySanctionAssessments[] assessments) {
        int count = 0;
        for (int i = 0; i < assessments.length; i++) {
            if (assessments[i].getStatus().equals("SUCCESS")) {
                count++;
            }
        }
        return count;
    }

    /**
     * The six fields are reset first so repeated calls do not accumulate. Any card currency other
     * than USD, GBP, AUD, EUR or BWP is added to zarBalance.
     */
    private void calculateBalances(List<VirtualCard> cards, List<Wallet> localWallets) {
        usdBalance = 0.0;
        zarBalance = 0.0;
        eurBalance = 0.0;
        gbpBalance = 0.0;
        audBalance = 0.0;
        bwpBalance = 0.0;
        if (model.getVirtualCards() != null) {
            for (VirtualCard card: model.getVirtualCards()){
                if (card.getCurrency().equals("USD")){
                    usdBalance += card.getBalance();
                }
                else if (card.getCurrency().equals("GBP")){
                    gbpBalance += card.getBalance();
                }
                else if (card.getCurrency().equals("AUD")){
                    audBalance += card.getBalance();
                }
                else if (card.getCurrency().equals("EUR")){
                    eurBalance += card.getBalance();
                }
                else if (card.getCurrency().equals("BWP")){
                    bwpBalance += card.getBalance();
                }
                else {
                    zarBalance += card.getBalance();
                }
            }
        }
        usdBalance += Double.valueOf(model.getWalletByCurrency("USD").getBalance());
        if(model.getUsdPortfolioAccountStatus() != null) {
            // With a portfolio status, the card-plus-wallet sum above is replaced, not added to,
            // by the combined balance for USD. GBP and EUR follow the same rule below.
            usdBalance = getCombinedBalance("USD", usdBalance);
            model.setUsdPortfolioBalance(usdBalance);
        }

        gbpBalance += Double.valueOf(model.getWalletByCurrency("GBP").getBalance());
        if(model.getGbpPortfolioAccountStatus() != null) {
            gbpBalance = getCombinedBalance("GBP", gbpBalance);
            model.setGbpPortfolioBalance(gbpBalance);
        }

        eurBalance += Double.valueOf(model.getWalletByCurrency("EUR").getBalance());
        if(model.getEurPortfolioAccountStatus() != null) {
            eurBalance = getCombinedBalance("EUR", eurBalance);
            model.setEurPortfolioBalance(eurBalance);
        }

        zarBalance += Double.valueOf(model.getWalletByCurrency("ZAR").getBalance());
        audBalance += Double.valueOf(model.getWalletByCurrency("AUD").getBalance());
        bwpBalance += Double.valueOf(model.getWalletByCurrency("BWP").getBalance());
    }

    private int countSuccessfulPaymentAssessments(PaymentSanctionAssessments[] assessments) {
        int count = 0;
        for (int i = 0; i < assessments.length; i++) {
            if (assessments[i].getStatus().equals("SUCCESS")) {
                count++;
            }
        }
        return count;
    }

    private void setupVirtualCardButtons() {

        viewVirtualCardBUtton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWalletAction(true,false);
            }
        });
        createVirtualCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWalletAction(true,true);
            }
        });
    }

}
