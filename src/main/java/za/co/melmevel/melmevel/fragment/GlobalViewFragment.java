package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import za.co.melmevel.melmevel.CardWalletListener;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.AssessmentFailedActivity;
import za.co.melmevel.melmevel.activity.CardWalletActivity;
import za.co.melmevel.melmevel.activity.HomeActivity;
import za.co.melmevel.melmevel.activity.OrderCardActivity;
import za.co.melmevel.melmevel.activity.VirtualCardActivity;
import za.co.melmevel.melmevel.adapter.GlobalViewActionListener;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.util.MultiLinkSpan;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiarySanctionAssessments;
import za.co.melmevel.melmevel.domain.GlobalViewIndicativeRateModel;
import za.co.melmevel.melmevel.domain.InvestmentPortfolioPerformance;
import za.co.melmevel.melmevel.domain.PaymentSanctionAssessments;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.service.AssesmentSeenID;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Fragment behind the global view screen. It switches between welcome, partial and loaded layouts,
 * runs the currency calculator, sorts virtual cards and wallets, and handles the dialogs for
 * sanction assessment results.
 */
public class GlobalViewFragment extends BaseFragment implements Validator.ValidationListener, GlobalViewActionListener,
        MultiLinkSpan.MultiLinkListener {

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    private CardWalletListener transactionListener;
    private String refNo;
    private String currencyCode;
    private String uuid;
    public LabelIndex selectedBuyCurrency;
    String[] currencySymbols;
    public String[] globalStatuses;
    int selectedInputPosition;
    private InvestmentPortfolioPerformance portfolioPerformance;
    private ArrayList<LabelIndex> currencyItems;
    private boolean gbpPortfolioPending;
    private Wallet selectedWallet;
    private boolean eurPortfolioPending;
    private String inputCurrency;
    private String portfolioCurrency;
    private ArrayList<LabelIndex> buyCurrencyOptions;
    private ArrayList<LabelIndex> buyCurrencies;
    private NumberFormattedEditText inputAmount;
    private NumberFormattedEditText buyAmount;
    private Validator validator;
    private Spinner buyCurrencySpinner;
    private Spinner sellCurrencySpinner;
    private String buyCurrency;
    private ProgressBar progressBar;
    private Quote quote;
    private LabelIndex botswanaCurrency;
    private TextView recipientCurrencyTV;
    private TextView buyAmountTV;
    private LabelIndex selectedSellCurrency;
    private TextView buyAmountBalanceTV;
    private String walletId;
    private Dialog dialog;
    @BindView(R.id.calculate)
    Button calculateCurrency;
    @BindView(R.id.btn_hyperwallet_card_link)
    Button cardLinkButton;
    @BindView(R.id.globalview_card_order_button)
    Button cardOrderButton;
    @BindView(R.id.globalview_card_view_button)
    Button cardViewButton;
    @BindView(R.id.activatevirtualcardBUtton)
    Button createVirtualCardButton;
    private AssesmentSeenID beneficiarySanctionAssessment;
    private PositionListener positionListener;
    private int selectedCardPosition;
    private ArrayList<VirtualCard> cards;
    @BindView(R.id.global_view_cards_frame)
    FrameLayout globalViewCardsFrameLayout;
    @BindView(R.id.globalview_cards)
    LinearLayout globalViewCardsLayout;
    @BindView(R.id.global_view_shares_widget)
    FrameLayout globalViewSharesWidget;
    @BindView(R.id.globalview_welcome_subtitle_text)
    TextView globalViewWelcomeTileMessage;
    @BindView(R.id.globalview_currency_calculator_layout)
    LinearLayout globalviewCurrencyCalculatorLayout;
    @BindView(R.id.indicative_rate_pager)
    ViewPager globalviewIndicativeRateTile;
    @BindView(R.id.indicative_rate_pager_info)
    CirclePageIndicatorWithoutTouch globalviewIndicativeRateTileCrumbs;
    @BindView(R.id.globalview_wallet)
    LinearLayout globalviewWalletLayout;
    @BindView(R.id.globalview_welcome_image)
    ImageView globalviewWelcomeImage;
    @BindView(R.id.globalview_learn_more_text)
    TextView globalviewWelcomeLearnMoreMessage;
    @BindView(R.id.globalviewWelcomeState)
    CardView globalviewWelcomeState;
    @BindView(R.id.globalview_status_image)
    ImageView globalviewWelcomeStatusImageView;
    @BindView(R.id.globalview_status)
    RelativeLayout globalviewWelcomeStatusLayout;
    @BindView(R.id.globalview_status_text)
    TextView globalviewWelcomeStatusTextView;
    @BindView(R.id.globalview_welcome_heading_text)
    TextView globalviewWelcomeTileHeading;
    private ArrayList<VirtualCard> digitalCards;
    private ArrayList<VirtualCard> allCards;
    @BindView(R.id.indicative_rate_widget_empty_state)
    CardView indicativeRateWidgetEmptyStateCardView;
    @BindView(R.id.global_view_card_frame)
    FrameLayout infoCardsLayout;
    private VirtualCard pendingCard;
    private VirtualCard digitalCard;
    private ArrayList<Wallet> wallets;
    private Wallet usdWallet;
    private Wallet zarWallet;
    private HomeActivity hostActivity;
    private List<GlobalViewIndicativeRateModel> digitalTiles;
    private HashMap<Integer, List<VirtualCard>> cardsByType;
    @BindView(R.id.reset)
    Button resetCalculator;
    private VirtualCard card;
    private VirtualCard secondVirtualCard;
    @BindView(R.id.tv_input_enter_amount2)
    TextView tvInputEnterAmount;
    @BindView(R.id.tv_output_enter_amount2)
    TextView tvOutputEnterAmount;
    private TextView investmentGain;
    private TextView investmentCapital;
    @BindView(R.id.viewVirtualCardBUtton)
    Button viewVirtualCardBUtton;
    @BindView(R.id.welcomeTileButton)
    LinearLayout welcomeTileButton;
    @BindView(R.id.welcomeTileButtonImage)
    ImageView welcomeTileButtonImage;
    @BindView(R.id.welcomeTileButtonText)
    TextView welcomeTileButtonText;
    private Map<String, Double> currencyBalances = new HashMap<>();
    private int loadCount;
    private boolean crumbsHidden;
    private double usdBalance;
    private double zarBalance;
    private double gbpBalance;
    private double eurBalance;
    private double audBalance;
    private double bwpBalance;
    private int activeCount;
    private boolean portfolioLoading;

    /**
     * Every balance starts at 0.0, and portfolioLoading starts true, so the portfolio counts as
     * loading until something clears the flag.
     */
    public GlobalViewFragment() {
        new HashMap<>();
        loadCount = 0;
        crumbsHidden = false;
        usdBalance = 0.0;
        zarBalance = 0.0;
        gbpBalance = 0.0;
        eurBalance = 0.0;
        audBalance = 0.0;
        bwpBalance = 0.0;
        activeCount = 0;
        portfolioLoading = true;
    }


    /**
     * Checks if an amount is valid.
     *
     * @param view The view containing the amount to be checked.
     * @return True if the amount is valid, false otherwise.
     */
    private boolean isValidAmount(View view) {
        EditText amountEditText = (EditText) view;
        // Empty text is invalid. Commas are stripped before parsing, so "1,250.50" becomes 1250.5
        // and passes. Anything below 1, such as "0.75" or "0", fails.
        if (amountEditText.getText().length() != 0) {
            // Text that is still not a number after comma removal makes Double.valueOf throw
            // NumberFormatException instead of returning false.
            double inputAmount = Double.valueOf(amountEditText.getText().toString().replaceAll(",", ""));
            if (inputAmount < 1) {
                return false;
            } else {
                return true;
            }
        } else
            return false;
    }


    /**
     * Handles the beneficiary assessment process.
     * @param beneficiarySanctionAssessment The beneficiary sanction assessment object.
     * @param dialog The dialog showing the assessment.
     * @param lytRoot The clicked view.
     */
    private void handleBeneficiaryAssessment(BeneficiarySanctionAssessments beneficiarySanctionAssessment, final Dialog dialog, View lytRoot) {
        // Status must be non-null. A status other than SUCCESS or FAILED leaves the dialog open
        // and sends no seen update.
        if (beneficiarySanctionAssessment.getStatus().equals("SUCCESS")) {
            dialog.dismiss();
            // The seen update always passes the fragment's stored beneficiarySanctionAssessment
            // field, not the parameter that shares its name.
            gwService.updateBeneficiarySanctionAssessmentSeen(this.beneficiarySanctionAssessment);
        } else if (beneficiarySanctionAssessment.getStatus().equals("FAILED")) {
            // On FAILED the failure screen is started before the assessment is marked seen and the
            // dialog is dismissed.
            Intent intent = new Intent(getActivity(), AssessmentFailedActivity.class);
            startActivity(intent);
            gwService.updateBeneficiarySanctionAssessmentSeen(this.beneficiarySanctionAssessment);
            dialog.dismiss();
        }

    }

    /**
     * Handles the beneficiary assessment fetch process.
     *
     * @param beneficiarySanctionAssessment The beneficiary sanction assessment object.
     * @param dialog                        The dialog showing the assessment.
     * @param lytRoot                       The clicked view.
     */
    private void handleBeneficiaryAssessmentFetch(BeneficiarySanctionAssessments beneficiarySanctionAssessment, final Dialog dialog, View lytRoot) {
        if (beneficiarySanctionAssessment.getStatus().equals("SUCCESS")) {

            gwService.updateBeneficiarySanctionAssessmentSeen(this.beneficiarySanctionAssessment);
            // The progress bar is made visible before the beneficiary request is sent.
            progressBar.setVisibility(View.VISIBLE);
            Beneficiary beneficiaryNew = new Beneficiary();
            // Only the id from the assessment is copied into the new Beneficiary used for the
            // request.
            beneficiaryNew.setId(beneficiarySanctionAssessment.getBeneficiary_id());
            gwService.getBeneficiary(beneficiaryNew);
            gwService.updateBeneficiarySanctionAssessmentSeen(this.beneficiarySanctionAssessment);
            dialog.dismiss();
        } else if (beneficiarySanctionAssessment.getStatus().equals("FAILED")) {
            dialog.dismiss();
            gwService.updateBeneficiarySanctionAssessmentSeen(this.beneficiarySanctionAssessment);
        }

    }

    /**
     * Handles the payment assessment process.
     * @param paymentSanctionAssessment The payment sanction assessment object.
     * @param dialog The dialog showing the assessment.
     * @param lytRoot The clicked view.
     */
    private void handlePaymentAssessment(PaymentSanctionAssessments paymentSanctionAssessment, final Dialog dialog, View lytRoot) {
        if (paymentSanctionAssessment.getStatus().equals("SUCCESS")) {
            dialog.dismiss();
            // The payment path also marks the stored beneficiary assessment field as seen. No id
            // from the payment assessment is passed.
            gwService.updateBeneficiarySanctionAssessmentSeen(beneficiarySanctionAssessment);
        } else if (paymentSanctionAssessment.getStatus().equals("FAILED")) {
            Intent intent = new Intent(getActivity(), AssessmentFailedActivity.class);
            startActivity(intent);
            gwService.updateBeneficiarySanctionAssessmentSeen(beneficiarySanctionAssessment);
            dialog.dismiss();
        }

    }

    /**
     * Collects the ids of the given payment sanction assessments.
     */
    private String[] getAssessmentIds(PaymentSanctionAssessments[] paymentSanctionAssessment) {
        // An empty input gives an empty array, and a null input throws. Ids keep the same order as
        // the assessments.
        String[] ids = new String[paymentSanctionAssessment.length];
        for (int i = 0; i < paymentSanctionAssessment.length; i++) {
            ids[i] = paymentSanctionAssessment[i].getId();
        }
        return ids;
    }


    private void updateAnalyticsPrivacy() {
        // A null model leaves the privacy status unchanged. OPT_IN is set only when consent is
        // explicitly true. False consent or missing preferences give UNKNOWN, and null consent
        // inside present preferences changes nothing.
        if (model != null) {
            if (model.getUserKycPreferences() != null) {
                if (model.getUserKycPreferences().isAnalyticsConsent() != null) {
                    if (model.getUserKycPreferences().isAnalyticsConsent()) {
                        MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN);
                    } else {
                        MobileCore.setPrivacyStatus(MobilePrivacyStatus.UNKNOWN);
                    }
                }
            } else {
                MobileCore.setPrivacyStatus(MobilePrivacyStatus.UNKNOWN);
            }

        }
    }

    /**
     * Dismisses the assessment dialog and updates the beneficiary sanction assessment.
     * @param dialog The dialog to be dismissed.
     * @param lytRoot The clicked view.
     */
    private void dismissAssessmentDialog(Dialog dialog, View lytRoot) {
        dialog.dismiss();
        gwService.updateBeneficiarySanctionAssessmentSeen(beneficiarySanctionAssessment);
    }


    /**
     * Loads the portfolio performance data based on the user's investment account status.
     * If the USD investment is active, it retrieves the monthly portfolio performance in USD.
     * If the GBP investment is active and no portfolio currency is chosen yet, it retrieves the monthly portfolio performance in GBP,
     * otherwise GBP is marked as pending.
     * If the EUR investment is active and no portfolio currency is chosen yet, it retrieves the monthly portfolio performance in EUR,
     * otherwise EUR is marked as pending.
     */
    private void loadPortfolioPerformance() {
        // USD is checked first and assigns portfolioCurrency unconditionally, so only one currency
        // is requested. With USD and EUR both active, USD is fetched and eurPortfolioPending
        // becomes true. getInvestmentsAccountStatus() must be non-null.
        if (model.getInvestmentsAccountStatus().getUsdInvestmentStatus() != null) {
            if (model.getInvestmentsAccountStatus().getUsdInvestmentStatus().equals("ACTIVE")) {
                portfolioCurrency = "USD";
                gwService.getPortfolioPerformanceByCurrency("MONTH", "USD");
                portfolioLoading = true;
            }
        }
        if (model.getInvestmentsAccountStatus().getGbpInvestmentStatus() != null) {
            if (model.getInvestmentsAccountStatus().getGbpInvestmentStatus().equals("ACTIVE")) {
                // Null and "" both count as no currency chosen. portfolioCurrency is never cleared
                // here, so on a later call a currency set earlier turns GBP and EUR into pending
                // even when USD is inactive.
                if (portfolioCurrency == null || portfolioCurrency.equals("")) {
                    portfolioCurrency = "GBP";
                    gwService.getPortfolioPerformanceByCurrency("MONTH", "GBP");
                    portfolioLoading = true;
                } else
                    gbpPortfolioPending = true;
            }
        }

        if (model.getInvestmentsAccountStatus().getEurInvestmentStatus() != null) {
            if (model.getInvestmentsAccountStatus().getEurInvestmentStatus().equals("ACTIVE")) {
                if (portfolioCurrency == null || portfolioCurrency.equals("")) {
                    portfolioCurrency = "EUR";
                    gwService.getPortfolioPerformanceByCurrency("MONTH", "EUR");
                    portfolioLoading = true;
                } else

                    eurPortfolioPending = true;
            }
        }


    }


    /**
     * Populates the currency options for the currency calculator.
     *
     * <p>This method creates new lists of LabelIndex objects from the model's buy and sell currency
     * options, stores them in buyCurrencyOptions and buyCurrencies and then sets up the calculator.</p>
     */

    private void populateCurrencyOptions() {
        // Both lists are rebuilt on every call, so repeated calls replace the entries rather than
        // append to them. buyCurrencies holds entries built from the sell currency options.
        buyCurrencyOptions = new ArrayList<>();
        buyCurrencies = new ArrayList<>();
        for (Choice b : model.getBuyCurrencyOptions()) {
            LabelIndex labelIndex = new LabelIndex(b.getDisplayName(), getFlagResourceId(b.getDisplayName()));
            buyCurrencyOptions.add(labelIndex);
        }
        for (Choice b : model.getSellCurrencyOptions()) {
            LabelIndex labelIndex = new LabelIndex(b.getDisplayName(), getFlagResourceId(b.getDisplayName()));
            buyCurrencies.add(labelIndex);
        }
        // The calculator is set up only after both lists are filled.
        initCurrencyCalculator();
    }

    /**
     * Calculates the sum of balances for each currency in the model's virtual cards.
     *
     * @return A map containing the sum of balances for each currency.
     */
    private Map<String, Double> sumCardBalancesByCurrency() {
        // Every known code is seeded with 0.0, so get() never returns null inside the switch. BWP
        // is seeded, but no case adds to it, so it stays 0.0.
        Map<String, Double> balances = new HashMap<>();
        balances.put("USD", 0.0);
        balances.put("ZAR", 0.0);
        balances.put("GBP", 0.0);
        balances.put("EUR", 0.0);
        balances.put("AUD", 0.0);
        balances.put("BWP", 0.0);

        if (model.getVirtualCards() != null) {
            for (VirtualCard virtualCard : model.getVirtualCards()) {
                String currency = virtualCard.getCurrency();
                // A card with a null currency makes the switch throw NullPointerException. Unknown
                // codes are ignored. Two USD cards with balances 10.5 and 4.5 give USD = 15.0.
                switch (currency) {
                    case "USD":
                        balances.put("USD", balances.get("USD") + virtualCard.getBalance());
                        break;
                    case "ZAR":
                        balances.put("ZAR", balances.get("ZAR") + virtualCard.getBalance());
                        break;
                    case "GBP":
                        balances.put("GBP", balances.get("GBP") + virtualCard.getBalance());
                        break;
                    case "EUR":
                        balances.put("EUR", balances.get("EUR") + virtualCard.getBalance());
                        break;
                    case "AUD":
                        balances.put("AUD", balances.get("AUD") + virtualCard.getBalance());
                        break;
                    default:
                        break;
                }
            }
        }

        return balances;
    }

    /**
     * Sorts the active virtual cards into physical, forex and digital lists,
     * or requests the cards when none are loaded yet.
     */
    private void splitVirtualCards() {
        // When no cards are loaded yet, a fetch is started and the activity flag is set. The three
        // lists keep whatever they held before.
        if (model.getVirtualCards() != null) {
            cards = new ArrayList<>();
            digitalCards = new ArrayList<>();
            allCards = new ArrayList<>();
            for (VirtualCard virtualCard : model.getVirtualCards()
            ) {
                // Inactive cards are skipped. Physical cards whose type equals the forex_caps
                // string go to allCards, other physical cards go to cards, and non-physical cards
                // go to digitalCards.
                if (virtualCard.getIs_active()) {
                    if (virtualCard.isPhysical())
                        if (virtualCard.getType().equals(getResources().getString(R.string.forex_caps)))
                            allCards.add(virtualCard);
                        else
                            cards.add(virtualCard);
                    else
                        digitalCards.add(virtualCard);
                }
            }
            // Grouping runs only after all three lists are rebuilt.
            groupVirtualCards();
        } else {
            gwService.getVirtualCards();
            setActivityFlag(true);
        }
    }


    /**
     * Displays the welcome state of the global view screen.
     * Shows the welcome tile and hides the indicative rates, the currency calculator and the shares widget.
     * Shows the wallet layout with empty balances.
     */
    private void showWelcomeState() {
        // Set visibility and text for the welcome state elements
        globalviewWelcomeState.setVisibility(View.VISIBLE);
        globalviewIndicativeRateTile.setVisibility(View.GONE);
        globalviewWelcomeTileHeading.setText(getContext().getResources().getString(R.string.globalview_welcome_heading_text_welcome_welcome));
        globalViewWelcomeTileMessage.setText(getResources().getString(R.string.globalview_welcome_subtitle_text_welcome_welcome));
        welcomeTileButton.setTag("welcome");
        welcomeTileButtonText.setText(getResources().getString(R.string.get_started_exclamation));
        welcomeTileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_background));

        // Hide the status-related views
        globalviewWelcomeStatusLayout.setVisibility(View.GONE);
        globalviewWelcomeImage.setVisibility(View.VISIBLE);
        globalviewIndicativeRateTileCrumbs.setVisibility(View.GONE);
        globalviewIndicativeRateTile.setVisibility(View.GONE);
        // Records that the rate crumbs are hidden in the welcome state.
        crumbsHidden = true;
        globalviewCurrencyCalculatorLayout.setVisibility(View.GONE);
        globalViewSharesWidget.setVisibility(View.GONE);

        clearWalletViews();

        LinearLayout walletLinearLayout = globalviewWalletLayout.findViewById(R.id.walletLayout);
        ProgressBar walletProgressBar = globalviewWalletLayout.findViewById(R.id.walletWidgetProgress);
        walletLinearLayout.setVisibility(View.VISIBLE);
        // The welcome state loads nothing, so the wallet list is shown with its progress bar
        // hidden, and the empty balances are added after the old wallet views are cleared.
        walletProgressBar.setVisibility(View.GONE);

        // Create empty balances
        createEmptyBalances();
    }


    /**
     * Displays the loaded state of the user's global view.
     * Stores the user's global status and sets up the indicative rate tiles.
     * Hides the welcome state and status views and shows the rates, calculator, cards and shares widgets.
     * Sets up the investment widget and the currency calculator.
     */
    private void showLoadedState() {
        // Retrieve the user's global status
        currencyCode = model.getGlobalUserStatus().getStatus();

        // Set up indicative rate tiles
        if (model.getLatestRates() != null) {
            // Tiles are built at once from cached rates. Otherwise rates are requested, and the
            // tiles are left untouched here.
            setupIndicativeRateTiles();
        } else {
            gwService.getLatestRates();
        }

        // Hide the welcome state and status views, show the rate, calculator, cards and shares widgets
        globalviewWelcomeState.setVisibility(View.GONE);
        globalviewIndicativeRateTile.setVisibility(View.VISIBLE);
        globalviewIndicativeRateTileCrumbs.setVisibility(View.VISIBLE);
        globalviewWelcomeStatusLayout.setVisibility(View.GONE);
        globalviewCurrencyCalculatorLayout.setVisibility(View.VISIBLE);
        globalViewCardsLayout.setVisibility(View.VISIBLE);
        // Virtual cards are requested on every entry to the loaded state, even when the model
        // already holds them.
        gwService.getVirtualCards();
        globalViewSharesWidget.setVisibility(View.VISIBLE);
        FragmentTransaction investmentTransaction = getActivity().getSupportFragmentManager().k();
        // Each call creates a new InvestmentWidgetFragment instance for the
        // globalview_investment_widget container.
        investmentTransaction.r(R.id.globalview_investment_widget, new InvestmentWidgetFragment());
        investmentTransaction.i();
        gwService.getLatestInvestmentIndicators();
        setUpCalculatorTile();
    }


    /**
     * Displays the partial state of the UI, hiding certain elements and showing others based on the current state of the model.
     */
    private void showPartialState() {
        // Hide welcome state elements
        globalviewWelcomeState.setVisibility(View.GONE);

        // Show indicative rate tile and its crumbs
        globalviewIndicativeRateTile.setVisibility(View.VISIBLE);
        globalviewIndicativeRateTileCrumbs.setVisibility(View.VISIBLE);

        // Check if latest rates are available in the model
        if (model.getLatestRates() == null) {
            // If not, call the service to get the latest rates
            gwService.getLatestRates();
            // Unlike the loaded state, the partial state also sets the activity flag while rates
            // are fetched.
            setActivityFlag(true);
        } else {
            // If available, set up the indicative rate tiles
            setupIndicativeRateTiles();
        }
        globalViewSharesWidget.setVisibility(View.GONE);
        LinearLayout walletLinearLayout = globalviewWalletLayout.findViewById(R.id.walletLayout);
        ProgressBar walletProgressBar = globalviewWalletLayout.findViewById(R.id.walletWidgetProgress);
        // The partial state shows rates but hides the calculator and shares widget, and it shows
        // empty wallet balances.
        globalviewCurrencyCalculatorLayout.setVisibility(View.GONE);

        clearWalletViews();
        createEmptyBalances();
        walletLinearLayout.setVisibility(View.VISIBLE);
        walletProgressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the BWP wallet row in the wallet layout.
     * It sets the visibility of zarWalletLayoutLast to VISIBLE,
     * sets its alpha to 0.5, and updates the text of the amount TextView.
     */
    private void showBotsWalletLabel() {
        // Find the RelativeLayout with the id zarWalletLayoutLast in the wallet layout
        RelativeLayout rl7 = globalviewWalletLayout.findViewById(R.id.zarWalletLayoutLast);

        // Set the visibility of the RelativeLayout to VISIBLE
        rl7.setVisibility(View.VISIBLE);

        // Set the alpha of the RelativeLayout to 0.5
        rl7.setAlpha(0.5f);

        // Find the TextViews with the ids globalview_wallets_bots and botsTitle in the wallet layout
        TextView amountBOTs = globalviewWalletLayout.findViewById(R.id.globalview_wallets_bots);
        // currencySymbols must have at least six entries, and the formatted amount must be
        // non-empty. The first character of the formatted amount is dropped, so "X12.00" keeps
        // "12.00". Only index 0 of the result, the first character of the symbol, is coloured
        // blue. The row is drawn at half alpha.
        TextView zarLabel = globalviewWalletLayout.findViewById(R.id.botsTitle);

        // Format the bwpBalance to the currency "BWP"
        String amount = formatCurrency("BWP", bwpBalance);

        // Create a SpannableString with the currency symbol and the amount without its first character
        SpannableString ss1 = new SpannableString(currencySymbols[5] + " " + amount.substring(1));

        // Colour the first character blue
        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the SpannableString as the text of the amount TextView
        amountBOTs.setText(ss1);
    }

    /**
     * Splits a camel case string into separate words with spaces between them.
     *
     * @param str - The string to be split.
     * @return The split string.
     */
    private String splitCamelCase(String str) {
        // Example of a camel case string: "helloWorld"
        // Use regular expression to match camel case pattern and add spaces
        str = str.replaceAll("(.)([A-Z])", "$1 $2");
        // Return the string with spaces
        return str;
    }

    /**
     * Submits a quote for the buy and sell amounts and currencies.
     * Disables input fields and buttons, and updates the UI accordingly.
     * Creates a new quote object with the provided values and requests a quote rate.
     */
    private void submitQuote() {
        // Disable input fields and buttons
        inputAmount.setEnabled(false);
        // Inputs are locked before the quote is built, so the values read below are the ones sent.
        // The reset button is styled as the active control.
        buyAmount.setEnabled(false);
        buyCurrencySpinner.setEnabled(false);
        sellCurrencySpinner.setEnabled(false);
        calculateCurrency.setEnabled(false);

        // Update the UI to indicate that the calculate currency button is disabled
        calculateCurrency.setBackground(getResources().getDrawable(R.drawable.background_title_header_color));
        resetCalculator.setBackground(getResources().getDrawable(R.drawable.blue_background));

        // Create a new quote object with the provided values
        quote = new Quote();
        // Amounts are sent as the string form of the fields' values. The sell currency comes from
        // inputCurrency and the buy currency from buyCurrency, so both must be set before this
        // runs.
        quote.setBuyAmount(buyAmount.getValue().toString());
        quote.setBuyCurrency(buyCurrency);
        quote.setSellCurrency(inputCurrency);
        quote.setSellAmount(inputAmount.getValue().toString());

        // Request a quote rate using the provided values
        requestQuoteRate(quote);
    }


    /**
     * Opens either the virtual card or wallet action based on whether it is virtual or physical and whether it is to be created
     * @param virtual A boolean indicating whether a virtual card is meant
     * @param create A boolean indicating whether the virtual card or wallet should be created
     */

    private void openWalletAction(boolean virtual, boolean create) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("virtual", virtual);
        bundle.putSerializable("create", create);
        bundle.putSerializable("wallets", wallets);
        bundle.putSerializable("isABotsUser", isExemptUser());
        Wallet wallet = new Wallet();

        // The listener is replaced on every call and writes the chosen card or wallet straight
        // into the model.
        transactionListener = new CardWalletListener() {
            @Override
            public void onCardChosen(VirtualCard card) {
                model.setTransactionalCard(card);
            }

            @Override
            public void onWalletChosen(Wallet wallet) {
                model.setTransactionalWallet(wallet);
            }
        };
        // This condition reduces to !create. Both non-create cases open CardWalletActivity with
        // zarWallet, whatever the value of virtual.
        if (virtual && !create || !create && !virtual) {
            Intent intent = new Intent(getContext(), CardWalletActivity.class);
            transactionListener.onWalletChosen(zarWallet);
            intent.putExtra("card_wallet", zarWallet);
            startActivity(intent);
        } else if (create && virtual) {
            // Exempt users add the virtual card against usdWallet. Everyone else uses zarWallet.
            if (isExemptUser()) {
                Intent intent = new Intent(getContext(), VirtualCardActivity.class);
                intent.putExtra("EXTRA_SELECTED_WALLET", usdWallet);
                intent.putExtra("VIRTUAL_CARD_ACTION", "add");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), VirtualCardActivity.class);
                intent.putExtra("EXTRA_SELECTED_WALLET", zarWallet);
                intent.putExtra("VIRTUAL_CARD_ACTION", "add");
                startActivity(intent);
            }
        } else {
            // A physical card order sets usdWallet as the transactional wallet. The extra passed
            // is the string "BWP", not a Wallet object.
            Intent intent = new Intent(getContext(), OrderCardActivity.class);
            transactionListener.onWalletChosen(usdWallet);
            intent.putExtra("EXTRA_SELECTED_WALLET", "BWP");
            startActivity(intent);
        }
    }
}
