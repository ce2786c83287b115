package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.AccountActivationActivity;
import za.co.melmevel.melmevel.activity.ConfirmDetailsActivity;
import za.co.melmevel.melmevel.activity.PayBeneficiaryActivity;
import za.co.melmevel.melmevel.activity.MainActivity;
import za.co.melmevel.melmevel.activity.SupportActivity;
import za.co.melmevel.melmevel.activity.TopUpActivity;
import za.co.melmevel.melmevel.adapter.GlobalViewPagerAdapter;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.MultiLinkSpan;
import za.co.melmevel.melmevel.util.SanctionDialog;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.InvestmentPortfolioPerformance;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.PaymentAssessmentsResults;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.AssesmentSeenID;
import za.co.melmevel.melmevel.service.event.CalculateQuoteRateEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentIndicativeRatesEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentPortfolioPerformanceEvent;
import za.co.melmevel.melmevel.service.event.GetLatestRatesEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.service.event.PaymentSanctionAssessmentsEvent;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class GlobalViewFragment extends BaseFragment implements Validator.ValidationListener, GlobalViewPagerAdapter.GlobalViewActionListener, MultiLinkSpan.MultiLinkListener {

    public String[] globalStatuses;
    /**
     * Retry counter shared by the indicative-rate and latest-rate handlers, so together they get
     * three retries in all, not three each. Nothing in this class resets it, so once it reaches 3
     * any later failure of either request goes straight to the empty-state card.
     */
    private int activeCount;
    private int loadCount;
    private String transactionType;
    private String uuid;
    private String walletId;
    /**
     * Holds the most recently shown dialog. Button listeners read it when tapped, not when
     * created, so a dialog shown later replaces the one they dismiss.
     */
    private Dialog activeDialog;
    private boolean gbpPortfolioPending;
    private boolean eurPortfolioPending;
    private boolean investmentsLoaded;
    /**
     * Selects the model slot for the next portfolio-performance response. It must be non-null
     * before a response arrives, because a Java switch on a null String throws
     * NullPointerException.
     */
    private String portfolioCurrency;

    private InvestmentPortfolioPerformance portfolioPerformance;

    @BindView(R.id.globalview_indicative_rate_tile)
    ViewPager globalviewIndicativeRateTile;

    @BindView(R.id.globalview_indicative_rate_empty_state_cardview)
    CardView indicativeRateWidgetEmptyStateCardView;

    @BindView(R.id.global_welcome_tile_button)
    LinearLayout welcomeTileButton;


    @BindView(R.id.globalview_currency_calculator_layout)
    LinearLayout globalviewCurrencyCalculatorLayout;

    @BindView(R.id.globalview_calculator_calculate_button)
    Button calculateCurrency;

    @BindView(R.id.globalview_reset_calculator_button)
    Button resetCalculator;

    private double usdBalance;
    private NumberFormattedEditText inputAmountEditText;
    private NumberFormattedEditText buyAmountField;
    private ArrayList<Wallet> wallets;
    private VirtualCard selectedCard;
    private TextView buyAmountError;
    private TextView balanceLabel;
    private Spinner currencySpinner;
    private TextView botsLabel;
    private ProgressBar progressBar;
    private AssesmentSeenID sanctionAssessment;
    private MainActivity hostActivity;

    // Handles the investment account status response: stores the status and loads the
    // portfolio performance; on a non-network failure shows an error dialog.
    @Subscribe
    public void GetInvestmentAccountStatus(InvestmentAccountStatusEvent event) {
        progressBar.setVisibility(View.GONE);
        model.setLoadingAccoutStatus(false);
        if (!event.isError()) {
            InvestmentsAccountStatus investmentsAccountStatus = event.getData();
            model.setInvestmentsAccountStatus(investmentsAccountStatus);
            loadPortfolioPerformance();
        } else {
            // Network errors are silently ignored here; only server-side errors show a dialog.
            if (!event.getError().isNetworkError()) {
                // Only the first non-field error is shown, with the generic message used when
                // there are none.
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

            ArrayList<String> ratesList = event.getData();
            model.setInvestmentIndicativeRates(ratesList);
            setupIndicativeRateTiles();

        } else if (activeCount < 3) {
            // Each failure re-requests and counts one retry. With activeCount starting at 0, the
            // empty state appears on the fourth consecutive failure.
            gwService.getLatestInvestmentIndicators();
            activeCount++;
        } else if (activeCount >= 3) {
            globalviewIndicativeRateTile.setVisibility(View.GONE);
            indicativeRateWidgetEmptyStateCardView.setVisibility(View.VISIBLE);
        }
    }

    // Handles the latest-rates response: stores the rates, builds the rate tiles and fetches
    // the wallets if needed; on failure retries up to three times, then shows the empty-state card.
    @Subscribe
    public void GetLatestRatesEvent(GetLatestRatesEvent event) {
        this.setActivityFlag(false);
        if (!event.isError()) {
            Map<String, String> ratesMap = event.getData();
            model.setLatestRates(ratesMap);
            setupIndicativeRateTiles();

            // Wallets are fetched only when the model has none, so repeated rate responses do not
            // refetch them.
            if (model.getWallets() == null) {
                gwService.getWallets();
            }

        } else if (activeCount < 3) {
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
            BeneficiaryDetails beneficiaryDetails = event.getData();
            // A new Beneficiary is filled from the details. Account holder and display names come
            // from differently named detail fields.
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

            // Stored on the shared model before PayBeneficiaryActivity starts, with "pay_only" set
            // to true.
            model.setTransactionalBeneficiary(beneficiary);

            Intent intent = new Intent(getActivity(), PayBeneficiaryActivity.class);
            intent.putExtra("pay_only", true);
            startActivity(intent);

        } else {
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
                    // Dismisses whatever activeDialog points to at tap time. That is this dialog
                    // only if no other was shown since.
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
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            PaymentAssessmentsResults assessments = event.getData();
            if (assessments != null) {
                String goodPlaceHolders = "";
                String failedPlaceHolders = "";
                String messageToShow = "";
                // A new id set is built per event, and the listeners read the field when tapped.
                // If a second assessment event arrives before the user responds, the first dialog
                // reports the second event's ids as seen.
                sanctionAssessment = new AssesmentSeenID();
                sanctionAssessment.setIds(getAssessmentIds(assessments.getResults()));

                int successAssessmentCount = countSuccessfulPaymentAssessments(assessments.getResults());
                int failedAssessmentCount = countFailedPaymentAssessments(assessments.getResults());

                // Exactly one decisive result, success or failure, gets the single-payment dialog.
                // Only results[0] is passed, so this relies on that result being first.
                if ((successAssessmentCount == 1 && failedAssessmentCount == 0) || (failedAssessmentCount == 1 && successAssessmentCount == 0)) {
                    showPaymentSanctionDialog(assessments.getResults()[0]);
                } else if (assessments.getCount() != 0) {
                    if (successAssessmentCount > 0) {
                        if (successAssessmentCount > 1) {
                            goodPlaceHolders = String.format(getString(R.string.createdPaymentsText), successAssessmentCount);
                        } else {
                            goodPlaceHolders = String.format(getString(R.string.createdPaymentsTextOne), successAssessmentCount);
                        }
                    }
                    failedPlaceHolders = failedPaymentSummary(assessments.getResults());
                    // An empty failure summary means only the created-payments message is shown.
                    // With no successes either, that message is an empty string.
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
                                // Both buttons report the assessments as seen, so any response
                                // marks them.
                                gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                activeDialog.dismiss();
                            }

                            @Override
                            public void onAccept() {
                                gwService.updateBeneficiarySanctionAssessmentSeen(sanctionAssessment);
                                hostActivity.resetToolbarItems();
                                hostActivity.showWalletsToolbarItem();
                                // Navigates to the wallets screen without dismissing the dialog.
                                hostActivity.showFragment("wallets", new TransactFragment());
                            }

                            @Override
                            public void onExtra() {
                            }
                        });
                        activeDialog = builder.show();
                    } else {
                        // The failed-payments sentence follows the created count. The per-payment
                        // failure list goes separately into the SanctionDialog.
                        messageToShow = goodPlaceHolders + getString(R.string.failedPaymentsText);
                        String supportTextToShow = getString(R.string.sanctionSupportPaymentText);
                        SanctionDialog sanctionDialog = SanctionDialog.create(getContext());
                        sanctionDialog.setMessages(messageToShow, failedPlaceHolders, supportTextToShow);
                        sanctionDialog.setTitle(getString(R.string.payment_sanction_title));
                        sanctionDialog.setAcceptText(getResources().getString(R.string.ok_non_capped));
                        // The dismiss button is labelled Support, so onDismiss opens support
                        // rather than just closing.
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

    }

    // Handles the investment portfolio-performance response: stores it on the model (total
    // positions value and per-currency performance/balance), then either requests the
    // next pending currency (GBP, then EUR) or refreshes the rate tiles, balances and wallet
    // views; on a network error notifies the user, otherwise shows an error dialog.
    @Subscribe
    public void GetPortfolioPerformance(GetInvestmentPortfolioPerformanceEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            portfolioPerformance = event.getData();

            if (portfolioPerformance != null) {
                model.setTotalPositionsValue(portfolioPerformance.getTotalPositionValue());
            }

            // The model's balance map is updated in place and then set back below.
            Map<String, Double> investmentPortfolioBalances = model.getInvestmentPortfolioBalances();

            // The response is filed under the currency that was current when it was requested. Any
            // value other than "GBP" or "EUR" lands in the USD slot. parseDouble throws
            // NumberFormatException if the total position value is not numeric.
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

            // Requests are chained one at a time, GBP before EUR. portfolioCurrency is switched to
            // the new currency so that its response is filed under it, and each flag is cleared so
            // that currency is asked for only once.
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
                investmentsLoaded = false;
            }

            model.setInvestmentPortfolioBalances(investmentPortfolioBalances);

            // Balances and tiles are rebuilt only after the last pending currency has answered.
            // This keeps them from showing a partly filled set of portfolio balances.
            if (!investmentsLoaded) {
                setupIndicativeRateTiles();
                calculateBalances(model.getVirtualCards(), model.getWallets());
                updateWalletViews();
            }


        } else {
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
            Quote calculateRate = event.getData();

            // Assigning BUY and SELL amounts
            if (transactionType.equals("BUY")) {
                buyAmountField.setText(String.valueOf(calculateRate.getBuyAmount()));
            } else if (transactionType.equals("SELL")) {
                inputAmountEditText.setText(String.valueOf(calculateRate.getSellAmount()));
            }

            // The pair is expected as "BASE/QUOTE". A pair without "/" leaves rates with one
            // element, and rates[1] then throws ArrayIndexOutOfBoundsException.
            String[] rates = calculateRate.getCurrencyPair().split("/");


            // For example, "USD/ZAR" at 18.456 gives "<indicative_rate> 1 USD = ZAR 18.46". %.2f
            // uses the default locale, so the decimal separator may be a comma.
            String rateView = this.getResources().getString(R.string.indicative_rate) + " 1 " + rates[0] + " = " + rates[1] + " " + String.format("%.2f", calculateRate.getCurrencyPairRate());

            SpannableString mSpannableString = new SpannableString(rateView);
            ForegroundColorSpan yellowForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.grey_light));
            // Colours a fixed first 28 characters regardless of the prefix length. setSpan throws
            // IndexOutOfBoundsException if the whole label is shorter than 28 characters.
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
        if (!event.isError()) {
            ArrayList<Wallet> walletList = event.getData();
            model.setWalletsOrderZARUSDGBPEURAUD(walletList);
            // An empty list still reaches loadWallets, after the user-status handling has run.
            if (event.getData().isEmpty()) {
                handleGlobalUserStatus();
            }
            wallets = event.getData();
            loadWallets();
        } else {
            getBaseActivity().showErrorResource(event, R.string.error_occurred);
        }
    }

    // Finds the calculator progress bar and requests the quote options for users with full
    // KYC or, failing that, an onboarded global user status.
    public void setUpCalculatorTile() {
        // This is the only assignment of progressBar here. The event handlers call setVisibility
        // on it, so this must run before their events arrive.
        progressBar = (ProgressBar) globalviewCurrencyCalculatorLayout.findViewById(R.id.globalview_calculator_progress_bar);

        if (model.getUser() != null) {
            // Neither path runs when kyc_status is null, even for an ONBOARDED user. FULL KYC
            // takes precedence over the global user status.
            if (model.getUser().getKyc_status() != null) {

                // grant access for validated KYC or globaluserstatus in case KYC not returned
                if (model.getUser().getKyc_status().equals("FULL")) {

                    gwService.getQouteOptions();
                    progressBar.setVisibility(View.VISIBLE);

                } else {
                    if (model.getGlobalUserStatus() != null) {
                        Log.d("Fragment_GlobalView", "setUpCalculatorTile: jdoe kyc checked");
                        // Any status other than ONBOARDED leaves the calculator without quote
                        // options.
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
    @OnClick(R.id.globalview_calculator_calculate_button)
    public void calculateCurrency() {
        if (transactionType != null) {
            // BUY validates inputAmountEditText and shows botsLabel. Every other type validates
            // buyAmountField and shows buyAmountError.
            if (transactionType.equals("BUY")) {
                if (!isValidAmount(inputAmountEditText)) {
                    botsLabel.setVisibility(View.VISIBLE);
                } else {
                    submitQuote();
                }
            } else {
                if (!isValidAmount(buyAmountField)) {
                    buyAmountError.setVisibility(View.VISIBLE);
                } else {
                    submitQuote();
                }
            }
        } else {
            // No transaction type has been chosen yet
            // Display error message
            botsLabel.setVisibility(View.VISIBLE);
            buyAmountError.setVisibility(View.VISIBLE);

        }

        // Logged on every tap, including taps whose amount failed validation or that had no
        // transaction type.
        String iEventTag = getString(R.string.tagging_widget_interaction_calculator_globalview_calculate_event);
        Log.d("Fragment_GlobalView", "iEventTag: jdoe tagging " + iEventTag + " walletId: TESTING_UUID");
        // Key/value pairs in order: widget name, interaction, wallet. walletId may still be null
        // if it was never set.
        HashMap<String, String> data = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_calculator_globalview_event),
                getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_calculator_globalview_calculate_event),
                getString(R.string.tagging_wallet_widget_name), walletId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), data);
    }

    // Welcome tile button: "welcome" state fires the tagging event and opens the confirm-details
    // flow or account activation depending on the global user status; "top_up" opens the
    // top-up screen; any other state disables the button.
    @OnClick(R.id.global_welcome_tile_button)
    public void clickWelcomeTileButton() {
        String welcomeButtonState = (String) welcomeTileButton.getTag();
        if (welcomeButtonState.equals("welcome")) {
            // Returns before tagging, so no analytics event is sent without a user and KYC data.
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
                    // A status equal to globalStatuses[0] resumes confirm details. Any other
                    // status opens account activation with an empty bundle. A null global status
                    // opens nothing, although the tag has already been sent.
                    if (model.getGlobalUserStatus().getStatus().equals(globalStatuses[0])) {
                        Intent confirmDetailsIntent = new Intent(getContext(), ConfirmDetailsActivity.class);
                        confirmDetailsIntent.putExtra("initiator", getString(R.string.flow_type_in_app));
                        startActivity(confirmDetailsIntent);
                    } else {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getContext(), AccountActivationActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        } else if (welcomeButtonState.equals("top_up")) {
            Intent loadIntent = new Intent(getContext(), TopUpActivity.class);
            startActivity(loadIntent);
        } else {
            // An unrecognised tag disables the button. Nothing in this class enables it again.
            welcomeTileButton.setEnabled(false);
        }

    }

    // GlobalView action listener

    @Override
    public void onLearnMoreClick() {
        // Opens the URL in whatever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if none is installed.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.learnMoreUrl))));
    }

}
