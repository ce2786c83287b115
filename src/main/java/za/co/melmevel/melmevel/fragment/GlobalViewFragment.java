/*
 * Runs the dashboard's global view. From the model's global user status it draws a welcome,
 * partial or loaded layout. It then fills the indicative-rate tiles, the wallet balances, the
 * physical and virtual card rows and a two-spinner quote calculator. Requests go out through
 * gwService, and @Subscribe handlers store each reply on the shared model and redraw the widgets
 * that depend on it. calculateBalances must fill the six per-currency totals before
 * updateWalletViews prints them. Sanction handlers keep the latest batch's ids in
 * sanctionAssessment and mark them seen when the user answers. Card-row taps set the model's
 * transactional wallet and card before CardDetailActivity starts.
 */
package za.co.melmevel.melmevel.fragment;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import za.co.melmevel.melmevel.CardWalletListener;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActAAAAA;
import za.co.melmevel.melmevel.activity.ActD;
import za.co.melmevel.melmevel.activity.ActMMM;
import za.co.melmevel.melmevel.activity.ActBB;
import za.co.melmevel.melmevel.activity.ActE;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.activity.CardDetailActivity;
import za.co.melmevel.melmevel.activity.ConfirmPersonalDetailsActivity;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.OrderCardActivity;
import za.co.melmevel.melmevel.activity.SupportActivity;
import za.co.melmevel.melmevel.activity.TopUpInformationActivity;
import za.co.melmevel.melmevel.activity.VirtualCardActivity;
import za.co.melmevel.melmevel.activity.WalletTopUpsActivity;
import za.co.melmevel.melmevel.adapter.ForexGraphCurrencyAdapter;
import za.co.melmevel.melmevel.adapter.GlobalViewPagerAdapter;
import za.co.melmevel.melmevel.adapter.ForexCardAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryAssessmentsResults;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.BeneficiarySanctionAssessments;
import za.co.melmevel.melmevel.domain.GlobalViewIndicativeRateModel;
import za.co.melmevel.melmevel.domain.InvestmentIndicativeRates;
import za.co.melmevel.melmevel.domain.InvestmentPortfolioPerformance;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.P2pInvitation;
import za.co.melmevel.melmevel.domain.PaymentAssessmentsResults;
import za.co.melmevel.melmevel.domain.PaymentSanctionAssessments;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.AssesmentSeenID;
import za.co.melmevel.melmevel.service.event.BeneficiarySanctionAssessmentsEvent;
import za.co.melmevel.melmevel.service.event.CalculateQuoteRateEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentIndicativeRatesEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentPortfolioPerformanceEvent;
import za.co.melmevel.melmevel.service.event.GetLatestRatesEvent;
import za.co.melmevel.melmevel.service.event.GetQuoteOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.service.event.P2pAcceptInvitationEvent;
import za.co.melmevel.melmevel.service.event.PaymentSanctionAssessmentsEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.KycDialog;
import za.co.melmevel.melmevel.util.MultiLinkSpan;
import za.co.melmevel.melmevel.util.SanctionDialog;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.util.VirtualCardComparator;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class GlobalViewFragment extends BaseFragment implements Validator.ValidationListener, GlobalViewPagerAdapter.GlobalViewActionListener,
        MultiLinkSpan.MultiLinkListener {

    /**
     * Rebuilt on every openWalletAction call. Its two callbacks only copy the chosen card or
     * wallet onto the model as the transactional card or wallet, and openWalletAction calls them
     * directly.
     */
    private CardWalletListener transactionListener;
    private String refNo;
    /**
     * showLoadedState stores the global user status string here, for example ONBOARDED, rather
     * than a currency code.
     */
    private String currencyCode;
    /**
     * Set by trackScreenAnalytics for users who are not onboarded: the registration id with its
     * hyphens removed, or empty when there is no user. It is sent as the uuid value of the
     * welcome-tile tagging event, and trackScreenAnalytics does not touch it for onboarded users.
     */
    private String uuid;
    /**
     * Item last chosen in sellCurrencySpinner, which lists buyCurrencyOptions. Only that spinner's
     * selection listener writes it.
     */
    public LabelIndex selectedBuyCurrency;
    /**
     * Loaded from R.array.currency_symbols. It is indexed the way getCurrencySymbol maps codes: 0
     * AUD, 1 GBP, 2 EUR, 3 USD, 4 ZAR, 5 BWP. The array needs at least six entries, and a read
     * before it is loaded fails on a null array.
     */
    String[] currencySymbols;
    /**
     * Status strings from R.array.global_statuses, loaded in onCreateView. clickWelcomeTileButton
     * compares the user's status with entry 0 only.
     */
    public String[] globalStatuses;
    /**
     * Position last picked in buyCurrencySpinner; the spinner listener writes it.
     */
    int selectedInputPosition;
    /**
     * Last portfolio-performance reply. GetPortfolioPerformance files it under portfolioCurrency
     * on the model.
     */
    private InvestmentPortfolioPerformance portfolioPerformance;
    /**
     * Fixed list of AUD, GBP, EUR and USD, plus BWP for exempt users or ZAR for the rest.
     * initCurrencyCalculator uses it only to work out the first positions of the two spinners with
     * indexOf.
     */
    private ArrayList<LabelIndex> currencyItems;
    /**
     * Set when GBP is active but another currency's performance request went first.
     * GetPortfolioPerformance sends the GBP request after that reply and clears the flag.
     */
    private boolean gbpPortfolioPending;
    /**
     * Wallet for a tapped card row's currency, set as the model's transactional wallet before the
     * detail screen opens.
     */
    private Wallet selectedWallet;
    /**
     * Set when EUR is active but another currency went first. It is served after any pending GBP
     * request, one reply at a time.
     */
    private boolean eurPortfolioPending;
    /**
     * Label chosen in buyCurrencySpinner, taken from the buyCurrencies list. submitQuote sends it
     * as the quote's sell currency.
     */
    private String inputCurrency;
    /**
     * Currency of the portfolio-performance request in flight. GetPortfolioPerformance files the
     * reply under it. Null or empty means loadPortfolioPerformance has not yet chosen a first
     * currency.
     */
    private String portfolioCurrency;
    /**
     * Built from model.getBuyCurrencyOptions() and shown in sellCurrencySpinner. The choice made
     * there becomes buyCurrency.
     */
    private ArrayList<LabelIndex> buyCurrencyOptions;
    /**
     * Built from model.getSellCurrencyOptions() and shown in buyCurrencySpinner. The choice made
     * there becomes inputCurrency, the sell side of a quote.
     */
    private ArrayList<LabelIndex> buyCurrencies;
    /**
     * Calculator fields are held in inputAmountEditText and buyAmountField, which
     * initCurrencyCalculator looks up.
     */
    private NumberFormattedEditText inputAmount;
    private NumberFormattedEditText buyAmount;
    private Validator validator;
    private Spinner buyCurrencySpinner;
    private Spinner sellCurrencySpinner;
    /**
     * Label chosen in sellCurrencySpinner. submitQuote sends it as the quote's buy currency.
     */
    private String buyCurrency;
    /**
     * Calculator progress bar, found inside the calculator layout in onCreateView. Most event
     * handlers hide it first, so they rely on onCreateView having run.
     */
    private ProgressBar progressBar;
    /**
     * Last quote built by submitQuote. Its amounts are the two fields' values turned into strings.
     */
    private Quote quote;
    /**
     * Created only for exempt users in initCurrencyCalculator, where it becomes the default
     * position of buyCurrencySpinner.
     */
    private LabelIndex botswanaCurrency;
    private TextView recipientCurrencyTV;
    private TextView buyAmountTV;
    private LabelIndex selectedSellCurrency;
    private TextView buyAmountBalanceTV;
    /**
     * Set by trackScreenAnalytics to the onboarded user's EFT reference code. Tagging events send
     * it as the wallet value and read it when they fire, so an earlier event carries whatever the
     * field held then, null at first.
     */
    private String walletId;
    private Dialog dialog;
    @BindView(R.id.globalview_calculate_currency_button)
    Button calculateCurrency;
    /**
     * The Link, Order and View All buttons are bound here. refreshCards then looks them up again
     * in the cards layout before setupCardButtons attaches their listeners.
     */
    @BindView(R.id.physical_Link_button)
    Button cardLinkButton;
    @BindView(R.id.physical_order_button)
    Button cardOrderButton;
    @BindView(R.id.physical_view_all_button)
    Button cardViewButton;
    /**
     * Create virtual card button. refreshCards looks it up again when virtual cards exist, then
     * setupVirtualCardButtons wires it.
     */
    @BindView(R.id.virtual_create_button)
    Button createVirtualCardButton;
    private PositionListener positionListener;
    private int selectedCardPosition;
    /**
     * Starts as the active physical cards that are not forex. groupVirtualCards then replaces it
     * with those cards followed by every fourth sorted forex card. Its order decides which card
     * fills physical rows 1, 2 and 3.
     */
    private ArrayList<VirtualCard> cards;
    /**
     * Container for the cards widget; the card rows themselves live in globalViewCardsLayout.
     */
    @BindView(R.id.globalview_cards_widget_test)
    FrameLayout globalViewCardsFrameLayout;
    @BindView(R.id.globalview_cards)
    LinearLayout globalViewCardsLayout;
    @BindView(R.id.globalview_investment_widget)
    FrameLayout globalViewSharesWidget;
    @BindView(R.id.globalview_message)
    TextView globalViewWelcomeTileMessage;
    @BindView(R.id.globalview_currency_calculator)
    LinearLayout globalviewCurrencyCalculatorLayout;
    /**
     * Pager that shows the indicative-rate tiles; setupIndicativeRateTiles gives it a new adapter
     * each time it runs.
     */
    @BindView(R.id.globalview_viewpager)
    ViewPager globalviewIndicativeRateTile;
    /**
     * Page indicator linked to the rate pager; crumbsHidden decides whether it is shown again
     * after the welcome state hid it.
     */
    @BindView(R.id.globalview_viewpager_indicator)
    CirclePageIndicatorWithoutTouch globalviewIndicativeRateTileCrumbs;
    /**
     * Holds the wallet rows, their progress bar and the wallet layout. updateWalletViews and
     * clearWalletViews search it by id on every call.
     */
    @BindView(R.id.globalview_wallets)
    LinearLayout globalviewWalletLayout;
    @BindView(R.id.globalview_image)
    ImageView globalviewWelcomeImage;
    @BindView(R.id.global_view_learn_message)
    TextView globalviewWelcomeLearnMoreMessage;
    @BindView(R.id.globalview_welcome_state)
    CardView globalviewWelcomeState;
    @BindView(R.id.globalview_welcome_status_image)
    ImageView globalviewWelcomeStatusImageView;
    @BindView(R.id.globalview_welcome_status_layout)
    RelativeLayout globalviewWelcomeStatusLayout;
    @BindView(R.id.globalview_welcome_status_text)
    TextView globalviewWelcomeStatusTextView;
    @BindView(R.id.globalview_heading)
    TextView globalviewWelcomeTileHeading;
    /**
     * Active cards that are not physical. They are drawn in the virtual tab, up to three rows.
     */
    private ArrayList<VirtualCard> digitalCards;
    /**
     * Active physical cards whose type equals R.string.forex_caps. groupVirtualCards sorts them
     * and splits them into the cardsByType groups.
     */
    private ArrayList<VirtualCard> allCards;
    /**
     * Shown in place of the rate pager once the rate or indicator requests have failed past the
     * retry limit.
     */
    @BindView(R.id.globalview_indicative_rate_empty_state)
    CardView indicativeRateWidgetEmptyStateCardView;
    @BindView(R.id.globalview_info_cards)
    FrameLayout infoCardsLayout;
    /**
     * Card drawn in physical row 2, which is always cards.get(1) when that row is filled.
     */
    private VirtualCard pendingCard;
    private VirtualCard digitalCard;
    /**
     * Wallet list put into openWalletAction's bundle. It is set from the model in
     * setupIndicativeRateTiles for users who are not pending, and from the list in a wallets
     * reply.
     */
    private ArrayList<Wallet> wallets;
    /**
     * USD wallet, recorded by updateWalletViews, clearWalletViews or loadWallets. It becomes the
     * transactional wallet when a physical card is ordered, and the starting wallet of a new
     * virtual card for exempt users.
     */
    private Wallet usdWallet;
    /**
     * ZAR wallet, recorded by the same three methods. It is passed to ActMMM when cards are
     * viewed, and it is the starting wallet of a new virtual card for users who are not exempt.
     */
    private Wallet zarWallet;
    /**
     * Host activity, cast to DashboardActivity in onCreateView. Tile and dialog actions use it to
     * swap the dashboard to the wallets or investments fragment.
     */
    private DashboardActivity hostActivity;
    private List<GlobalViewIndicativeRateModel> digitalTiles;
    /**
     * Keys 0 to 3 hold the sorted forex cards at positions 0-3, 4-7, 8-11 and 12 onward. A forex
     * row tap reads its chooser list from it under the key that resolveCardPosition returns. The
     * map is empty when there are no forex cards.
     */
    private HashMap<Integer, List<VirtualCard>> cardsByType;
    /**
     * Reset button. Its click is handled by the resetCalculator() method of the same name.
     */
    @BindView(R.id.globalview_reset_currency_button)
    Button resetCalculator;
    private VirtualCard card;
    /**
     * Card drawn in virtual row 2, which is always digitalCards.get(1).
     */
    private VirtualCard secondVirtualCard;
    @BindView(R.id.tvInputEnterAmount)
    TextView tvInputEnterAmount;
    @BindView(R.id.tvOutputEnterAmount)
    TextView tvOutputEnterAmount;
    private TextView investmentGain;
    private TextView investmentCapital;
    /**
     * View virtual cards button. refreshCards looks it up again before wiring it.
     */
    @BindView(R.id.virtual_view_button)
    Button viewVirtualCardBUtton;
    /**
     * The tag on this button selects what a tap does. showWelcomeState sets it to welcome, and
     * clickWelcomeTileButton also handles top_up.
     */
    @BindView(R.id.globalview_get_started)
    LinearLayout welcomeTileButton;
    @BindView(R.id.globalview_get_started_image)
    ImageView welcomeTileButtonImage;
    @BindView(R.id.globalview_get_started_text)
    TextView welcomeTileButtonText;
    /**
     * setupIndicativeRateTiles replaces this map with model.getLatestRates(), so at that point it
     * holds the latest rates. The first two tiles share it.
     */
    private Map<String, Double> currencyBalances = new HashMap<>();
    /**
     * Index that walletClicks hands to indexListener.onCardSelected. It is one of the
     * WALLET_*_INDEX values, or 5 for the ZAR row shown last.
     */
    private int loadCount;
    /**
     * Set true by showWelcomeState. While it is true, setupIndicativeRateTiles leaves the page
     * indicator's visibility as it is.
     */
    private boolean crumbsHidden;
    /**
     * Per-currency totals written by calculateBalances and printed by updateWalletViews and
     * showBotsWalletLabel. They stay at zero until calculateBalances runs.
     */
    private double usdBalance;
    private double zarBalance;
    private double gbpBalance;
    private double eurBalance;
    private double audBalance;
    private double bwpBalance;
    /**
     * Retry counter that GetLatestRatesEvent and GetLatestInvestmentIndicativeRates both
     * increment. Three failures in total across the two requests stop further retries for both and
     * show the empty-state card.
     */
    private int activeCount;
    /**
     * Set true whenever a performance request is sent; the constructor also starts it as true.
     */
    private boolean portfolioLoading;

    private Spinner spinner;
    /**
     * Card drawn in physical row 3, which is always cards.get(2).
     */
    private VirtualCard selectedCard;
    /**
     * Card drawn in virtual row 3, which is always digitalCards.get(2).
     */
    private VirtualCard primaryCard;

    private int selectedIndex;

    /**
     * Tiles for the rate pager, rebuilt on every setupIndicativeRateTiles call. The order is a
     * top-up or pending tile, then the indicative-rate tile, then market and combined wallet tiles
     * for onboarded users or one zero-balance wallet tile for everyone else.
     */
    private List<GlobalViewIndicativeRateModel> indicativeRateTiles;
    /**
     * Left calculator amount, paired with buyCurrencySpinner. It is sent as the sell amount and
     * validated when transactionType is BUY.
     */
    private NumberFormattedEditText inputAmountEditText;
    /**
     * Right calculator amount, paired with sellCurrencySpinner. It is sent as the buy amount and
     * validated for every transaction type except BUY.
     */
    private NumberFormattedEditText buyAmountField;
    /**
     * BUY after the left amount field gains or loses focus, SELL after the right one does. It
     * stays null until either field changes focus, and calculateCurrency then shows both errors.
     */
    private String transactionType;
    /**
     * Symbol next to the right amount. It is set from the sellCurrencySpinner choice, which comes
     * from buyCurrencyOptions.
     */
    private TextView sellLabel;
    /**
     * Symbol next to the left amount. It is set from the buyCurrencySpinner choice, which comes
     * from buyCurrencies.
     */
    private TextView buyLabel;
    /**
     * Indicative-rate line written by GetQuoteHandler; resetCalculator clears and hides it.
     */
    private TextView balanceLabel;
    /**
     * Error text under the left amount, shown when that amount fails validation.
     */
    private TextView inputAmountError;
    private TextView buyAmountError;
    private VirtualCard activeCard;
    /**
     * ZAR item for users who are not exempt; its indexOf position becomes buyCurrencySpinner's
     * first selection.
     */
    private LabelIndex selectedSellOption;
    /**
     * Position last picked in sellCurrencySpinner.
     */
    private int outputPosition;

    /**
     * Most recent dialog shown through DialogBuilder or SanctionDialog. Listener callbacks dismiss
     * whatever this field holds at the moment they run.
     */
    private Dialog activeDialog;

    /**
     * Ids of the most recent assessment batch, beneficiary or payment, whichever reply arrived
     * last. Every seen update sends this field rather than the result the dialog shows.
     */
    private AssesmentSeenID sanctionAssessment;

    /**
     * offerAddBeneficiaryInvitation makes its offer only when this equals ONBOARDED.
     */
    private String userStatus;
    /**
     * True right after GetPortfolioPerformance sends a follow-up request. While it is true, the
     * tile and wallet redraw waits for the remaining reply.
     */
    private boolean investmentsLoaded;
    private Spinner currencySpinner;

    /**
     * Log tag; several methods pass the same literal directly instead.
     */
    private static final String TAG = "Fragment_GlobalView";


    /**
     * Indexes that walletClicks passes to the host for each wallet row. The ZAR row shown last
     * uses 5, which has no constant.
     */
    private static final int WALLET_ZAR_INDEX = 0;

    private static final int WALLET_USD_INDEX = 1;

    private static final int WALLET_GBP_INDEX = 2;

    private static final int WALLET_EUR_INDEX = 3;

    private static final int WALLET_AUD_INDEX = 4;

    /**
     * Saripaar validator created in onViewCreated, with this fragment as its listener.
     */
    private Validator formValidator;

    /**
     * Host context cast in onCreateView. It receives the wallet index when a wallet row is tapped.
     */
    private CardSelectListener indexListener;


    /**
     * The sanction and card-limit dialogs are built on the host activity's context.
     */
    public Context getDialogContext() {
        return getActivity();
    }

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    /**
     * Before any reply arrives, the balances start at zero, the load and retry counters at zero,
     * and the page indicator is not marked hidden. portfolioLoading starts true.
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
        // The view must be an EditText; any other view throws ClassCastException.
        EditText amountEditText = (EditText) view;
        // An empty field is invalid and is never parsed.
        if (amountEditText.getText().length() != 0) {
            // Commas are stripped before parsing, so 1,250.50 becomes 1250.5. Text that is still
            // not a number after that throws NumberFormatException.
            double inputAmount = Double.valueOf(amountEditText.getText().toString().replaceAll(",", ""));
            // Anything below 1 fails: 0.99 is rejected and 1 is accepted.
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
        // Bound to the first dialog button. Only SUCCESS and FAILED act: SUCCESS closes the
        // dialog, and FAILED opens SupportActivity first. Both mark the stored ids seen, and any
        // other status leaves the dialog open with nothing marked.
        if (beneficiarySanctionAssessment.getStatus().equals("SUCCESS")) {
            dialog.dismiss();
            // The seen update always passes the fragment's stored sanctionAssessment ids, not the
            // parameter.
            gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
        } else if (beneficiarySanctionAssessment.getStatus().equals("FAILED")) {
            // On failure showBeneficiarySanctionDialog labels this button Support, so the tap
            // opens SupportActivity before the dialog closes.
            Intent intent = new Intent(getActivity(), SupportActivity.class);
            startActivity(intent);
            gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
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
        // Bound to the second dialog button. On SUCCESS it marks the ids seen, shows the progress
        // bar and requests the beneficiary by id, and GetPayBeneficiaryHandler handles the reply.
        if (beneficiarySanctionAssessment.getStatus().equals("SUCCESS")) {

            gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
            progressBar.setVisibility(View.VISIBLE);
            // A fresh Beneficiary carrying only the assessment's beneficiary id is sent in the
            // request.
            Beneficiary beneficiaryNew = new Beneficiary();
            beneficiaryNew.setId(beneficiarySanctionAssessment.getBeneficiary_id());
            gwService.getBeneficiary(beneficiaryNew);
            gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
            dialog.dismiss();
        } else if (beneficiarySanctionAssessment.getStatus().equals("FAILED")) {
            dialog.dismiss();
            gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
        }

    }

    /**
     * Handles the payment assessment process.
     * @param paymentSanctionAssessment The payment sanction assessment object.
     * @param dialog The dialog showing the assessment.
     * @param lytRoot The clicked view.
     */
    private void handlePaymentAssessment(PaymentSanctionAssessments paymentSanctionAssessment, final Dialog dialog, View lytRoot) {
        // Payment counterpart of handleBeneficiaryAssessment. SUCCESS closes the dialog, and
        // FAILED opens SupportActivity and then closes it. Both send the stored ids through the
        // beneficiary seen update.
        if (paymentSanctionAssessment.getStatus().equals("SUCCESS")) {
            dialog.dismiss();
            gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
        } else if (paymentSanctionAssessment.getStatus().equals("FAILED")) {
            Intent intent = new Intent(getActivity(), SupportActivity.class);
            startActivity(intent);
            gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
            dialog.dismiss();
        }

    }

    /**
     * Collects the ids of the given payment sanction assessments.
     */
    private String[] getAssessmentIds(PaymentSanctionAssessments[] paymentSanctionAssessment) {
        // Keeps array order, so ids[i] belongs to the i-th assessment. An empty array gives an
        // empty id array.
        String[] ids = new String[paymentSanctionAssessment.length];
        for (int i = 0; i < paymentSanctionAssessment.length; i++) {
            ids[i] = paymentSanctionAssessment[i].getId();
        }
        return ids;
    }


    /**
     * Consent true sets OPT_IN on MobileCore, consent false sets UNKNOWN, and missing KYC
     * preferences set UNKNOWN. A null consent flag or a null model leaves the privacy status as it
     * was.
     */
    private void updateAnalyticsPrivacy() {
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
        gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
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
        // Reads the account status from the model, which both callers have stored before calling.
        // USD is requested whenever it is active and overwrites any earlier portfolioCurrency. GBP
        // and EUR are requested only when no currency has been chosen yet; otherwise they are
        // queued through the pending flags.
        if (model.getInvestmentsAccountStatus().getUsdInvestmentStatus() != null) {
            if (model.getInvestmentsAccountStatus().getUsdInvestmentStatus().equals("ACTIVE")) {
                portfolioCurrency = "USD";
                gwService.getPortfolioPerformanceByCurrency("MONTH", "USD");
                portfolioLoading = true;
            }
        }
        if (model.getInvestmentsAccountStatus().getGbpInvestmentStatus() != null) {
            if (model.getInvestmentsAccountStatus().getGbpInvestmentStatus().equals("ACTIVE")) {
                if (portfolioCurrency == null || portfolioCurrency.equals("")) {
                    portfolioCurrency = "GBP";
                    gwService.getPortfolioPerformanceByCurrency("MONTH", "GBP");
                    portfolioLoading = true;
                } else
                    gbpPortfolioPending = true;
            }
        }

        // Example: with USD and EUR both active and portfolioCurrency unset, USD is requested. EUR
        // then finds USD chosen and sets eurPortfolioPending, and GetPortfolioPerformance asks for
        // EUR once the USD reply arrives.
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
        // Both lists are rebuilt from scratch on every quote-options reply, and the spinners are
        // then bound to the new lists.
        buyCurrencyOptions = new ArrayList<>();
        buyCurrencies = new ArrayList<>();
        for (Choice b : model.getBuyCurrencyOptions()) {
            // The flag comes from getFlagResourceId, keyed by the choice's display name.
            LabelIndex labelIndex = new LabelIndex(b.getDisplayName(), getFlagResourceId(b.getDisplayName()));
            buyCurrencyOptions.add(labelIndex);
        }
        // Sell options fill buyCurrencies, which backs buyCurrencySpinner and inputCurrency. A
        // quote sends inputCurrency as its sell currency.
        for (Choice b : model.getSellCurrencyOptions()) {
            LabelIndex labelIndex = new LabelIndex(b.getDisplayName(), getFlagResourceId(b.getDisplayName()));
            buyCurrencies.add(labelIndex);
        }
        // initCurrencyCalculator reads index 0 of buyCurrencyOptions and index 1 of buyCurrencies.
        // The reply therefore needs at least one buy choice and two sell choices, or get throws
        // IndexOutOfBoundsException.
        initCurrencyCalculator();
    }

    /**
     * Calculates the sum of balances for each currency in the model's virtual cards.
     *
     * @return A map containing the sum of balances for each currency.
     */
    private Map<String, Double> sumCardBalancesByCurrency() {
        // All six keys start at 0.0, so every case can add to its key without a null check. BWP
        // has a key but no case, so it stays 0.0, and cards in any other currency add nothing.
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
                // A card with a null currency makes the string switch throw NullPointerException.
                switch (currency) {
                    case "USD":
                        // Example: two USD cards with balances 10.5 and 4.5 leave USD at 15.0.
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
        // A null card list means none have loaded yet: the cards are requested and the activity
        // flag is set. onGetVirtualCardEvent stores the list and calls refreshCards, which comes
        // back here.
        if (model.getVirtualCards() != null) {
            // The three lists are rebuilt on each call, so repeated refreshes never hold a card
            // twice.
            cards = new ArrayList<>();
            digitalCards = new ArrayList<>();
            allCards = new ArrayList<>();
            for (VirtualCard virtualCard : model.getVirtualCards()
            ) {
                // Inactive cards go into none of the three lists.
                if (virtualCard.getIs_active()) {
                    // Physical cards split by type: those equal to R.string.forex_caps go to
                    // allCards and the rest to cards. Cards that are not physical go to
                    // digitalCards.
                    if (virtualCard.isPhysical())
                        if (virtualCard.getType().equals(getResources().getString(R.string.forex_caps)))
                            allCards.add(virtualCard);
                        else
                            cards.add(virtualCard);
                    else
                        digitalCards.add(virtualCard);
                }
            }
            // Must run after the split, because it sorts allCards and appends each forex group's
            // first card to cards.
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
        // Hides the rate pager before the texts are set; it is hidden again below together with
        // its indicator.
        globalviewIndicativeRateTile.setVisibility(View.GONE);
        globalviewWelcomeTileHeading.setText(getContext().getResources().getString(R.string.globalview_welcome_heading_text_welcome_welcome));
        globalViewWelcomeTileMessage.setText(getResources().getString(R.string.globalview_welcome_subtitle_text_welcome_welcome));
        // clickWelcomeTileButton switches on this tag, so the welcome state must set it before the
        // button can be tapped.
        welcomeTileButton.setTag("welcome");
        welcomeTileButtonText.setText(getResources().getString(R.string.get_started_exclamation));
        welcomeTileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_background));

        // Hide the status-related views
        globalviewWelcomeStatusLayout.setVisibility(View.GONE);
        globalviewWelcomeImage.setVisibility(View.VISIBLE);
        globalviewIndicativeRateTileCrumbs.setVisibility(View.GONE);
        globalviewIndicativeRateTile.setVisibility(View.GONE);
        // Recorded so that a later setupIndicativeRateTiles call does not make the indicator
        // visible again.
        crumbsHidden = true;
        globalviewCurrencyCalculatorLayout.setVisibility(View.GONE);
        globalViewSharesWidget.setVisibility(View.GONE);

        // clearWalletViews draws each wallet at 0.00, or requests the wallets when the model has
        // none.
        clearWalletViews();

        // The wallet rows are shown and their spinner hidden straight away, since no balances are
        // being waited for.
        LinearLayout walletLinearLayout = globalviewWalletLayout.findViewById(R.id.walletLayout);
        ProgressBar walletProgressBar = globalviewWalletLayout.findViewById(R.id.walletWidgetProgress);
        walletLinearLayout.setVisibility(View.VISIBLE);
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
            // Cached rates build the tiles at once. Otherwise GetLatestRatesEvent builds them when
            // the rates arrive.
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
        // Cards are requested on every loaded-state draw. onGetVirtualCardEvent then fills the
        // card rows, the totals and the wallet rows.
        gwService.getVirtualCards();
        globalViewSharesWidget.setVisibility(View.VISIBLE);
        // The investment widget goes into its container through the activity's fragment manager,
        // replacing whatever was there before.
        FragmentTransaction investmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        investmentTransaction.replace(R.id.globalview_investment_widget, new InvestmentWidgetFragment());
        investmentTransaction.commit();
        // The reply to this request rebuilds the tiles in GetLatestInvestmentIndicativeRates.
        gwService.getLatestInvestmentIndicators();
        // Quote options are requested only for users with full KYC or an onboarded status, so the
        // calculator may stay empty for others.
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
            // The activity flag stays set while the rates load, and GetLatestRatesEvent clears it.
            setActivityFlag(true);
        } else {
            // If available, set up the indicative rate tiles
            setupIndicativeRateTiles();
        }
        // Pending users get no investment widget and no calculator, and their wallets show zero
        // balances.
        globalViewSharesWidget.setVisibility(View.GONE);
        LinearLayout walletLinearLayout = globalviewWalletLayout.findViewById(R.id.walletLayout);
        ProgressBar walletProgressBar = globalviewWalletLayout.findViewById(R.id.walletWidgetProgress);
        globalviewCurrencyCalculatorLayout.setVisibility(View.GONE);

        // Rows are reset to 0.00 before being shown, so no earlier balance stays visible.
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
        RelativeLayout zarLayoutLast = globalviewWalletLayout.findViewById(R.id.zarWalletLayoutLast);

        // Set the visibility of the RelativeLayout to VISIBLE
        zarLayoutLast.setVisibility(View.VISIBLE);

        // Set the alpha of the RelativeLayout to 0.5
        zarLayoutLast.setAlpha(0.5f);

        // Find the TextView with the id globalview_wallets_bots in the wallet layout
        TextView amountBOTs = globalviewWalletLayout.findViewById(R.id.globalview_wallets_bots);
        // currencySymbols must have at least six entries, and the formatted amount must be
        // non-empty. The first character of the formatted amount is dropped, so "X12.00" keeps
        // "12.00". Only index 0 of the result, the first character of the symbol, is coloured
        // blue. The row is drawn at half alpha.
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
        inputAmountEditText.setEnabled(false);
        // Every calculator input stays locked until resetCalculator unlocks it, so neither amount
        // nor currency can change while a quote is pending.
        buyAmountField.setEnabled(false);
        buyCurrencySpinner.setEnabled(false);
        sellCurrencySpinner.setEnabled(false);
        calculateCurrency.setEnabled(false);

        // Update the UI to indicate that the calculate currency button is disabled
        calculateCurrency.setBackground(getResources().getDrawable(R.drawable.background_title_header_color));
        // The backgrounds swap so that Reset looks like the active button while Calculate is
        // disabled.
        resetCalculator.setBackground(getResources().getDrawable(R.drawable.blue_background));

        // Create a new quote object with the provided values
        quote = new Quote();
        // Both amounts are sent. The side the user did not enter was set to 0.00 by the other
        // field's focus listener, and GetQuoteHandler fills that side from the reply.
        quote.setBuyAmount(buyAmountField.getValue().toString());
        quote.setBuyCurrency(buyCurrency);
        // inputCurrency, from buyCurrencySpinner, is the sell currency, and buyCurrency, from
        // sellCurrencySpinner, is the buy currency.
        quote.setSellCurrency(inputCurrency);
        quote.setSellAmount(inputAmountEditText.getValue().toString());

        // Request a quote rate using the provided values
        requestQuoteRate(quote);
    }


    /**
     * Opens either the virtual card or wallet action based on whether it is virtual or physical and whether it is to be created
     * @param virtual A boolean indicating whether a virtual card is meant
     * @param create A boolean indicating whether the virtual card or wallet should be created
     */

    private void openWalletAction(boolean virtual, boolean create) {

        // The create and virtual flags choose the screen below. Example: (true,true) opens
        // VirtualCardActivity, (false,true) opens OrderCardActivity, and any call with create
        // false opens ActMMM.
        Bundle bundle = new Bundle();
        bundle.putBoolean("virtual", virtual);
        bundle.putSerializable("create", create);
        bundle.putSerializable("wallets", wallets);
        bundle.putSerializable("isABotsUser", isExemptUser());
        Wallet wallet = new Wallet();

        // The listener is called directly below, which is how the chosen wallet reaches the model
        // before the next activity starts.
        transactionListener = new CardWalletListener() {
            @Override
            public void onCardSelected(VirtualCard card) {
                model.setTransactionalCard(card);
            }

            @Override
            public void onWalletSelected(Wallet wallet) {
                model.setTransactionalWallet(wallet);
            }
        };
        // True whenever create is false, so viewing virtual or physical cards both open ActMMM
        // with the ZAR wallet as the transactional wallet and as the card_wallet extra.
        if (virtual && !create || !create && !virtual) {
            Intent intent = new Intent(getContext(), ActMMM.class);
            transactionListener.onWalletSelected(zarWallet);
            intent.putExtra("card_wallet", zarWallet);
            startActivity(intent);
        } else if (create && virtual) {
            // Exempt users start a new virtual card from the USD wallet; everyone else starts from
            // the ZAR wallet.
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
            // Ordering a physical card sets the USD wallet as transactional, and the
            // EXTRA_SELECTED_WALLET extra carries the currency string BWP.
            Intent intent = new Intent(getContext(), OrderCardActivity.class);
            transactionListener.onWalletSelected(usdWallet);
            intent.putExtra("EXTRA_SELECTED_WALLET", "BWP");
            startActivity(intent);
        }
    }

    /**
     * Implemented by the host context. walletClicks passes it the index of the tapped wallet row.
     */
    public interface CardSelectListener {
        void onCardSelected(int position);
    }

    /**
     * Splits the cards and wires the physical/virtual tab switch, then fills up to three rows per
     * tab. Each row tap sends a tagging event, sets the transactional wallet and card on the model
     * and opens CardDetailActivity. A forex physical row first shows a chooser listing its forex
     * card group.
     */
    private void refreshCards() {

        splitVirtualCards();

        final LinearLayout physicalCardsEmptyState = (LinearLayout) globalViewCardsLayout.findViewById(R.id.physical_cards_tab_empty_state);
        final LinearLayout virtualCardsEmptyState = (LinearLayout) globalViewCardsLayout.findViewById(R.id.virtual_cards_tab_empty_state);

        final LinearLayout physicalCardsActiveState = (LinearLayout) globalViewCardsLayout.findViewById(R.id.physical_cards_tab_active_state);
        final LinearLayout virtualCardsActiveState = (LinearLayout) globalViewCardsLayout.findViewById(R.id.virtual_cards_tab_active_state);

        final View physicalCardUnderline = globalViewCardsLayout.findViewById(R.id.physical_card_underline);
        final View virtualCardUnderline = globalViewCardsLayout.findViewById(R.id.virtual_card_underline);

        final TextView physicalCardTitle = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_title);
        final TextView virtualCardTitle = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_title);

        LinearLayout physicalTabButton = (LinearLayout) globalViewCardsLayout.findViewById(R.id.physical_tab_button);
        LinearLayout virtualTabButton = (LinearLayout) globalViewCardsLayout.findViewById(R.id.virtual_tab_button);

        LinearLayout physicalTab = (LinearLayout) globalViewCardsLayout.findViewById(R.id.physical_tab);
        LinearLayout virtualTab = (LinearLayout) globalViewCardsLayout.findViewById(R.id.virtual_tab);

        // Final copies let the anonymous tab listeners capture the two tab layouts.
        final LinearLayout finalPhysicalTab = physicalTab;
        final LinearLayout finalVirtualTab = virtualTab;
        // The tab buttons only swap visibility, underline and title colour, then send a tagging
        // event. They do not reload any cards.
        physicalTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalVirtualTab.setVisibility(View.GONE);
                finalPhysicalTab.setVisibility(View.VISIBLE);
                virtualCardUnderline.setVisibility(View.GONE);
                virtualCardTitle.setTextColor(getResources().getColor(R.color.grey));
                physicalCardUnderline.setVisibility(View.VISIBLE);
                physicalCardTitle.setTextColor(getResources().getColor(R.color.white));


                Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_event)
                        + " walletId: TESTING_UUID");

                HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                        getString(R.string.tagging_widget_name_cards_globalview_event),
                        getString(R.string.tagging_widgetInteractionKey_event),
                        getString(R.string.tagging_widget_interaction_cards_globalview_physical_event),
                        getString(R.string.tagging_wallet_widget_name),
                        walletId);
                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
            }
        });

        // Mirror of the physical tab button: it shows the virtual tab and highlights its title.
        virtualTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPhysicalTab.setVisibility(View.GONE);
                finalVirtualTab.setVisibility(View.VISIBLE);
                physicalCardUnderline.setVisibility(View.GONE);
                physicalCardTitle.setTextColor(getResources().getColor(R.color.grey));
                virtualCardUnderline.setVisibility(View.VISIBLE);
                virtualCardTitle.setTextColor(getResources().getColor(R.color.white));


                Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_event) + "walletId: TESTING_UUID");

                HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                        getString(R.string.tagging_widget_name_cards_globalview_event),
                        getString(R.string.tagging_widgetInteractionKey_event),
                        getString(R.string.tagging_widget_interaction_cards_globalview_virtual_event),
                        getString(R.string.tagging_wallet_widget_name),
                        walletId);
                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
            }
        });

        // Active state when the list holds at least one entry. After groupVirtualCards that can be
        // a non-forex card or the first card of a forex group.
        if (cards.size() != 0 && cards != null) {

            //show card active screen
            physicalCardsEmptyState.setVisibility(View.GONE);
            physicalCardsActiveState.setVisibility(View.VISIBLE);

            final RelativeLayout physicalCard1 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.physical_card_1);
            ImageView physicalCard1Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_card_icon_1);
            TextView physicalCard1Title = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_1_title);
            TextView physicalCard1Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_1_subtitle);
            ImageView physicalForexCardImage = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_forex_card_image);

            final RelativeLayout physicalCard2 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.physical_card_2);
            ImageView physicalCard2Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_card_icon_2);
            TextView physicalCard2Title = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_2_title);
            TextView physicalCard2Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_2_subtitle);
            ImageView physicalForexCardImage2 = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_forex_card_image_2);

            final RelativeLayout physicalCard3 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.physical_card_3);
            ImageView physicalCard3Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_card_icon_3);
            TextView physicalCard3Title = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_3_title);
            TextView physicalCard3Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_3_subtitle);
            ImageView physicalForexCardImage3 = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_forex_card_image_3);

            // The three buttons are looked up again here so that setupCardButtons attaches its
            // listeners to these views.
            cardOrderButton = (Button) globalViewCardsLayout.findViewById(R.id.physical_order_button);
            cardViewButton = (Button) globalViewCardsLayout.findViewById(R.id.physical_view_all_button);
            cardLinkButton = (Button) globalViewCardsLayout.findViewById(R.id.physical_Link_button);

            // Row 1 always shows cards.get(0). Rows 2 and 3 are filled only when the list is long
            // enough.
            final VirtualCard card        = cards.get(0);

            setupCardButtons();

            physicalCard1Title.setText(cards.get(0).getLabel());
            // formatCurrency builds the subtitle from the card's currency and balance.
            physicalCard1Subtitle.setText(formatCurrency(card.getCurrency(), card.getBalance()));
            physicalCard1Icon.setImageDrawable(cardDrawable(card));


            physicalCard1.setVisibility(View.VISIBLE);

            // A forex row leads a group of forex cards, so it shows the forex image in place of a
            // single balance.
            if(card.getType().equals(getResources().getString(R.string.forex_caps))){
                physicalCard1Subtitle.setVisibility(View.GONE);
                physicalForexCardImage.setVisibility(View.VISIBLE);
            }

            // With three or more entries, row 3 gets cards.get(2) and row 2 gets cards.get(1).
            // Entries past the third are not drawn, and the button set switches to View All only.
            if(cards.size() >= 3){

                selectedCard = cards.get(2);
                physicalCard3Title.setText(cards.get(2).getLabel());
                physicalCard3Subtitle.setText(formatCurrency(selectedCard.getCurrency(), selectedCard.getBalance()));
                physicalCard3Icon.setImageDrawable(cardDrawable(selectedCard));
                physicalCard3.setVisibility(View.VISIBLE);

                // With all three rows filled, Order and Link hide and View All shows.
                cardOrderButton.setVisibility(View.GONE);
                cardLinkButton.setVisibility(View.GONE);
                cardViewButton.setVisibility(View.VISIBLE);

                if(selectedCard.getType().equals(getResources().getString(R.string.forex_caps))){
                    physicalCard3Subtitle.setVisibility(View.GONE);
                    physicalForexCardImage3.setVisibility(View.VISIBLE);
                }

                // Row 3 tap: it looks up the slot-3 forex group for a forex card, and otherwise
                // opens the card's detail directly.
                physicalCard3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        // The wallet for the row's currency becomes transactional before either
                        // branch, forex or not.
                        selectedWallet = model.getWalletByCurrency(selectedCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);


                        // Forex cards open a chooser dialog instead of going straight to
                        // CardDetailActivity. The list comes from cardsByType under the key
                        // resolveCardPosition(allCards, 3), where 3 is this row's slot number.
                        if (selectedCard.getType().equals(getResources().getString(R.string.forex_caps))){

                            Dialog myDialog = new AlertDialog.Builder(getActivity())
                                    .setAdapter(new ForexCardAdapter(getActivity(), cardsByType.get(resolveCardPosition(allCards, 3))), new DialogInterface.OnClickListener(){

                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {

                                            final VirtualCard card  = (VirtualCard) cardsByType.get(resolveCardPosition(allCards, 3)).get(position);
                                            // The transactional card and wallet are set on the
                                            // model before startActivity, so that state is in
                                            // place by the time CardDetailActivity starts. Keep this
                                            // order.
                                            model.setTransactionalCard(card);

                                            Wallet wallet = model.getWalletByCurrency(card.getCurrency());
                                            model.setTransactionalWallet(wallet);

                                            Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                                            // CardDetailActivity receives from_widget=true and the
                                            // card's position from findCardIndex. The same two
                                            // extras are sent from every slot, in both the forex
                                            // and non-forex paths.
                                            intent.putExtra("from_widget", true);
                                            intent.putExtra("index", findCardIndex(card));
                                            startActivity(intent);

                                        }
                                    }).create();

                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            myDialog.show();

                        }else {
                            model.setTransactionalCard(selectedCard);
                            Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                            intent.putExtra("from_widget", true);
                            intent.putExtra("index", findCardIndex(selectedCard));
                            startActivity(intent);
                        }
                    }
                });

                // Row 2 in the case of three or more is handled like row 3, but its forex group is
                // looked up under slot 2.
                pendingCard = cards.get(1);
                physicalCard2Title.setText(cards.get(1).getLabel());
                physicalCard2Subtitle.setText(formatCurrency(pendingCard.getCurrency(), pendingCard.getBalance()));
                physicalCard2Icon.setImageDrawable(cardDrawable(pendingCard));
                physicalCard2.setVisibility(View.VISIBLE);

                cardOrderButton.setVisibility(View.GONE);
                cardLinkButton.setVisibility(View.GONE);
                cardViewButton.setVisibility(View.VISIBLE);

                if(pendingCard.getType().equals(getResources().getString(R.string.forex_caps))){
                    physicalCard2Subtitle.setVisibility(View.GONE);
                    physicalForexCardImage2.setVisibility(View.VISIBLE);
                }

                // Row 2 tap: the same flow as row 3, using pendingCard and slot 2.
                physicalCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        selectedWallet = model.getWalletByCurrency(pendingCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);


                        // A forex row opens the chooser; other types set the row's own card and
                        // open its detail directly.
                        if (pendingCard.getType().equals(getResources().getString(R.string.forex_caps))){

                            Dialog myDialog = new AlertDialog.Builder(getActivity())
                                    .setAdapter(new ForexCardAdapter(getActivity(), cardsByType.get(resolveCardPosition(allCards, 2))), new DialogInterface.OnClickListener(){

                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {

                                            final VirtualCard card  = (VirtualCard) cardsByType.get(resolveCardPosition(allCards, 2)).get(position);
                                            model.setTransactionalCard(card);

                                            Wallet wallet = model.getWalletByCurrency(card.getCurrency());
                                            model.setTransactionalWallet(wallet);

                                            Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                                            intent.putExtra("from_widget", true);
                                            intent.putExtra("index", findCardIndex(card));
                                            startActivity(intent);

                                        }
                                    }).create();

                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            myDialog.show();

                        }else {
                            model.setTransactionalCard(pendingCard);
                            Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                            intent.putExtra("from_widget", true);
                            intent.putExtra("index", findCardIndex(pendingCard));
                            startActivity(intent);
                        }
                    }
                });


            }else if(cards.size() == 2){

                // Exactly two entries: only row 2 is filled here, and the Order, Link and View All
                // buttons are left as they were.
                pendingCard = cards.get(1);
                physicalCard2Title.setText(cards.get(1).getLabel());
                // The subtitle is the symbol from currencySymbols followed by the balance in US
                // format to two decimals, so 12.5 shows as the symbol then 12.50.
                physicalCard2Subtitle.setText(getCurrencySymbol(pendingCard.getCurrency()) + String.format(Locale.US, "%.2f", pendingCard.getBalance()));
                physicalCard2Icon.setImageDrawable(cardDrawable(pendingCard));
                physicalCard2.setVisibility(View.VISIBLE);

                if(pendingCard.getType().equals(getResources().getString(R.string.forex_caps))){
                    physicalCard2Subtitle.setVisibility(View.GONE);
                    physicalForexCardImage2.setVisibility(View.VISIBLE);
                }

                // Row 2 tap in the two-entry case: the same flow as before, keyed by slot 2.
                physicalCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        selectedWallet = model.getWalletByCurrency(pendingCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);


                        if (pendingCard.getType().equals(getResources().getString(R.string.forex_caps))){

                            Dialog myDialog = new AlertDialog.Builder(getActivity())
                                    .setAdapter(new ForexCardAdapter(getActivity(), cardsByType.get(resolveCardPosition(allCards, 2))), new DialogInterface.OnClickListener(){

                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {

                                            final VirtualCard card  = (VirtualCard) cardsByType.get(resolveCardPosition(allCards, 2)).get(position);
                                            model.setTransactionalCard(card);

                                            Wallet wallet = model.getWalletByCurrency(card.getCurrency());
                                            model.setTransactionalWallet(wallet);

                                            Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                                            intent.putExtra("from_widget", true);
                                            intent.putExtra("index", findCardIndex(card));
                                            startActivity(intent);

                                        }
                                    }).create();

                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            myDialog.show();

                        }else {
                            model.setTransactionalCard(pendingCard);
                            Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                            intent.putExtra("from_widget", true);
                            intent.putExtra("index", findCardIndex(pendingCard));
                            startActivity(intent);
                        }
                    }
                });
            }

            // Row 1's listener is attached whenever the list is not empty. It captures
            // cards.get(0) and uses slot 1 when that card is forex.
            physicalCard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event)
                            + " walletId: TESTING_UUID");

                    HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                            getString(R.string.tagging_widget_name_cards_globalview_event),
                            getString(R.string.tagging_widgetInteractionKey_event),
                            getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event),
                            getString(R.string.tagging_wallet_widget_name),
                            walletId);
                    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                    // Sets the transactional wallet from row 1's currency before the forex check.
                    selectedWallet = model.getWalletByCurrency(card.getCurrency());
                    model.setTransactionalWallet(selectedWallet);


                    if (card.getType().equals(getResources().getString(R.string.forex_caps))){

                        Dialog myDialog = new AlertDialog.Builder(getActivity())
                                .setAdapter(new ForexCardAdapter(getActivity(), cardsByType.get(resolveCardPosition(allCards, 1))), new DialogInterface.OnClickListener(){

                                    @Override
                                    public void onClick(DialogInterface dialog, int position) {

                                        // position is the tapped line in the chooser, an index
                                        // into the same group list the adapter shows.
                                        final VirtualCard card  = (VirtualCard) cardsByType.get(resolveCardPosition(allCards, 1)).get(position);
                                        model.setTransactionalCard(card);

                                        Wallet wallet = model.getWalletByCurrency(card.getCurrency());
                                        model.setTransactionalWallet(wallet);

                                        Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                                        intent.putExtra("from_widget", true);
                                        intent.putExtra("index", findCardIndex(card));
                                        startActivity(intent);

                                    }
                                }).create();

                        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        myDialog.show();

                    }else {
                        // A non-forex row 1 sets the card itself and opens its detail with its
                        // per-currency index.
                        model.setTransactionalCard(card);
                        Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                        intent.putExtra("from_widget", true);
                        intent.putExtra("index", findCardIndex(card));
                        startActivity(intent);
                    }
                }
            });

        } else {
            // No entries: the empty state is shown with two tappable links inside one string.
            physicalCardsActiveState.setVisibility(View.GONE);
            physicalCardsEmptyState.setVisibility(View.VISIBLE);

            final TextView physicalCardEmptyStateLink = (TextView) physicalCardsEmptyState.findViewById(R.id.physical_card_empty_state_link);
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.globalview_cards_add_or_link));

            // Spans at offsets 0 to 5 and 9 to 13 follow the wording of
            // R.string.globalview_cards_add_or_link. Changing the text without moving the offsets
            // links other characters, and text shorter than 13 characters throws.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each link's MultiLinkSpan gets this fragment as listener and its own flag pair:
            // true,true here and true,false for the second link.
            spannableString.setSpan(new MultiLinkSpan(getContext(), GlobalViewFragment.this, true, true),
                    0,
                    5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 9, 13,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MultiLinkSpan(getContext(), GlobalViewFragment.this, true, false),
                    9,
                    13,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            physicalCardEmptyStateLink.setText(spannableString);
            // LinkMovementMethod is what lets the clickable spans receive taps.
            physicalCardEmptyStateLink.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // Virtual tab active state when there is at least one active card that is not physical.
        if (digitalCards.size() != 0 && cards != null) {

            virtualCardsEmptyState.setVisibility(View.GONE);
            virtualCardsActiveState.setVisibility(View.VISIBLE);

            final RelativeLayout virtualCard1 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.virtual_card_1);
            ImageView virtualCard1Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.virtual_card_icon_1);
            TextView virtualCard1Title = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_1_title);
            TextView virtualCard1Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_1_subtitle);

            RelativeLayout virtualCard2 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.virtual_card_2);
            ImageView virtualCard2Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.virtual_card_icon_2);
            TextView virtualCard2Title = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_2_title);
            TextView virtualCard2Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_2_subtitle);

            RelativeLayout virtualCard3 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.virtual_card_3);
            ImageView virtualCard3Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.virtual_card_icon_3);
            TextView virtualCard3Title = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_3_title);
            TextView virtualCard3Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_3_subtitle);

            // The virtual buttons are looked up again here, then wired by setupVirtualCardButtons.
            createVirtualCardButton = (Button) globalViewCardsLayout.findViewById(R.id.virtual_create_button);
            viewVirtualCardBUtton = (Button) globalViewCardsLayout.findViewById(R.id.virtual_view_button);

            setupVirtualCardButtons();

            // Virtual rows get no icon and no forex handling. Every virtual tap goes straight to
            // CardDetailActivity without a chooser dialog.
            final VirtualCard card1 = digitalCards.get(0);
            virtualCard1Title.setText(digitalCards.get(0).getLabel());
            virtualCard1Subtitle.setText(formatCurrency(card1.getCurrency(), card1.getBalance()));
            virtualCard1.setVisibility(View.VISIBLE);

            // Three or more virtual cards fill row 3 from index 2 and row 2 from index 1; further
            // cards are not drawn.
            if(digitalCards.size() >= 3){

                primaryCard = digitalCards.get(2);
                virtualCard3Title.setText(digitalCards.get(2).getLabel());
                virtualCard3Subtitle.setText(formatCurrency(primaryCard.getCurrency(), primaryCard.getBalance()));
                virtualCard3.setVisibility(View.VISIBLE);

                // Virtual row 3 tap: tags the event, sets wallet and card on the model, then opens
                // CardDetailActivity.
                virtualCard3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event)
                                + "walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        // The wallet and card are both set before startActivity, so both are on
                        // the model when the detail screen starts.
                        selectedWallet = model.getWalletByCurrency(primaryCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);
                        model.setTransactionalCard(primaryCard);
                        Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                        intent.putExtra("from_widget", true);
                        intent.putExtra("index", findCardIndex(primaryCard));
                        startActivity(intent);
                    }
                });



                secondVirtualCard = digitalCards.get(1);
                virtualCard2Title.setText(digitalCards.get(1).getLabel());
                virtualCard2Subtitle.setText(formatCurrency(secondVirtualCard.getCurrency(), secondVirtualCard.getBalance()));
                virtualCard2.setVisibility(View.VISIBLE);

                // Virtual row 2 tap in the case of three or more, following the same steps with
                // secondVirtualCard.
                virtualCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        selectedWallet = model.getWalletByCurrency(secondVirtualCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);
                        model.setTransactionalCard(secondVirtualCard);
                        Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                        intent.putExtra("from_widget", true);
                        intent.putExtra("index", findCardIndex(secondVirtualCard));
                        startActivity(intent);
                    }
                });

            }else if(digitalCards.size() == 2){

                // Exactly two virtual cards: row 2's subtitle is the symbol plus the balance to
                // two decimals, as in the two-entry physical case.
                secondVirtualCard = digitalCards.get(1);
                virtualCard2Title.setText(digitalCards.get(1).getLabel());
                virtualCard2Subtitle.setText(getCurrencySymbol(secondVirtualCard.getCurrency()) + String.format(Locale.US, "%.2f", secondVirtualCard.getBalance()));
                virtualCard2.setVisibility(View.VISIBLE);

                // Virtual row 2 tap in the two-card case. The intent is created before the model
                // is updated, but the extras are added afterwards.
                virtualCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        selectedWallet = model.getWalletByCurrency(secondVirtualCard.getCurrency());
                        Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                        model.setTransactionalWallet(selectedWallet);
                        model.setTransactionalCard(secondVirtualCard);
                        intent.putExtra("from_widget", true);
                        intent.putExtra("index", findCardIndex(secondVirtualCard));
                        startActivity(intent);

                    }
                });
            }

            // Virtual row 1 tap: sets the wallet for card1's currency and the card itself, then
            // opens its detail.
            virtualCard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event)
                            + " walletId: TESTING_UUID");

                    HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                            getString(R.string.tagging_widget_name_cards_globalview_event),
                            getString(R.string.tagging_widgetInteractionKey_event),
                            getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event),
                            getString(R.string.tagging_wallet_widget_name),
                            walletId);
                    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                    selectedWallet = model.getWalletByCurrency(card1.getCurrency());
                    Intent intent         = new Intent(getContext(), CardDetailActivity.class);
                    model.setTransactionalWallet(selectedWallet);
                    model.setTransactionalCard(card1);
                    intent.putExtra("from_widget", true);
                    intent.putExtra("index", findCardIndex(card1));
                    startActivity(intent);

                }
            });

        } else {
            // Empty virtual tab: one link over characters 0 to 6 of the create string, with
            // MultiLinkSpan flags false,false.
            virtualCardsActiveState.setVisibility(View.GONE);
            virtualCardsEmptyState.setVisibility(View.VISIBLE);

            TextView virtualCardEmptyStateLink = (TextView) virtualCardsEmptyState.findViewById(R.id.virtual_card_empty_state_link);

            SpannableString spannableString = new SpannableString(getResources().getString(R.string.globalview_cards_create_vcard));

            // Offsets 0 to 6 follow the wording of R.string.globalview_cards_create_vcard, in the
            // same way as the physical links.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 6,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MultiLinkSpan(getContext(), GlobalViewFragment.this, false, false),
                            0,
                            6,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            virtualCardEmptyStateLink.setText(spannableString);
            virtualCardEmptyStateLink.setMovementMethod(LinkMovementMethod.getInstance());

        }

    }

    /**
     * Builds the tile list and a new pager adapter on every call. The adapter receives whether the
     * user is pending, whether the wallet is empty, this fragment as listener, and a residency
     * value.
     */
    private void setupIndicativeRateTiles() {
        // The rates map is stored in currencyBalances and shared by the first two tiles.
        currencyBalances = model.getLatestRates();
        indicativeRateTiles = new ArrayList<>();

        // The first tile is labelled top-up when the model reports an empty wallet, and pending
        // otherwise.
        if (model.isWalletEmpty()) {
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(currencyBalances, getResources().getString(R.string.topup)));

        } else {
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(currencyBalances, getResources().getString(R.string.pending)));
        }
        indicativeRateTiles.add(new GlobalViewIndicativeRateModel(currencyBalances, getResources().getString(R.string.globalview_indicative_rate)));

        // Onboarded users get a market tile and a combined wallet tile. Everyone else gets one
        // wallet tile with six zero balances.
        if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(marketBalances(), getResources().getString(R.string.globalview_market_balances)));
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(getCombinedBalances(), getResources().getString(R.string.globalview_wallet_balances)));
        } else {
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(createEmptyBalances(), getResources().getString(R.string.globalview_wallet_balances)));
        }

        // Residency BW is passed as bots, and any other residency as sa.
        String residency = "sa";
        if (model.getGlobalUserStatus().getResidency().equals("BW")) {
            residency = "bots";
        }

        // Adapter flags: PENDING gives (true,true). Other statuses give (false,true) for an empty
        // wallet and (false,false) for a funded one.
        if (model.getGlobalUserStatus().getStatus().equals("PENDING")) {
            globalviewIndicativeRateTile.setAdapter(new GlobalViewPagerAdapter(getContext(), indicativeRateTiles, true, true, this, residency));

        } else {
            // Users who are not pending also refresh the wallets field from the model here. The
            // cast needs the model to hold an ArrayList.
            wallets = (ArrayList<Wallet>) model.getWallets();

            if (model.isWalletEmpty()) {
                globalviewIndicativeRateTile.setAdapter(new GlobalViewPagerAdapter(getContext(), indicativeRateTiles, false, true, this, residency));
            } else {
                globalviewIndicativeRateTile.setAdapter(new GlobalViewPagerAdapter(getContext(), indicativeRateTiles, false, false, this, residency));
            }
        }

        // Each call adds another page-change listener, and all of its callbacks are empty.
        globalviewIndicativeRateTile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // After showWelcomeState set crumbsHidden, the indicator's visibility is left alone.
        // setViewPager still runs, so the indicator follows the new adapter.
        if (!crumbsHidden) {
            globalviewIndicativeRateTileCrumbs.setVisibility(View.VISIBLE);

        }
        globalviewIndicativeRateTileCrumbs.setViewPager(globalviewIndicativeRateTile);
    }

    /**
     * Maps each indicator's name to its daily change percentage. When the model has no indicators
     * yet, it requests them and returns an empty map, and GetLatestInvestmentIndicativeRates
     * rebuilds the tiles later.
     */
    private Map<String, Double> marketBalances() {

        Map<String, Double> marketBalancesMap = new HashMap<>();

        if (model.getInvestmentIndicativeRates() != null) {

            for (InvestmentIndicativeRates investmentIndicativeRates : model.getInvestmentIndicativeRates()) {
                // The percentage is parsed from text, so 1.25 becomes 1.25. Text that is not a
                // number throws NumberFormatException.
                double dailyChange = Double.parseDouble(investmentIndicativeRates.getDailyChangePercentage());
                marketBalancesMap.put(investmentIndicativeRates.getName(), dailyChange);
            }
            // Two fixed entries are put after the loop and replace any entries of the same name
            // from the model. Double.parseDouble accepts the leading plus sign.
            marketBalancesMap.put("CAC 40", Double.parseDouble("-2.64"));
            marketBalancesMap.put("FTSE 100", Double.parseDouble("+0.84"));
        } else {
            gwService.getLatestInvestmentIndicators();
        }
        return marketBalancesMap;
    }


    /**
     * Parses each wallet's balance text into a map keyed by currency. A later wallet with the same
     * currency replaces an earlier one, and no wallets gives an empty map.
     */
    private Map<String, Double> walletBalances() {

        Map<String, Double> walletBalancesMap = new HashMap<>();

        if (model.getWallets() != null) {
            for (Wallet wlt : model.getWallets()) {
                // A balance that is not numeric throws NumberFormatException.
                double walletBalance = Double.parseDouble(wlt.getBalance());
                walletBalancesMap.put(wlt.getCurrency(), walletBalance);
            }
        }
        return walletBalancesMap;
    }

    /**
     * Writes the calculateBalances totals into the wallet rows, one case per currency, and records
     * usdWallet and zarWallet. BW residents get the ZAR row moved last and the BWP row shown.
     */
    private void updateWalletViews() {
        TextView usdTitle = (TextView) globalviewWalletLayout.findViewById(R.id.usdTitle);
        TextView audTitle = (TextView) globalviewWalletLayout.findViewById(R.id.audTitle);
        TextView gbpTitle = (TextView) globalviewWalletLayout.findViewById(R.id.gbpTitle);
        TextView eurTitle = (TextView) globalviewWalletLayout.findViewById(R.id.eurTitle);

        TextView usdAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_usd);
        TextView audAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_aud);
        TextView gbpAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_gbp);
        TextView eurAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_eur);
        TextView zarAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_zar);
        TextView zarAmountLast = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_zar_last);

        RelativeLayout zarLayoutLast = (RelativeLayout) globalviewWalletLayout.findViewById(R.id.zarWalletLayoutLast);
        RelativeLayout zarLayout = (RelativeLayout) globalviewWalletLayout.findViewById(R.id.zarWalletLayout);
        RelativeLayout botsLayout = (RelativeLayout) globalviewWalletLayout.findViewById(R.id.botsWalletLayout);

        // Reloaded here because every case below indexes into it directly.
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);

        if (model.getWallets() != null) {
            for (Wallet wallet : model.getWallets()) {
                switch (wallet.getCurrency()) {
                    case "USD":
                        usdTitle.setText(wallet.getCurrency());
                        // The formatted text loses its first character, the symbol, and gets the
                        // array symbol plus a space in front. Only that first character is
                        // coloured blue, so X15.00 becomes the USD symbol, a space and 15.00.
                        String usdBalanceFormatted = formatCurrency(wallet.getCurrency(), usdBalance);

                        SpannableString usdString = new SpannableString(currencySymbols[3] + " " + usdBalanceFormatted.substring(1));
                        usdString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        usdAmount.setText(usdString);
                        usdWallet = wallet;

                        break;
                    case "AUD":
                        audTitle.setText(wallet.getCurrency());
                        String audBalanceFormatted = formatCurrency(wallet.getCurrency(), audBalance);
                        // AUD's formatted symbol is two characters ("A$41.00"), both dropped.
                        SpannableString audString = new SpannableString(currencySymbols[0] + " " + audBalanceFormatted.substring(2));
                        audString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        audAmount.setText(audString);
                        break;
                    case "GBP":
                        gbpTitle.setText(wallet.getCurrency());
                        String gbpBalanceFormatted = formatCurrency(wallet.getCurrency(), gbpBalance);
                        SpannableString gbpString = new SpannableString(currencySymbols[1] + " " + gbpBalanceFormatted.substring(1));
                        gbpString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gbpAmount.setText(gbpString);
                        break;
                    case "EUR":
                        eurTitle.setText(wallet.getCurrency());
                        String eurBalanceFormatted = formatCurrency(wallet.getCurrency(), eurBalance);
                        SpannableString eurString = new SpannableString(currencySymbols[2] + " " + eurBalanceFormatted.substring(1));
                        eurString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        eurAmount.setText(eurString);
                        break;
                    // ZAR writes both the normal row and the last-position row, so whichever one
                    // is visible shows the same amount.
                    case "ZAR":
                        String zarBalanceFormatted = formatCurrency(wallet.getCurrency(), zarBalance);
                        SpannableString zarString = new SpannableString(currencySymbols[4] + " " + zarBalanceFormatted.substring(1));
                        zarString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        zarAmount.setText(zarString);
                        zarAmountLast.setText(zarString);
                        zarWallet = wallet;
                        break;
                }
            }
        } else {
            // No wallets in the model: request them and set the activity flag. The rows keep their
            // earlier text.
            gwService.getWallets();
            setActivityFlag(true);
        }
        // BW residents see the ZAR row in last position and the BWP row, and showBotsWalletLabel
        // fills the BWP amount. Everyone else sees ZAR in its normal position.
        if (model.getGlobalUserStatus().getResidency().equals("BW")) {
            zarLayoutLast.setVisibility(View.VISIBLE);
            zarLayout.setVisibility(View.GONE);
            botsLayout.setVisibility(View.VISIBLE);
            showBotsWalletLabel();
        } else {
            zarLayout.setVisibility(View.VISIBLE);
            zarLayoutLast.setVisibility(View.GONE);
        }
    }

    /**
     * Same pass as updateWalletViews, but every amount is formatted from 0.0. The welcome and
     * partial states use it to show wallets without balances.
     */
    private void clearWalletViews() {
        TextView usdTitle = (TextView) globalviewWalletLayout.findViewById(R.id.usdTitle);
        TextView audTitle = (TextView) globalviewWalletLayout.findViewById(R.id.audTitle);
        TextView gbpTitle = (TextView) globalviewWalletLayout.findViewById(R.id.gbpTitle);
        TextView eurTitle = (TextView) globalviewWalletLayout.findViewById(R.id.eurTitle);

        TextView usdAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_usd);
        TextView audAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_aud);
        TextView gbpAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_gbp);
        TextView eurAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_eur);
        TextView zarAmount = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_zar);
        TextView zarAmountLast = (TextView) globalviewWalletLayout.findViewById(R.id.globalview_wallets_zar_last);

        RelativeLayout zarLayoutLast = (RelativeLayout) globalviewWalletLayout.findViewById(R.id.zarWalletLayoutLast);
        RelativeLayout zarLayout = (RelativeLayout) globalviewWalletLayout.findViewById(R.id.zarWalletLayout);
        RelativeLayout botsLayout = (RelativeLayout) globalviewWalletLayout.findViewById(R.id.botsWalletLayout);

        // Needed before the cases below, which index into it directly.
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);

        if (model.getWallets() != null) {
            for (Wallet wallet : model.getWallets()) {
                switch (wallet.getCurrency()) {
                    case "USD":
                        usdTitle.setText(wallet.getCurrency());
                        // Formatting 0.0 still goes through formatCurrency, so the text has the
                        // same shape as a real balance before its symbol is replaced.
                        String usdBalanceFormatted = formatCurrency(wallet.getCurrency(), 0.0);

                        SpannableString usdString = new SpannableString(currencySymbols[3] + " " + usdBalanceFormatted.substring(1));
                        usdString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        usdAmount.setText(usdString);
                        usdWallet = wallet;

                        break;
                    case "AUD":
                        audTitle.setText(wallet.getCurrency());
                        String audBalanceFormatted = formatCurrency(wallet.getCurrency(), 0.0);
                        SpannableString audString = new SpannableString(currencySymbols[0] + " " + audBalanceFormatted.substring(2));
                        audString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        audAmount.setText(audString);
                        break;
                    case "GBP":
                        gbpTitle.setText(wallet.getCurrency());
                        String gbpBalanceFormatted = formatCurrency(wallet.getCurrency(), 0.0);
                        SpannableString gbpString = new SpannableString(currencySymbols[1] + " " + gbpBalanceFormatted.substring(1));
                        gbpString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gbpAmount.setText(gbpString);
                        break;
                    case "EUR":
                        eurTitle.setText(wallet.getCurrency());
                        String eurBalanceFormatted = formatCurrency(wallet.getCurrency(), 0.0);
                        SpannableString eurString = new SpannableString(currencySymbols[2] + " " + eurBalanceFormatted.substring(1));
                        eurString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        eurAmount.setText(eurString);
                        break;
                    case "ZAR":
                        String zarBalanceFormatted = formatCurrency(wallet.getCurrency(), 0.0);
                        SpannableString zarString = new SpannableString(currencySymbols[4] + " " + zarBalanceFormatted.substring(1));
                        zarString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        zarAmount.setText(zarString);
                        zarAmountLast.setText(zarString);
                        zarWallet = wallet;
                        break;
                }
            }
        } else {
            gwService.getWallets();
            setActivityFlag(true);
        }
        if (model.getGlobalUserStatus().getResidency().equals("BW")) {
            zarLayoutLast.setVisibility(View.VISIBLE);
            zarLayout.setVisibility(View.GONE);
            botsLayout.setVisibility(View.VISIBLE);
            showBotsWalletLabel();
        } else {
            zarLayout.setVisibility(View.VISIBLE);
            zarLayoutLast.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the calculator views and wires focus listeners that choose BUY or SELL. It then sets
     * the default currencies and spinner positions and attaches the selection listeners.
     */
    private void initCurrencyCalculator() {
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        buyCurrencySpinner = (Spinner) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_currency_input_currency_spinner);
        sellCurrencySpinner = (Spinner) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_currency_out_currency_spinner);
        inputAmountEditText = (NumberFormattedEditText) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_currency_input_currency_edittext);
        buyAmountField = (NumberFormattedEditText) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_currency_out_currency_edittext);
        inputAmountError = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.inputvalidationMessageTextView);
        buyAmountError = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.outputvalidationMessageTextView);
        buyLabel = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.buy_currency_amount_symbol);
        sellLabel = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.sell_currency_amount_symbol);
        balanceLabel = (TextView) globalviewCurrencyCalculatorLayout.findViewById(R.id.irates);


        // Gaining or losing focus on the left field resets the right field to 0.00 and sets BUY.
        // The right field does the mirror, so the last field whose focus changed decides which
        // amount is entered.
        inputAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view,  boolean hasFocus) {
                if(hasFocus){
                    getBaseActivity().showKeyboard(inputAmountEditText);
                }
                else {
                    getBaseActivity().hideKeyboard();
                }
                // Hides both error lines and swaps the hint rows to the left side.
                buyAmountField.setText("0.00");
                inputAmountError.setVisibility(View.GONE);
                buyAmountError.setVisibility(View.GONE);
                transactionType = "BUY";
                tvInputEnterAmount.setVisibility(View.VISIBLE);
                tvOutputEnterAmount.setVisibility(View.GONE);
            }
        });
        // Mirror listener for the right field: it resets the left to 0.00 and sets SELL.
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
                inputAmountError.setVisibility(View.GONE);
                buyAmountError.setVisibility(View.GONE);
                transactionType = "SELL";
                tvOutputEnterAmount.setVisibility(View.VISIBLE);
                tvInputEnterAmount.setVisibility(View.GONE);
            }
        });

        // currencyItems only supplies the positions below; the spinners show their own lists.
        currencyItems = new ArrayList<>();

        LabelIndex aud = new LabelIndex("AUD", R.drawable.flag_aud);
        LabelIndex gbp = new LabelIndex("GBP", R.drawable.flad_gbp);
        LabelIndex eur = new LabelIndex("EUR", R.drawable.flag_eur);
        LabelIndex usd = new LabelIndex("USD", R.drawable.flag_usd);

        currencyItems.add(aud);
        currencyItems.add(gbp);
        currencyItems.add(eur);
        currencyItems.add(usd);


        // Default labels come from buyCurrencies[1] and buyCurrencyOptions[0], so both lists must
        // be long enough for these reads.
        buyLabel.setText(getCurrencySymbol(buyCurrencies.get(1).getLabel()));
        sellLabel.setText(getCurrencySymbol(buyCurrencyOptions.get(0).getLabel()));

        // Defaults used by a quote before any spinner selection: the buy side is the first buy
        // option, and the sell side is the second sell option.
        buyCurrency = buyCurrencyOptions.get(0).getLabel();
        inputCurrency = buyCurrencies.get(1).getLabel();
        buyCurrencySpinner.setAdapter(new ForexGraphCurrencyAdapter(buyCurrencies, true, false));
        sellCurrencySpinner.setAdapter(new ForexGraphCurrencyAdapter(buyCurrencyOptions, true, false));
        // indexOf(usd) is 3, so sellCurrencySpinner opens at position 3 of buyCurrencyOptions.
        // That only lands on USD when the option list has USD at that position.
        sellCurrencySpinner.setSelection(currencyItems.indexOf(usd));
        // Exempt users get BWP added at index 4 and everyone else gets ZAR at index 4. Either way
        // buyCurrencySpinner opens at position 4 of buyCurrencies.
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
        // Each selection updates inputCurrency and the left symbol. Android also reports the first
        // selection through this listener, which replaces the defaults set above.
        buyCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedInputPosition = position;
                // Position indexes buyCurrencies because that is the list this spinner's adapter
                // was given.
                inputCurrency = (buyCurrencies.get(position)).getLabel();
                Log.d("Fragment_GlobalView", "onItemSelected: corvin sellCurrency: " + inputCurrency);
                buyLabel.setText(getCurrencySymbol(buyCurrencies.get(position).getLabel()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each selection updates buyCurrency, the right symbol and selectedBuyCurrency from
        // buyCurrencyOptions.
        sellCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                outputPosition = position;
                buyCurrency = (buyCurrencyOptions.get(position)).getLabel();
                sellLabel.setText(getCurrencySymbol(buyCurrencyOptions.get(position).getLabel()));
                selectedBuyCurrency = buyCurrencyOptions.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // The local balance is not used; the combined balance for the currency is returned.
    private double getCombinedBalance(String id, double localWalletBalance) {
        // A missing key would unbox null and throw. USD, GBP and EUR, the only callers' keys, are
        // always present because sumCardBalancesByCurrency seeds them.
        return getCombinedBalances().get(id);
    }

    /**
     * Copies the model's portfolio balances into a new map, or returns an empty map when there are
     * none, so callers can loop without a null check.
     */
    private Map<String, Double> getInvestmentBalances() {
        Map<String, Double> investmentBalances = new HashMap<>();

        // No portfolio balances yet: the empty map adds nothing to the combined totals.
        if (model.getInvestmentPortfolioBalances() != null) {
            for (Map.Entry<String, Double> entry : model.getInvestmentPortfolioBalances().entrySet()) {
                String currency = entry.getKey();
                investmentBalances.put(currency, entry.getValue());
            }
        }

        return investmentBalances;
    }

    /**
     * Order runs openWalletAction(false,true), Link opens ActBB with from_widget, and View All
     * runs openWalletAction(false,false). Order and Link also send tagging events carrying
     * walletId.
     */
    private void setupCardButtons() {
        cardOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // walletId is read when the tap happens, so the event carries its value at that
                // moment.
                String uuid = walletId;
                Log.d("Fragment_GlobalView", "iEventTag: corvin tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_order_event) + " walletId: TESTING_UUID");
                HashMap<String, String> map = AnalyticsTracker.mapOfThree(
                        getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_cards_globalview_event),
                        getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_cards_globalview_order_event),
                        getString(R.string.tagging_wallet_widget_name), uuid);
                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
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
                Intent intent = new Intent(getContext(), ActBB.class);
                intent.putExtra("from_widget", true);
                startActivity(intent);
            }
        });
        // View All sends no tagging event.
        cardViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWalletAction(false,false);
            }
        });
    }

    /**
     * Adds wallet, investment and card balances per currency, in that order. Example: wallet USD
     * 100, portfolio USD 50 and cards USD 25 give USD 175. The six card keys are always present,
     * so ZAR, USD, GBP, EUR, AUD and BWP always appear.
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
        // A currency seen in an earlier pass is added to; a new one starts from this entry's
        // value.
        for (Map.Entry<String, Double> entry : getInvestmentBalances().entrySet()) {
            Double combinedBalance = entry.getValue();
            if (balances.get(entry.getKey()) != null) {
                combinedBalance = Double.valueOf(balances.get(entry.getKey()) + entry.getValue());
            }
            balances.put(entry.getKey(), combinedBalance);
        }

        // Card sums come from sumCardBalancesByCurrency, so BWP card balances contribute 0.0 here.
        for (Map.Entry<String, Double> entry : sumCardBalancesByCurrency().entrySet()) {
            Double combinedBalance = entry.getValue();
            if (balances.get(entry.getKey()) != null) {
                combinedBalance = Double.valueOf(balances.get(entry.getKey()) + entry.getValue());
            }
            balances.put(entry.getKey(), combinedBalance);
        }

        return balances;
    }

    /**
     * With no account status and no request in flight, it requests the status once and marks
     * loading on the model; GetInvestmentAccountStatus clears the flag and loads performance. With
     * a cached status, performance loads straight away.
     */
    private void refreshInvestments() {
        if (model.getInvestmentsAccountStatus() == null) {
            if (!model.isLoadingAccoutStatus()) {
                gwService.getInvestmentsAccountStatus();
                progressBar.setVisibility(View.VISIBLE);
                model.setLoadingAccoutStatus(true);
            }
        } else {
            loadPortfolioPerformance();
        }
    }

    /**
     * Six currencies at 0.00. It feeds the wallet tile for users who are not onboarded.
     */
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

    /**
     * The card limit popup shows while isFirstRun is missing or true. The flag is then written
     * false with commit(), which writes synchronously, so the popup appears once until the
     * preferences are cleared.
     */
    private void checkFirstRun() {
        boolean cardLimit = getContext().getSharedPreferences(
                "PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("isFirstRun", true);
        if (cardLimit) {
            showCardLimitPopup();
        }
        // Written on every call, shown or not, so later calls find false.
        getContext().getSharedPreferences(
                "PREFERENCE",
                Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstRun", false)
                .commit();
    }

    // Sorts all cards into groups of four and adds the first card of each group to the card list.
    private void groupVirtualCards() {
        // result starts with the non-forex physical cards, so they keep the first rows.
        ArrayList<VirtualCard> result = new ArrayList<>();
        result.addAll(cards);

        // Replaced on every call, so groups from an earlier card list do not survive.
        cardsByType = new HashMap<>();

        List<VirtualCard> primary = new ArrayList<>();
        List<VirtualCard> credit = new ArrayList<>();
        List<VirtualCard> debit = new ArrayList<>();
        List<VirtualCard> virtual = new ArrayList<>();

        // No forex cards: cards stays the non-forex list and cardsByType stays empty.
        if (allCards != null && !allCards.isEmpty()) {
            // Sorted with VirtualCardComparator first, so the groups and their first cards follow
            // that order.
            Collections.sort(allCards, new VirtualCardComparator());
            for (int i = 0; i < allCards.size(); i++) {
                // Positions 0-3 go to key 0, 4-7 to key 1, 8-11 to key 2, and 12 onward all go to
                // key 3.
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
            // One leading card per four cards. With 6 forex cards, indexes 0 and 4 are added,
            // matching keys 0 and 1.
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
     * Counts exact FAILED statuses. A status that is neither SUCCESS nor FAILED counts in neither
     * tally.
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

    /**
     * ONBOARDED draws the loaded layout, PENDING the partial one and any other status the welcome
     * one. With no cached status it only requests the status and draws nothing.
     */
    private void handleGlobalUserStatus() {
        if (model.getGlobalUserStatus() != null) {
            switch (model.getGlobalUserStatus().getStatus()) {
                case "ONBOARDED":
                    showLoadedState();
                    break;
                case "PENDING":
                    showPartialState();
                    break;
                default:
                    showWelcomeState();
            }
        } else {
            gwService.getGlobalUserStatus();
        }

    }

    /**
     * Payment counterpart of the failed count: it counts exact FAILED statuses.
     */
    private int countFailedPaymentAssessments(PaymentSanctionAssessments[] assessments) {
        int count = 0;
        for (int i = 0; i < assessments.length; i++) {
            if (assessments[i].getStatus().equals("FAILED")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Onboarded users with an EFT reference code send it as walletId. Onboarded users without one
     * trigger a profile request and send a null map. Everyone else sends the registration id with
     * its hyphens removed.
     */
    private void trackScreenAnalytics() {
        String pageName;
        HashMap<String, String> map = null;
        // A missing status sends the user down the registration-id branch.
        if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
            if (model.getGlobalDKYCUser() != null && model.getGlobalDKYCUser().getEftReferenceCode() != null) {
                walletId = model.getGlobalDKYCUser().getEftReferenceCode();
                pageName = getString(R.string.tagging_globalview_screen);
                Log.d("Fragment_GlobalView", "trackAnalyticsPage: corvin itagging " + pageName + " walletId: TESTING_WALLET_ID");
                map = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), walletId);
            } else {
                // No reference code yet: walletId keeps its earlier value and the screen state is
                // sent without data.
                gwService.getGlobalUserProfile();
            }
        } else {
            // A missing user gives an empty id, and a null registration id also ends as empty.
            // Example: a1b2-c3d4 becomes a1b2c3d4.
            String uuid = model.getUser() != null ? model.getUser().getRegistrationId() : "";
            this.uuid = uuid;
            if (uuid != null) {
                if (uuid != "") {
                    this.uuid = uuid.replaceAll("-", "");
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

    /**
     * Counts exact SUCCESS statuses, mirroring the failed count.
     */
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
     * Resets the six totals, adds each card's balance by currency, then adds each wallet's
     * balance. For USD, GBP and EUR with a portfolio status, the total is replaced by the combined
     * balance and stored on the model.
     */
    private void calculateBalances(List<VirtualCard> cards, List<Wallet> localWallets) {
        usdBalance = 0.0;
        zarBalance = 0.0;
        eurBalance = 0.0;
        gbpBalance = 0.0;
        audBalance = 0.0;
        bwpBalance = 0.0;
        // With no cards only the wallet balances are added below.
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
                    // Cards in any currency outside the five checked above, ZAR included, count
                    // towards zarBalance.
                    zarBalance += card.getBalance();
                }
            }
        }
        // Each wallet balance is parsed from text; a balance that is not numeric throws
        // NumberFormatException.
        usdBalance += Double.valueOf(model.getWalletByCurrency("USD").getBalance());
        if(model.getUsdPortfolioAccountStatus() != null) {
            // Replaced by getCombinedBalance, which recomputes wallet, portfolio and card sums
            // from the model. Example: card 20, wallet 100 and portfolio 50 give 170 rather than
            // the 120 computed so far.
            usdBalance = getCombinedBalance("USD", usdBalance);
            model.setUsdPortfolioBalance(usdBalance);
        }

        // GBP follows the USD pattern, with its own portfolio status and stored balance.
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

        // ZAR, AUD and BWP have no portfolio step, so their total is cards plus wallet.
        zarBalance += Double.valueOf(model.getWalletByCurrency("ZAR").getBalance());
        audBalance += Double.valueOf(model.getWalletByCurrency("AUD").getBalance());
        bwpBalance += Double.valueOf(model.getWalletByCurrency("BWP").getBalance());
    }

    /**
     * Counts exact SUCCESS statuses among payment results.
     */
    private int countSuccessfulPaymentAssessments(PaymentSanctionAssessments[] assessments) {
        int count = 0;
        for (int i = 0; i < assessments.length; i++) {
            if (assessments[i].getStatus().equals("SUCCESS")) {
                count++;
            }
        }
        return count;
    }

    /**
     * View runs openWalletAction(true,false) and Create runs openWalletAction(true,true). It is
     * called from onViewCreated and again from refreshCards after the buttons are looked up.
     */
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

    /**
     * Shows one beneficiary result in the shared sanction layout. Button one runs
     * handleBeneficiaryAssessment and button two runs handleBeneficiaryAssessmentFetch. A status
     * other than SUCCESS or FAILED leaves the texts from the layout.
     */
    private void showBeneficiarySanctionDialog(BeneficiarySanctionAssessments result) {
        Dialog addCardDialog = new Dialog(getDialogContext());
        addCardDialog.setContentView(R.layout.sanction_screening_status_pop_up);
        addCardDialog.setCancelable(true);
        // The dialog window wraps its content in both directions.
        addCardDialog.getWindow().setLayout(WRAP_CONTENT, WRAP_CONTENT);

        addCardDialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.card_update_rounded_white_background, null));
        final Button btnOkSanctionStatus = addCardDialog.findViewById(R.id.btnOkSanctionStatus);
        final Button btnActionSanctionStatus = addCardDialog.findViewById(R.id.btnActionSanctionStatus);
        final TextView beneficiaryName = addCardDialog.findViewById(R.id.beneficiarySanction_name_textview);
        final TextView amount = addCardDialog.findViewById(R.id.beneficiarySanction_type_textview);
        final TextView date = addCardDialog.findViewById(R.id.beneficiarySanction_paid_date_textview);
        final TextView description = addCardDialog.findViewById(R.id.txtCardUpdateDescription);
        final ImageView image = addCardDialog.findViewById(R.id.beneficiarySanction_type_image);
        final TextView announcement = addCardDialog.findViewById(R.id.txtCardUpdate);

        beneficiaryName.setText(result.getBeneficiary_name());
        // SUCCESS shows the status word Active and the success texts, and keeps the layout's
        // button labels.
        if (result.getStatus().equals("SUCCESS")) {
            amount.setText("Active");
            description.setText(R.string.successAssessmentDescription);
            image.setImageResource(R.drawable.img_status);
            beneficiaryName.setTextColor(Color.parseColor("#000000"));
            announcement.setText(R.string.successBeneficiarySanctionText);
        } else if (result.getStatus().equals("FAILED")) {
            amount.setText("Failed");
            description.setText(R.string.assessmentFailedDescription);
            image.setImageResource(R.drawable.img_status_pending);
            beneficiaryName.setTextColor(Color.parseColor("#AFAEAF"));
            // FAILED relabels button one as Support and button two as OK. Those labels match what
            // the two handlers do for a failure.
            btnOkSanctionStatus.setText(R.string.Support);
            btnActionSanctionStatus.setText(R.string.ok_non_capped);
            announcement.setText(R.string.failedBeneficiarySanctionText);
        }
        // created_at is shown as received, without formatting.
        date.setText(result.getCreated_at());

        // Both handlers receive the result and this dialog, so they can close it themselves.
        btnOkSanctionStatus.setOnClickListener(view -> handleBeneficiaryAssessment(result, addCardDialog, view));
        btnActionSanctionStatus.setOnClickListener(view -> handleBeneficiaryAssessmentFetch(result, addCardDialog, view));

        addCardDialog.show();
    }

    /**
     * Maps a wallet row tag to its currency code, puts it into the icon tagging template and sends
     * it with walletId. A tag outside the five listed, such as zarWalletTagLast, gives an empty
     * code.
     */
    private void trackWalletIconEvent(String currencyTag) {
        String currencyCode = "";
        switch (currencyTag) {
            case "zarWalletTag":
                currencyCode = "ZAR";
                break;
            case "usdWalletTag":
                currencyCode = "USD";
                break;
            case "eurWalletTag":
                currencyCode = "EUR";
                break;
            case "gbpWalletTag":
                currencyCode = "GBP";
                break;
            case "audWalletTag":
                currencyCode = "AUD";
                break;
            default:
                break;
        }

        // The template takes the currency code as its single format argument.
        String iEventTag = String.format(getString(R.string.tagging_widget_interaction_wallets_globalview_icon_event), currencyCode);
        Log.d("Fragment_GlobalView", "iEventTag: ikhom itagging " + iEventTag + " " + String.format("walletId: %s", "TESTING_UUID"));
        HashMap<String, String> eventData = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_wallets_globalview_event),
                getString(R.string.tagging_widgetInteractionKey_event),
                iEventTag,
                getString(R.string.tagging_wallet_widget_name),
                walletId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), eventData);
    }

    /**
     * A cancelable popup with one button, which only dismisses it.
     */
    private void showCardLimitPopup() {

        final Dialog addCardDialog = new Dialog(getDialogContext());
        addCardDialog.setContentView(R.layout.card_limit_popup);
        addCardDialog.setCancelable(true);
        addCardDialog.getWindow().setLayout(WRAP_CONTENT, WRAP_CONTENT);

        addCardDialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.card_update_rounded_white_background, null));
        final Button btnOkCardsUpdate = addCardDialog.findViewById(R.id.btnOkCardsUpdate);
        btnOkCardsUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCardDialog.dismiss();
            }
        });

        addCardDialog.show();
    }

    /**
     * Shows one payment result in the same layout as the beneficiary dialog. SUCCESS hides button
     * two, and FAILED shows it as OK and relabels button one as Support. Button one runs
     * handlePaymentAssessment, and button two only closes the dialog and marks the batch seen.
     */
    private void showPaymentSanctionDialog(PaymentSanctionAssessments result) {
        Dialog addCardDialog = new Dialog(getDialogContext());
        addCardDialog.setContentView(R.layout.sanction_screening_status_pop_up);
        addCardDialog.setCancelable(true);
        addCardDialog.getWindow().setLayout(WRAP_CONTENT, WRAP_CONTENT);

        addCardDialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.card_update_rounded_white_background, null));
        final Button btnOkSanctionStatus = addCardDialog.findViewById(R.id.btnOkSanctionStatus);
        final Button btnActionSanctionStatus = addCardDialog.findViewById(R.id.btnActionSanctionStatus);
        final TextView beneficiaryName = addCardDialog.findViewById(R.id.beneficiarySanction_name_textview);
        final TextView amount = addCardDialog.findViewById(R.id.beneficiarySanction_type_textview);
        final TextView date = addCardDialog.findViewById(R.id.beneficiarySanction_paid_date_textview);
        final TextView description = addCardDialog.findViewById(R.id.txtCardUpdateDescription);
        final ImageView image = addCardDialog.findViewById(R.id.beneficiarySanction_type_image);
        final TextView announcement = addCardDialog.findViewById(R.id.txtCardUpdate);

        beneficiaryName.setText(result.getBeneficiary_name());
        if (result.getStatus().equals("SUCCESS")) {
            // The amount reads as the symbol from getCurrencySymbol2 plus two decimals, so 250 in
            // a currency with symbol S shows S250.00. Amount text that is not numeric throws.
            amount.setText(String.format(Locale.US, "%s%.2f", getCurrencySymbol2(result.getCcy()), Double.valueOf(result.getAmount())));
            amount.setTextColor(Color.parseColor("#000000"));
            description.setText(R.string.successPaymentSanctionText);
            image.setImageResource(R.drawable.img_status);
            beneficiaryName.setTextColor(Color.parseColor("#000000"));
            announcement.setText(R.string.successSanctionPaymentTitle);
            btnActionSanctionStatus.setVisibility(View.GONE);
        } else if (result.getStatus().equals("FAILED")) {
            amount.setText(String.format(Locale.US, "%s%.2f", getCurrencySymbol2(result.getCcy()), Double.valueOf(result.getAmount())));
            description.setText(R.string.paymentSanctionFailedDescription);
            amount.setTextColor(Color.parseColor("#000000"));
            image.setImageResource(R.drawable.img_status);
            btnOkSanctionStatus.setText(R.string.Support);
            beneficiaryName.setTextColor(Color.parseColor("#000000"));
            btnActionSanctionStatus.setText(R.string.ok_non_capped);
            announcement.setText(R.string.failedPaymentSanctionText);
            btnActionSanctionStatus.setVisibility(View.VISIBLE);
        }
        date.setText(result.getCreated_at());

        // Button one behaves like the beneficiary dialog's first button; button two goes through
        // dismissAssessmentDialog.
        btnOkSanctionStatus.setOnClickListener(view -> handlePaymentAssessment(result, addCardDialog, view));
        btnActionSanctionStatus.setOnClickListener(view -> dismissAssessmentDialog(addCardDialog, view));

        addCardDialog.show();
    }

    /**
     * Offers to add an inviter as a beneficiary when the user is onboarded and the stored flag
     * resolves to true. Accepting overwrites the three stored values and sends the referral code;
     * onP2pInviteEvent reports failures.
     */
    private void offerAddBeneficiaryInvitation() {
        // Stored preference values are encoded and must be decoded before use
        if (userStatus != null && userStatus.equals("ONBOARDED")
                && Boolean.parseBoolean(StringResolver.resolveFirst(sharedPreferences.getString("u.i.f.l", String.valueOf(false)), getContext(), appComponent))) {
            String displayName = "";
            // The stored name is resolved, and a space is put before each capital letter that
            // follows another character: AbcDef becomes Abc Def.
            if (StringResolver.resolveFirst(sharedPreferences.getString("u.i.f.l.t", ""), getContext(), appComponent) != null){
                displayName = StringResolver.resolveFirst(sharedPreferences.getString("u.i.f.l.t", ""), getContext(), appComponent);
                String unsplitName = splitCamelCase(displayName);
                // Split on single spaces. Only the first two words are used, so a third word is
                // left out of the message.
                String[] nameParts = unsplitName.split(" ");
                // The referral code is resolved now and captured by the accept callback below.
                final String referralCode = StringResolver.resolveFirst(sharedPreferences.getString("u.i.f.l.u", ""), getContext(), appComponent);

                String firstName;
                String lastName = "";
                // A name made only of spaces splits into an empty array, and this branch then
                // falls back to the words your friend.
                try {
                    firstName = nameParts[0];
                    if (nameParts.length > 1) {
                        lastName = nameParts[1];
                    }
                } catch (IndexOutOfBoundsException ignored) {
                    firstName = "your";
                    lastName = "friend";
                }

                // The offer text is built in code rather than from a string resource.
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage("Would you like to add " + firstName + " " + lastName + " as a beneficiary?");
                builder.setAcceptText(getResources().getString(R.string.accept));
                builder.setDismissText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        // Stores resolved forms of false and of empty text under the three keys,
                        // then sends the invitation with the captured code.
                        sharedPreferences.edit().putString("u.i.f.l", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent)).putString("u.i.f.l.t", StringResolver.resolveSecond("", getContext(), appComponent)).putString("u.i.f.l.u", StringResolver.resolveSecond("", getContext(), appComponent)).apply();
                        P2pInvitation p2pInvitation = new P2pInvitation();
                        p2pInvitation.setCode(referralCode);
                        gwService.p2pAcceptInvitation(p2pInvitation);
                        activeDialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        activeDialog.dismiss();
                    }

                    @Override
                    public void onExtra() {

                    }
                });
                // Kept in activeDialog so that both buttons can close this dialog.
                activeDialog = builder.show();
            }
        }
    }

    /**
     * true shows only View All; false shows Order and Link and hides View All. Nothing happens
     * until all three buttons are bound.
     */
    private void setCardButtonsVisible(boolean visible) {
        if (cardLinkButton != null && (cardOrderButton != null & cardViewButton != null)) {
            if (visible) {
                cardOrderButton.setVisibility(View.GONE);
                cardLinkButton.setVisibility(View.GONE);
                cardViewButton.setVisibility(View.VISIBLE);
            } else {
                cardOrderButton.setVisibility(View.VISIBLE);
                cardLinkButton.setVisibility(View.VISIBLE);
                cardViewButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the card's position among all model cards of the same currency, physical and virtual
     * alike, or -1 when it is absent. CardDetailActivity receives it as index. Example: cards
     * USD-A, ZAR-B and USD-C give USD-C index 1.
     */
    private int findCardIndex(final VirtualCard card) {
        List<VirtualCard> similarCards = new ArrayList<>();

        // Requires the model's card list; a null list throws in this loop.
        for (VirtualCard virtualCard : model.getVirtualCards()) {
            if (virtualCard.isPhysical()) {
                if (virtualCard.getCurrency().equals(card.getCurrency())) {
                    similarCards.add(virtualCard);
                }
            } else {
                if (virtualCard.getCurrency().equals(card.getCurrency())) {
                    similarCards.add(virtualCard);
                }
            }
        }

        // indexOf matches with equals, so the card must be an instance equal to one in the model
        // list.
        return similarCards.indexOf(card);
    }

    /**
     * Maps a physical row slot, 1 to 3, to a cardsByType key; bubble is the sorted forex list.
     * Example: with 8 forex cards and cards = [first card of key 0, first card of key 1], row 2
     * gives 1.
     */
    private int resolveCardPosition(List<VirtualCard> bubble, int index) {
        // groupCount counts the rows' source list after grouping, including the leading forex
        // cards.
        int groupCount = cards.size();

        if (!bubble.isEmpty()) {
            /* If there is only one card, always be at the first card (Zero Index) */
            if (groupCount == 1) {
                return 0;
            } else if (groupCount == 2) {
                // Two rows: exactly four forex cards form one group, key 0. Exactly eight on slot
                // 2 mean the second group, key 1, and any other two-row case gives 0.
                if (bubble.size() == 4) {
                    return 0;
                } else if (bubble.size() == 8 && index == 2) {
                    return 1;
                }
            } else if (groupCount >= 3) {
                // Three or more rows: counts the entries that are not forex, since those entries
                // push the forex leaders down the rows.
                List<VirtualCard> filteredCards =  new ArrayList<>();
                for (VirtualCard card :  cards) {
                    if (!card.getType().equals(getResources().getString(R.string.forex_caps))) {
                        filteredCards.add(card);
                    }
                }
                // Only fewer than three non-forex entries need mapping. With three or more, rows 1
                // to 3 hold no forex cards and 0 is returned.
                if (filteredCards.size() < 3) {
                    switch (filteredCards.size()) {
                        case 0:
                            // No non-forex entries and exactly four forex cards: every slot uses
                            // key 0.
                            if (bubble.size() == 4) {
                                return 0;
                            } else if (bubble.size() == 8) {
                                if (index == 1) {
                                    return 0;
                                } else if (index == 2) {
                                    return 1;
                                }
                            } else {
                                // Twelve or more forex cards with no non-forex entries: slot 1
                                // gives key 0, slot 2 key 1 and slot 3 key 2.
                                if (index == 1) {
                                    return 0;
                                } else if (index == 2) {
                                    return 1;
                                } else if (index == 3) {
                                    return 2;
                                }
                            }
                            // falls through to the shared position check
                        case 1:
                            // One non-forex entry sits in row 1, so a forex row 2 uses key 0 and,
                            // with eight or more forex cards, row 3 uses key 1.
                            if (bubble.size() == 4) {
                                return 0;
                            } else if (bubble.size() >= 8 && index == 3) {
                                return 1;
                            }
                            return 0;
                        default:
                            // Two non-forex entries fill rows 1 and 2, so a forex row 3 can only
                            // lead the first group, key 0.
                            return 0;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * One bullet line per FAILED result, the beneficiary name followed by a newline. An empty
     * result means none failed, which the handler uses to pick its dialog.
     */
    private String failedBeneficiaryNames(BeneficiarySanctionAssessments[] results) {
        String names = "";
        for (int i = 0; i < results.length; i++) {
            if (results[i].getStatus().equals("FAILED")) {
                names += "• " + results[i].getBeneficiary_name() + "\n";
            }
        }

        return names;
    }

    /**
     * One bullet per failed payment: name, a dash, then the symbol plus the amount to two
     * decimals. Empty when none failed.
     */
    private String failedPaymentSummary(PaymentSanctionAssessments[] results) {
        String names = "";
        for (int i = 0; i < results.length; i++) {
            if (results[i].getStatus().equals("FAILED")) {
                names += "• " + results[i].getBeneficiary_name() + " - " + String.format(Locale.US, "%s%.2f", getCurrencySymbol2(results[i].getCcy()), Double.valueOf(results[i].getAmount())) + "\n";
            }
        }

        return names;
    }

    /**
     * Picks the card image by type. ZAR, FOREX and UPI each have an image, and any other type gets
     * the forex image.
     */
    private Drawable cardDrawable(final VirtualCard card) {
        // A card with a null type makes the switch throw NullPointerException.
        switch (card.getType()) {
            case "ZAR": {
                return getResources().getDrawable(R.drawable.shyft_zar_card);
            }
            case "FOREX": {
                return getResources().getDrawable(R.drawable.shyft_forex_card);
            }
            case "UPI": {
                return getResources().getDrawable(R.drawable.shyft_upi_card);
            }
            default: {
                return getResources().getDrawable(R.drawable.shyft_forex_card);
            }
        }
    }

    /**
     * Shows the calculator spinner and sends buy currency, sell currency, buy amount and sell
     * amount, in that order. GetQuoteHandler receives the reply.
     */
    private void requestQuoteRate(final Quote quote) {
        progressBar.setVisibility(View.VISIBLE);
        gwService.calculateQuoteRate(quote.getBuyCurrency(), quote.getSellCurrency(), quote.getBuyAmount(), quote.getSellAmount());
    }

    /**
     * Beneficiary counterpart of getAssessmentIds; it keeps array order.
     */
    private String[] collectAssessmentIds(BeneficiarySanctionAssessments[] results) {
        String[] ids = new String[results.length];
        for (int i = 0; i < results.length; i++) {
            ids[i] = results[i].getId();
        }
        return ids;
    }

    /**
     * Picks the ZAR and USD wallets out of the model list and ignores other currencies. A currency
     * missing from the list leaves the earlier wallet in place.
     */
    public void loadWallets() {
        // Needs the model wallets, which GetWalletsEvent stores just before calling this.
        for (Wallet wallet : model.getWallets()) {
            if (wallet.getCurrency().equals("ZAR")) {
                zarWallet = wallet;
            } else if (wallet.getCurrency().equals("USD")) {
                usdWallet = wallet;
            }
        }
    }

    /**
     * Chooses between a single-result dialog and a summary. One success with no failures, or one
     * failure with no successes, shows results[0]. Otherwise, with a non-zero count, a summary
     * lists the successes and the failed names.
     */
    @Subscribe
    public void GetBeneficiarySanctionAssessmentHandler(BeneficiarySanctionAssessmentsEvent event) {
        // Hidden on every reply, including errors.
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            BeneficiaryAssessmentsResults response = (BeneficiaryAssessmentsResults) event.getData();
            if (response != null) {
                // The ids are stored before any dialog appears, so every button below marks this
                // batch seen.
                sanctionAssessment = new AssesmentSeenID();
                sanctionAssessment.setIds(collectAssessmentIds(response.getResults()));

                int successfulAssessments = countSuccessfulBeneficiaryAssessments(response.getResults());
                int failedAssessments = countFailedBeneficiaryAssessments(response.getResults());
                // Example: 1 SUCCESS and 0 FAILED give the single dialog, while 2 SUCCESS and 1
                // FAILED give the summary.
                if ((successfulAssessments == 1 && failedAssessments == 0) || (failedAssessments == 1 && successfulAssessments == 0)) {
                    showBeneficiarySanctionDialog(response.getResults()[0]);
                } else {
                    // A count of zero shows nothing and marks nothing seen.
                    if (response.getCount() != 0) {
                        String successAssessmentString = "";
                        // Plural and singular templates each take the success count. Zero
                        // successes leave the success text empty.
                        if (successfulAssessments > 0) {
                            if (successfulAssessments > 1) {
                                successAssessmentString = String.format(getString(R.string.createdBeneficiariesText), successfulAssessments);
                            } else {
                                successAssessmentString = String.format(getString(R.string.createdBeneficiariesTextOne), successfulAssessments);
                            }
                        }

                        String failedAssessmentString = failedBeneficiaryNames(response.getResults());
                        // No failures: View marks the batch seen, opens ActD and closes the
                        // dialog. OK marks the batch seen and closes it.
                        if (failedAssessmentString.equals("")) {
                            DialogBuilder builder = DialogBuilder.create(getContext());
                            builder.setMessage(successAssessmentString);
                            builder.setTitle(getString(R.string.beneficiary_sanction_title));
                            builder.setAcceptText(getResources().getString(R.string.view));
                            builder.setDismissText(getResources().getString(R.string.ok_non_capped));
                            builder.setListener(new DialogBuilder.ButtonListener() {
                                @Override
                                public void onAccept() {
                                    gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                    startActivity(new Intent(getActivity(), ActD.class));
                                    activeDialog.dismiss();
                                }

                                @Override
                                public void onDismiss() {
                                    gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                    activeDialog.dismiss();
                                }

                                @Override
                                public void onExtra() {

                                }
                            });
                            activeDialog = builder.show();
                        } else {
                            // Failures: the failed names fill the failure template and the support
                            // text follows. OK marks the batch seen and closes, while Support
                            // marks it seen and opens SupportActivity.
                            String assessmentCreatedFailedString = String.format(getString(R.string.failedBeneficiariesText), failedAssessmentString);
                            String sanctionSupportString = getString(R.string.sanctionSupportText);
                            DialogBuilder builder = DialogBuilder.create(getContext());
                            builder.setMessage(successAssessmentString + assessmentCreatedFailedString + sanctionSupportString);
                            builder.setTitle(getString(R.string.beneficiary_sanction_title));
                            builder.setAcceptText(getResources().getString(R.string.ok_non_capped));
                            builder.setDismissText(getResources().getString(R.string.support));
                            builder.setListener(new DialogBuilder.ButtonListener() {
                                @Override
                                public void onAccept() {
                                    gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                    activeDialog.dismiss();
                                }

                                @Override
                                public void onDismiss() {
                                    gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                    startActivity(new Intent(getActivity(), SupportActivity.class));
                                }

                                @Override
                                public void onExtra() {

                                }
                            });
                            activeDialog = builder.show();
                        }
                    }
                }
            }
        } else {
                // Error path: it shows the first non-field error if there is one, otherwise a
                // generic message. Accepting also resets the calculator.
                String errorText = "";
                if (event.getError().getNonFieldErrors() != null) {
                    errorText = event.getError().getNonFieldErrors().get(0);
                } else {
                    errorText = getResources().getString(R.string.error_occurred);
                }
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(errorText);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        activeDialog.dismiss();
                        // resetCalculator uses the calculator views, so it needs the calculator to
                        // have been built by initCurrencyCalculator.
                        resetCalculator();
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onExtra() {

                    }
                });
                activeDialog = builder.show();
        }
    }

    // Handles the investment account status response: stores the status and loads the
    // portfolio performance; on a non-network failure shows an error dialog.
    @Subscribe
    public void GetInvestmentAccountStatus(InvestmentAccountStatusEvent event) {
        progressBar.setVisibility(View.GONE);
        // Cleared on success and failure alike, so refreshInvestments can request the status
        // again.
        model.setLoadingAccoutStatus(false);
        if (!event.isError()) {
            InvestmentsAccountStatus investmentsAccountStatus = (InvestmentsAccountStatus) event.getData();
            // Stored before loadPortfolioPerformance, which reads it back from the model.
            model.setInvestmentsAccountStatus(investmentsAccountStatus);
            loadPortfolioPerformance();
        } else {
            // Network errors show nothing here; other errors show the first non-field error or a
            // generic one.
            if (!event.getError().isNetworkError()) {
                String message = event.getError().getNonFieldErrors() != null
                        ? event.getError().getNonFieldErrors().get(0)
                        : getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(message);
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {
                        // Nothing
                    }

                    @Override
                    public void onAccept() {
                        // Nothing
                    }

                    @Override
                    public void onExtra() {
                        // Nothing
                    }
                });
                builder.show();
            }
        }
    }

    // Handles the latest-investment-indicators response: on success builds the rate tiles;
    // on failure retries up to three times then shows the empty-state card instead.
    @Subscribe
    public void GetLatestInvestmentIndicativeRates(GetInvestmentIndicativeRatesEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {

            // The cast needs the reply to be an ArrayList.
            ArrayList<InvestmentIndicativeRates> ratesList = (ArrayList<InvestmentIndicativeRates>) event.getData();
            model.setInvestmentIndicativeRates(ratesList);
            // Rebuilding the tiles lets marketBalances read the new indicators.
            setupIndicativeRateTiles();

        } else if (activeCount < 3) {
            // Retries share activeCount with GetLatestRatesEvent, so the limit of three covers
            // both requests together.
            gwService.getLatestInvestmentIndicators();
            activeCount++;
        } else if (activeCount >= 3) {
            // Past the limit the pager is hidden and the empty-state card is shown instead.
            globalviewIndicativeRateTile.setVisibility(View.GONE);
            indicativeRateWidgetEmptyStateCardView.setVisibility(View.VISIBLE);
        }
    }

    // Handles the latest-rates response: stores the rates, builds the rate tiles and fetches
    // the wallets if needed; on failure retries up to three times, then shows the empty-state card.
    @Subscribe
    public void GetLatestRatesEvent(GetLatestRatesEvent event) {
        // The activity flag is cleared on every reply, success or failure.
        this.setActivityFlag(false);
        if (!event.isError()) {
            Map<String, Double> ratesMap = (Map<String, Double>) event.getData();
            model.setLatestRates(ratesMap);
            // Tiles are built as soon as rates arrive, before the wallets are known.
            setupIndicativeRateTiles();

            // Wallets are fetched when still missing, and GetWalletsEvent stores them.
            if (model.getWallets() == null) {
                gwService.getWallets();
            }

        } else if (activeCount < 3) {
            // Retries until activeCount, shared with the indicator retries, reaches 3.
            gwService.getLatestRates();
            activeCount++;
        } else if (activeCount >= 3) {
            globalviewIndicativeRateTile.setVisibility(View.GONE);
            indicativeRateWidgetEmptyStateCardView.setVisibility(View.VISIBLE);
        }
    }

    // After beneficiary details have been fetched, either copies them onto the transactional
    // beneficiary and opens PayBeneficiaryActivity (payment-only view) or shows an error dialog
    // that resets the calculator.
    @Subscribe
    public void GetPayBeneficiaryHandler(GetBeneficiaryDetailsEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // Copies the detail fields onto a new Beneficiary. Some names differ: the bank account
            // holder name becomes the account holder name, the beneficiary name becomes the name,
            // and meta becomes the meta list.
            BeneficiaryDetails beneficiaryDetails = (BeneficiaryDetails) event.getData();
            Beneficiary beneficiary = new Beneficiary();
            beneficiary.setCurrency(beneficiaryDetails.getCurrency());
            beneficiary.setBeneficiaryCountry(beneficiaryDetails.getBeneficiaryCountry());
            beneficiary.setId(beneficiaryDetails.getId());
            beneficiary.setMetaList(beneficiaryDetails.getMeta());
            beneficiary.setAccountHolderName(beneficiaryDetails.getBankAccountHolderName());
            beneficiary.setBackend(beneficiaryDetails.getBackend());
            beneficiary.setBeneficiaryEntityType(beneficiaryDetails.getBeneficiaryEntityType());
            beneficiary.setBankCountry(beneficiaryDetails.getBankCountry());
            beneficiary.setReference(beneficiaryDetails.getReference());
            beneficiary.setType(beneficiaryDetails.getType());
            beneficiary.setName(beneficiaryDetails.getBeneficiaryName());
            beneficiary.setBeneficiaryEntityType(beneficiaryDetails.getBeneficiaryEntityType());

            // Stored on the model before the next activity starts.
            model.setTransactionalBeneficiary(beneficiary);

            // Opens ActE with pay_only set to true.
            Intent intent = new Intent(getActivity(), ActE.class);
            intent.putExtra("pay_only", true);
            startActivity(intent);

        } else {
            // Error path: it shows the first non-field error or a generic message, and accepting
            // resets the calculator.
            String message = event.getError().getNonFieldErrors() != null
                    ? event.getError().getNonFieldErrors().get(0)
                    : getResources().getString(R.string.error_occurred);


            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(message);
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                    // Nothing
                }

                @Override
                public void onAccept() {
                    activeDialog.dismiss();
                    resetCalculator();
                }

                @Override
                public void onExtra() {
                    // Nothing
                }

            });
            activeDialog = builder.show();
        }
    }

    // Handles payment sanction assessments. A single decisive result gets the single-payment
    // dialog; otherwise summarises created and failed payments (with a support option when some
    // failed) and marks the assessments as seen when the user responds.
    @Subscribe
    public void GetPaymentSanctionAssessmentHandler(PaymentSanctionAssessmentsEvent event) {
        // Payment counterpart of the beneficiary handler. The same rule decides between one
        // result's dialog and a summary, and both mark the stored ids seen.
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            PaymentAssessmentsResults assessments = (PaymentAssessmentsResults) event.getData();
            if (assessments != null) {
                String goodPlaceHolders = "";
                String failedPlaceHolders = "";
                String messageToShow = "";
                sanctionAssessment = new AssesmentSeenID();
                // Ids are stored before any dialog, so every button marks this batch seen.
                sanctionAssessment.setIds(getAssessmentIds(assessments.getResults()));

                int successAssessmentCount = countSuccessfulPaymentAssessments(assessments.getResults());
                int failedAssessmentCount = countFailedPaymentAssessments(assessments.getResults());

                // Example: exactly one FAILED and no SUCCESS shows results[0] in
                // showPaymentSanctionDialog.
                if ((successAssessmentCount == 1 && failedAssessmentCount == 0) || (failedAssessmentCount == 1 && successAssessmentCount == 0)) {
                    showPaymentSanctionDialog(assessments.getResults()[0]);
                } else if (assessments.getCount() != 0) {
                    // Plural and singular templates take the success count; zero successes leave
                    // this text empty.
                    if (successAssessmentCount > 0) {
                        if (successAssessmentCount > 1) {
                            goodPlaceHolders = String.format(getString(R.string.createdPaymentsText), successAssessmentCount);
                        } else {
                            goodPlaceHolders = String.format(getString(R.string.createdPaymentsTextOne), successAssessmentCount);
                        }
                    }
                    // An empty summary means no payment failed.
                    failedPlaceHolders = failedPaymentSummary(assessments.getResults());
                    // No failures: OK marks the batch seen and closes. View marks it seen and
                    // switches the dashboard to the wallets fragment without closing the dialog.
                    if (failedPlaceHolders.equals("")) {
                        messageToShow = goodPlaceHolders;
                        DialogBuilder builder = DialogBuilder.create(getContext());
                        builder.setMessage(messageToShow);
                        builder.setTitle(getString(R.string.payment_sanction_title));
                        builder.setAcceptText(getResources().getString(R.string.view));
                        builder.setDismissText(getResources().getString(R.string.ok_non_capped));
                        builder.setListener(new DialogBuilder.ButtonListener() {
                            @Override
                            public void onDismiss() {
                                gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                activeDialog.dismiss();
                            }

                            @Override
                            public void onAccept() {
                                gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                hostActivity.resetToolbarItems();
                                hostActivity.showWalletsToolbarItem();
                                hostActivity.showFragment("wallets", new TransactFragment());
                            }

                            @Override
                            public void onExtra() {
                            }
                        });
                        activeDialog = builder.show();
                    } else {
                        // Failures go to a SanctionDialog with the message, the failed list and
                        // the support text as separate parts. Support marks the batch seen and
                        // opens SupportActivity, and OK marks it seen and closes.
                        messageToShow = goodPlaceHolders + getString(R.string.failedPaymentsText);
                        String supportTextToShow = getString(R.string.sanctionSupportPaymentText);
                        SanctionDialog sanctionDialog = SanctionDialog.create(getContext());
                        sanctionDialog.setMessages(messageToShow, failedPlaceHolders, supportTextToShow);
                        sanctionDialog.setTitle(getString(R.string.payment_sanction_title));
                        sanctionDialog.setAcceptText(getResources().getString(R.string.ok_non_capped));
                        sanctionDialog.setDismissText(getResources().getString(R.string.support));
                        sanctionDialog.setListener(new DialogBuilder.ButtonListener() {
                            @Override
                            public void onDismiss() {
                                gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                startActivity(new Intent(getActivity(), SupportActivity.class));
                            }

                            @Override
                            public void onAccept() {
                                gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                activeDialog.dismiss();
                            }

                            @Override
                            public void onExtra() {
                            }
                        });
                        activeDialog = sanctionDialog.show();

                    }
                }

            }
        } else {
                // Error path: it shows the first non-field error or a generic message, and
                // accepting resets the calculator.
                String message = event.getError().getNonFieldErrors() != null
                        ? event.getError().getNonFieldErrors().get(0)
                        : getResources().getString(R.string.error_occurred);


                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(message);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener() {

                    @Override
                    public void onAccept() {
                        activeDialog.dismiss();
                        resetCalculator();
                    }

                    @Override
                    public void onDismiss() {
                        // Nothing
                    }

                    @Override
                    public void onExtra() {
                        // Nothing
                    }

                });
                activeDialog = builder.show();

        }

    }

    // Handles the investment portfolio-performance response: stores it on the model (total
    // positions value and per-currency performance/balance), then either requests the
    // next pending currency (GBP, then EUR) or refreshes the rate tiles, balances and wallet
    // views; on a network error notifies the user, otherwise shows an error dialog.
    @Subscribe
    public void GetPortfolioPerformance(GetInvestmentPortfolioPerformanceEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // A null reply skips the total below but still reaches the switch, which reads its
            // total position value.
            portfolioPerformance = (InvestmentPortfolioPerformance) event.getData();

            if (portfolioPerformance != null) {
                // The total positions value is stored as given, whichever currency this reply was
                // for.
                model.setTotalPositionsValue(portfolioPerformance.getTotalPositionValue());
            }

            // Updated in place and written back below, so the model must already hold a map here.
            Map<String, Double> investmentPortfolioBalances = model.getInvestmentPortfolioBalances();

            // The reply is filed under the currency that was requested; anything other than GBP or
            // EUR is filed as USD. The total position value is parsed from text.
            switch (portfolioCurrency) {
                case "GBP":
                    model.setGbpInvestmentPortfolioPerformance(portfolioPerformance);
                    investmentPortfolioBalances.put("GBP", Double.parseDouble(portfolioPerformance.getTotalPositionValue()));
                    break;
                case "EUR":
                    model.setEurInvestmentPortfolioPerformance(portfolioPerformance);
                    investmentPortfolioBalances.put("EUR", Double.parseDouble(portfolioPerformance.getTotalPositionValue()));
                    break;
                default:
                    model.setUsdInvestmentPortfolioPerformance(portfolioPerformance);
                    investmentPortfolioBalances.put("USD", Double.parseDouble(portfolioPerformance.getTotalPositionValue()));
                    break;
            }

            // Queued requests are chained one at a time, GBP before EUR. Example: with all three
            // active, the USD reply requests GBP, the GBP reply requests EUR, and the EUR reply
            // triggers the redraw.
            if (gbpPortfolioPending) {
                gwService.getPortfolioPerformanceByCurrency("MONTH", "GBP");
                portfolioCurrency = "GBP";
                gbpPortfolioPending = false;
                investmentsLoaded = true;
            } else if (eurPortfolioPending) {
                gwService.getPortfolioPerformanceByCurrency("MONTH", "EUR");
                portfolioCurrency = "EUR";
                eurPortfolioPending = false;
                investmentsLoaded = true;
            } else {
                // No request queued: this was the last reply, so the redraw below runs.
                investmentsLoaded = false;
            }

            // Written back after the pending check so that the combined totals see this currency.
            model.setInvestmentPortfolioBalances(investmentPortfolioBalances);

            // Only after the last reply: the tiles are rebuilt, the totals recomputed with
            // portfolio values, and the wallet rows redrawn.
            if (!investmentsLoaded) {
                setupIndicativeRateTiles();
                calculateBalances(model.getVirtualCards(), model.getWallets());
                updateWalletViews();
            }


        } else {
            // Network errors go to the activity's network display; other errors show a dialog
            // whose buttons do nothing beyond closing.
            if (event.getError().isNetworkError()) {
                // Network error. Notify the user.
                getBaseActivity().showNetworkError(event);
            } else {
                String message = event.getError().getNonFieldErrors() != null
                        ? event.getError().getNonFieldErrors().get(0)
                        : getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(message);
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {
                        // Nothing
                    }

                    @Override
                    public void onAccept() {
                        // Nothing
                    }

                    @Override
                    public void onExtra() {
                        // Nothing
                    }
                });
                builder.show();
            }
        }
    }

    // Handles the quote response: on success fills the buy or sell field from the reply and
    // shows the indicative rate; on failure shows an error dialog that resets the calculator.
    @Subscribe
    public void GetQuoteHandler(CalculateQuoteRateEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            Quote calculateRate = (Quote) event.getData();

            // Assigning BUY and SELL amounts
            if (transactionType.equals("BUY")) {
                // BUY means the left amount was entered, so the reply's buy amount fills the right
                // field. SELL fills the left field with the sell amount.
                buyAmountField.setText(String.valueOf(calculateRate.getBuyAmount()));
            } else if (transactionType.equals("SELL")) {
                inputAmountEditText.setText(String.valueOf(calculateRate.getSellAmount()));
            }

            // The currency pair must contain a slash. Example: pair A/B at rate 18.456 reads as
            // the rate label, then 1 A = B 18.46.
            String[] rates = calculateRate.getCurrencyPair().split("/");


            String rateView = this.getResources().getString(R.string.indicative_rate) + " 1 " + rates[0] + " = " + rates[1] + " " + String.format("%.2f", calculateRate.getCurrencyPairRate());

            SpannableString mSpannableString = new SpannableString(rateView);
            ForegroundColorSpan yellowForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.grey_light));
            // The grey span covers characters 0 to 28, so the rate line must be at least 28
            // characters long or setSpan throws.
            mSpannableString.setSpan(yellowForegroundColorSpan, 0, 28, 0);
            balanceLabel.setText(mSpannableString);
            balanceLabel.setVisibility(View.VISIBLE);
        } else {
            String message = event.getError().getNonFieldErrors() != null
                    ? event.getError().getNonFieldErrors().get(0)
                    : getResources().getString(R.string.error_occurred);

            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(message);
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {

                @Override
                public void onAccept() {
                    activeDialog.dismiss();
                    resetCalculator();
                }

                @Override
                public void onDismiss() {
                    // Nothing
                }

                @Override
                public void onExtra() {
                    // Nothing
                }

            });
            activeDialog = builder.show();
        }
    }

    // Handles the wallets response: stores the wallets in the preferred display order, handles
    // the case of no wallets and loads the wallet views; otherwise shows an error.
    @Subscribe
    public void GetWalletsEvent(GetWalletEvent event) {
        // No progress bar or flag is touched here; errors go to the activity's error display.
        if (!event.isError()) {
            ArrayList<Wallet> walletList = (ArrayList<Wallet>) event.getData();
            // Stored through the model's ordering setter before anything reads it.
            model.setWalletsOrderZARUSDGBPEURAUD(walletList);
            // An empty list re-runs the status check to redraw the layout, and loading still
            // continues below.
            if (walletList.isEmpty()) {
                handleGlobalUserStatus();
            }
            wallets = walletList;
            // loadWallets reads the list just stored on the model.
            loadWallets();
        } else {
            getBaseActivity().showErrorResource(event, R.string.error_occurred);
        }
    }

    // Requests the quote options, showing the calculator progress bar (found in onCreateView),
    // for users with full KYC or, failing that, an onboarded global user status.
    public void setUpCalculatorTile() {
        if (model.getUser() != null) {
            // A null KYC status requests nothing, even for an onboarded user.
            if (model.getUser().getKyc_status() != null) {

                // grant access for validated KYC or globaluserstatus in case KYC not returned
                if (model.getUser().getKyc_status().equals("FULL")) {

                    gwService.getQouteOptions();
                    progressBar.setVisibility(View.VISIBLE);

                } else {
                    // KYC other than FULL falls back to the global status, which must be
                    // ONBOARDED.
                    if (model.getGlobalUserStatus() != null) {
                        Log.d("Fragment_GlobalView", "setUpCalculatorTile: jdoe kyc checked");
                        if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                            gwService.getQouteOptions();
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }


            }
        }
    }

    // Calculate button: validates the amount for the current transaction type and calls
    // submitQuote() when it is valid, otherwise shows the error text; then fires the tagging event.
    @OnClick(R.id.globalview_calculate_currency_button)
    public void calculateCurrency() {
        if (transactionType != null) {
            // BUY validates inputAmountEditText and shows inputAmountError. Every other type validates
            // buyAmountField and shows buyAmountError.
            if (transactionType.equals("BUY")) {
                // The left amount must parse to at least 1, or its error shows and no quote is
                // sent.
                if (!isValidAmount(inputAmountEditText)) {
                    inputAmountError.setVisibility(View.VISIBLE);
                } else {
                    submitQuote();
                }
            } else {
                // SELL and any other type validate the right amount.
                if (!isValidAmount(buyAmountField)) {
                    buyAmountError.setVisibility(View.VISIBLE);
                } else {
                    submitQuote();
                }
            }
        } else {
            // No transaction type has been chosen yet
            // Display error message
            inputAmountError.setVisibility(View.VISIBLE);
            buyAmountError.setVisibility(View.VISIBLE);

        }

        // The tagging event is sent on every tap, whether or not a quote was requested.
        String iEventTag = getString(R.string.tagging_widget_interaction_calculator_globalview_calculate_event);
        Log.d("Fragment_GlobalView", "iEventTag: jdoe tagging " + iEventTag + " walletId: TESTING_UUID");
        HashMap<String, String> data = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_calculator_globalview_event),
                getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_calculator_globalview_calculate_event),
                getString(R.string.tagging_wallet_widget_name), walletId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), data);
    }

    // Welcome tile button: "welcome" state fires the tagging event and opens the confirm-details
    // flow or account activation depending on the global user status; "top_up" opens the
    // top-up screen; any other state disables the button.
    @OnClick(R.id.globalview_get_started)
    public void clickWelcomeTileButton() {
        // The tag set by showWelcomeState decides the action; welcome and top_up are the two
        // handled values.
        String welcomeButtonState = (String) welcomeTileButton.getTag();
        if (welcomeButtonState.equals("welcome")) {
            // Without a user or KYC record the tap does nothing, not even tagging.
            if (model.getUser() == null) {
                return;
            }
            if (model.getUser().getKyc() == null) {
                return;
            }

            String iEventTag = getString(R.string.tagging_widget_interaction_dkyc_globalview_event);
            Log.d("Fragment_GlobalView", "iEventTag: jdoe itagging " + iEventTag + " UUID: TESTING_UUID");
            HashMap<String, String> data = AnalyticsTracker.mapOfThree(
                    getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_dkyc_globalview_event),
                    getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_dkyc_globalview_event),
                    getString(R.string.tagging_uuid_widget_name), uuid);
            AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), data);


            if (model != null) {
                if (model.getGlobalUserStatus() != null) {
                    // A status equal to globalStatuses[0] opens ConfirmPersonalDetailsActivity
                    // marked as an in-app flow. Any other status opens ActAAAAA with an empty
                    // bundle.
                    if (model.getGlobalUserStatus().getStatus().equals(globalStatuses[0])) {
                        Intent confirmDetailsIntent = new Intent(getContext(), ConfirmPersonalDetailsActivity.class);
                        confirmDetailsIntent.putExtra("initiator", getString(R.string.flow_type_in_app));
                        startActivity(confirmDetailsIntent);
                    } else {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getContext(), ActAAAAA.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        } else if (welcomeButtonState.equals("top_up")) {
            // The top-up screen opens with no wallet extra.
            Intent loadIntent = new Intent(getContext(), WalletTopUpsActivity.class);
            startActivity(loadIntent);
        } else {
            // Any other tag disables the button.
            welcomeTileButton.setEnabled(false);
        }

    }

    // GlobalView action listener

    @Override
    public void onLearnMoreClick() {
        // Opens the learn-more link from resources with an ACTION_VIEW intent, the same as
        // learnMoreGetStartedState.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.learnMoreUrl))));
    }

    /**
     * Tags the order event, then opens the physical card order flow, the same as the Order button.
     */
    @Override
    public void onThirdLinkClicked() {
        Log.d(TAG, "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_order_event) + " walletId: TESTING_UUID");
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

    /**
     * Routes a tile tap by its title. Wallet balances switches to the wallets fragment, and market
     * balances to investments. Any other title opens BuyForexActivity for onboarded users and a
     * KycDialog for everyone else.
     */
    @Override
    public void onSectionClick(String title) {
        // Titles are compared with the same resource strings used to build the tiles, so the two
        // must stay equal.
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
            model.setForexSellCurrency(null);
            hostActivity.resetToolbarItems();
            hostActivity.showWalletsToolbarItem();
            hostActivity.showFragment("wallets", new TransactFragment());
        } else if (title.equals(getContext().getResources().getString(R.string.globalview_market_balances))) {
            // The market tile sends no tagging event before switching.
            hostActivity.resetToolbarItems();
            hostActivity.showInvestToolbarItem();
            hostActivity.showFragment("invetsments", new InvestmentsFragment());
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
            // Tags the buy event before the status check, so users who are not onboarded are
            // tagged too.
            if (model.getGlobalUserStatus() != null) {
                if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                    // Onboarded users buy from the USD wallet, with the sell currency cleared.
                    model.setTransactionalWallet(model.getWalletByCurrency("USD"));
                    model.setForexSellCurrency(null);
                    Intent i = new Intent(getContext(), BuyForexActivity.class);
                    i.putExtra("INIT_GLOBAL", "from_global");
                    startActivity(i);
                } else {
                    // not onboarded yet, so show the KYC dialog
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            } else {
                // With no status loaded, the KYC dialog gets a null status.
                new KycDialog(getActivity(), null);
            }
        }
    }

    /**
     * Opens top-up information for the wallet in the model's base currency.
     */
    @Override
    public void onGetStartedClick() {
        Intent i = new Intent(new Intent(getContext(), TopUpInformationActivity.class));
        i.putExtra("wallet", model.getWalletByCurrency(model.getBaseCurrency()));
        startActivity(i);
    }

    @OnClick(R.id.global_view_learn_message)
    public void learnMoreGetStartedState() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getResources().getString(R.string.learnMoreUrl))));
    }

    /**
     * Same as the Link button: tags the link event and opens ActBB with from_widget.
     */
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
        Intent mOverviewIntent = new Intent(getContext(), ActBB.class);
        mOverviewIntent.putExtra("from_widget", true);
        startActivity(mOverviewIntent);
    }

    /**
     * Places the shortcuts and info-card fragments through the activity's fragment manager, in two
     * separate transactions, each time this fragment attaches. commit() is asynchronous, so both
     * run after this method returns.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentManager childFragmentManager = getActivity().getSupportFragmentManager();

        FragmentTransaction ft = childFragmentManager.beginTransaction();
        GlobalViewShortcutsFragment globalViewShortcutsFragment = new GlobalViewShortcutsFragment();
        ft.replace(R.id.globalview_shortcut_view, globalViewShortcutsFragment);
        ft.commit();

        FragmentTransaction ft2 = childFragmentManager.beginTransaction();
        FragInfoCards globalViewNewItemsFragment = new FragInfoCards();
        ft2.replace(R.id.globalview_info_cards, globalViewNewItemsFragment);
        ft2.commit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_view, container, false);
        // Binding must come before the progress bar lookup and the status check, which both use
        // bound views.
        ButterKnife.bind(this, view);
        // The progress bar lives inside the calculator layout, so it is found there rather than
        // bound.
        progressBar = (ProgressBar) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_calculator_progress_bar);
        // The host context must implement CardSelectListener and the base activity must be a
        // DashboardActivity; otherwise these casts throw ClassCastException.
        indexListener = (CardSelectListener) getContext();
        hostActivity = (DashboardActivity) getBaseActivity();
        // Loaded before the status check so that the welcome tile button can compare statuses.
        globalStatuses = getResources().getStringArray(R.array.global_statuses);
        // Draws the first layout from the cached status, or requests the status.
        handleGlobalUserStatus();

        return view;
    }

    @Subscribe
    public void onGetQuoteOptions(GetQuoteOptionsEvent event) {
        progressBar.setVisibility(View.GONE);
        // initial call to options endpoint was successful
        if (!event.isError()) {
            Options options = (Options) event.getData();
            // Reads the buy_ccy and sell_ccy choices from the POST action; a missing key throws
            // NullPointerException.
            ArrayList<Choice> buyCurChoice = options.getActions().getPost().get("buy_ccy").getChoices();
            ArrayList<Choice> sellCurChoice = options.getActions().getPost().get("sell_ccy").getChoices();
            // Stored on the model first, because populateCurrencyOptions reads them back from
            // there.
            model.setBuyCurrencyOptions(buyCurChoice);
            model.setSellCurrencyOptions(sellCurChoice);
            // fill out the spinners
            populateCurrencyOptions();
        } else {
            // options call failed so show an error message
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(getResources().getString(R.string.error_occurred));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // After the error, Calculate and Reset are disabled, which leaves the
                    // calculator inert.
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
            activeDialog = builder.show();
        }
    }

    @Subscribe
    public void onGetVirtualCardEvent(GetVirtualCardListEvent event) {
        if (!event.isError()) {
            // Cards are stored first, because calculateBalances and refreshCards read them from
            // the model.
            model.setVirtualCards((ArrayList<VirtualCard>) event.getData());

            // Hides the cards spinner and shows both the card and wallet layouts before they are
            // filled.
            ProgressBar cardProgressBar = (ProgressBar) globalViewCardsLayout.findViewById(R.id.cardsProgressBar);
            cardProgressBar.setVisibility(View.GONE);

            LinearLayout cardWidgetLayout = (LinearLayout) globalViewCardsLayout.findViewById(R.id.cardWidgetLayout);
            LinearLayout walletLayout = (LinearLayout) globalviewWalletLayout.findViewById(R.id.walletLayout);
            ProgressBar walletProgress = (ProgressBar) globalviewWalletLayout.findViewById(R.id.walletWidgetProgress);
            walletLayout.setVisibility(View.VISIBLE);
            walletProgress.setVisibility(View.GONE);
            cardWidgetLayout.setVisibility(View.VISIBLE);

            // The totals must be computed before updateWalletViews prints them.
            calculateBalances(model.getVirtualCards(), model.getWallets());
            refreshCards();
            updateWalletViews();
        } else {
            // Both error paths show a dialog with no listener or button text set.
            if (event.getError().isNetworkError()) {
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(getResources().getString(R.string.error_network_unavailable));
                activeDialog = builder.show();
            } else {
                //get the error message from the error handler and display the error
                String customError = getBaseActivity().getErrorMessage(event);
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(customError);
                activeDialog = builder.show();
            }
        }
    }

    /**
     * Only failures are handled. Network errors go to the activity's error display; other errors
     * show the first non-field error or a generic one.
     */
    @Subscribe
    public void onP2pInviteEvent(P2pAcceptInvitationEvent event) {
        //p2p service call returned
        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showErrorMessage(event, getContext().getResources().getString(R.string.error_network_unavailable));
            } else {
                String errorMessage = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getContext().getResources().getString(R.string.error);
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(errorMessage);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                activeDialog = builder.show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
    }

    /**
     * Passes the Saripaar errors to the activity to display.
     */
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
        // The validator is created on each view creation and reports to this fragment.
        formValidator = new Validator(this);
        formValidator.setValidationListener(this);

        // cards is null on a first view. With four or more cards from an earlier draw only View
        // All shows; with fewer, Order and Link show.
        if (cards != null) {
            if (cards.size() >= 4) {
                setCardButtonsVisible(true);
            } else {
                setCardButtonsVisible(false);
            }
        }

        // Listeners go on the bound buttons here; refreshCards attaches them again after its own
        // lookups.
        setupVirtualCardButtons();
        setupCardButtons();
        // The privacy status is set before the screen state is sent.
        updateAnalyticsPrivacy();
        trackScreenAnalytics();
        // The beneficiary invitation is offered before the card limit popup is checked.
        offerAddBeneficiaryInvitation();
        // Runs on every view creation, but the popup appears only while isFirstRun holds.
        checkFirstRun();

        // Investments are refreshed only for onboarded users with a cached status.
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                refreshInvestments();
            }
        } // refresh invest widget.

        // Both assessment lists are requested on each view creation, and their handlers show
        // dialogs only when results exist.
        gwService.getBeneficiarySanctionAssessment();
        gwService.getPaymentSanctionAssessment();
    }

    @OnClick(R.id.globalview_reset_currency_button)
    public void resetCalculator() {
        // Hides the keyboard first, because the amount fields are rewritten below.
        getBaseActivity().hideKeyboard();
        inputAmountEditText.setText("0.00");
        buyAmountField.setText("0.00");
        buyCurrencySpinner.setEnabled(true);
        sellCurrencySpinner.setEnabled(true);
        balanceLabel.setText("");
        balanceLabel.setVisibility(View.GONE);
        inputAmountError.setVisibility(View.GONE);
        buyAmountError.setVisibility(View.GONE);

        // The amount fields are enabled again only when Calculate is disabled, which is how
        // submitQuote leaves it; before any quote they are already enabled.
        if (!calculateCurrency.isEnabled()) {
            inputAmountEditText.setEnabled(true);
            buyAmountField.setEnabled(true);
        }

        // Calculate returns to its active look and Reset to its inactive one, reversing
        // submitQuote.
        calculateCurrency.setEnabled(true);
        calculateCurrency.setBackground(getResources().getDrawable(R.drawable.blue_background));
        resetCalculator.setBackground(getResources().getDrawable(R.drawable.background_title_header_color));

        // The reset tagging event is sent on every reset, including resets after error dialogs.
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
     * Looks up the symbol for six codes by their position in currencySymbols. Any other code
     * returns an empty string, and a null code makes the switch throw NullPointerException.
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

    /**
     * Opens the create virtual card flow, the same as the Create button.
     */
    @Override
    public void onFirstLinkClicked() {
        openWalletAction(true, true);
    }

    /**
     * Each wallet row's tag sets the forex sell currency and the index passed to the host.
     * Example: tapping the GBP row sets GBP and sends 2.
     */
    @OnClick({R.id.zarWalletLayout, R.id.usdWalletLayout, R.id.gbpWalletLayout, R.id.audWalletLayout, R.id.eurWalletLayout, R.id.zarWalletLayoutLast, R.id.botsWalletLayout})
    public void walletClicks(View v) {

        // Every bound row must carry a tag; a null tag throws here.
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

            // Exempt users tapping the ZAR row get BWP as the sell currency and a bottom sheet
            // showing the ZAR balance. The method then returns before tagging and before notifying
            // the host.
            case "zarWalletTag": {
                if (isExemptUser()) {
                    model.setForexSellCurrency("BWP");
                    CurrencyUnavailableSheet.newInstance("ZAR Wallet coming soon", "flag_zar", "ZAR", "",
                            formatCurrency("ZAR", Double.parseDouble(model.getWalletByCurrency("ZAR").getBalance())))
                            .show(getFragmentManager(), "");
                    return;
                }
                model.setForexSellCurrency("ZAR");
                loadCount = WALLET_ZAR_INDEX;
                break;
            }
            // The ZAR row shown last behaves the same for exempt users.
            case "zarWalletTagLast": {
                if (isExemptUser()) {
                    model.setForexSellCurrency("BWP");
                    CurrencyUnavailableSheet.newInstance("ZAR Wallet coming soon", "flag_zar", "ZAR", "",
                            formatCurrency("ZAR", Double.parseDouble(model.getWalletByCurrency("ZAR").getBalance())))
                            .show(getFragmentManager(), "");
                    return;
                }
                model.setForexSellCurrency("ZAR");
                // The ZAR row shown last sends 5, an index with no constant.
                loadCount = 5;
                break;
            }
        }

        // A tag missing from the switch leaves loadCount at its last value and still tags and
        // notifies.
        trackWalletIconEvent(v.getTag().toString());
        // indexListener must have been set in onCreateView before any wallet tap.
        indexListener.onCardSelected(loadCount);
    }
}
