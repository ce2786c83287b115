/*
 * Shows one currency's wallet dashboard, with action buttons, balance totals, a ring chart of
 * where the money sits and a child list of transactions. onViewCreated reads the currency, tab
 * index and active flag from the arguments, and later steps depend on these values. onResume uses
 * them to choose the visible buttons and build the action sheet. When refreshWalletData is called,
 * the wallet, card and shares balances are pulled from the model into fields, formatted into the
 * views and drawn as pie slices. Every click handler shares one gate: it returns early for an
 * inactive ZAR wallet, then checks the user's onboarding status before launching a screen or
 * showing a KycDialog.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.sentry.Sentry;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.activity.RequestRefundActivity;
import za.co.melmevel.melmevel.activity.ActMMM;
import za.co.melmevel.melmevel.activity.PaymentMenuActivity;
import za.co.melmevel.melmevel.activity.WalletTopUpsActivity;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.KycDialog;

public class WalletSummaryFragment extends BaseFragment {
    /**
     * Holds the "coming soon" dialog shown from the action sheet callback; it is replaced each
     * time that callback fires with loaded true.
     */
    private Dialog dialog;
    /**
     * Rebuilt by setupActionSheet on every onResume, and only when the model has a wallet list;
     * moreOptionsButtonClicked calls methods on it, so it must have been built first.
     */
    private WalletActionSheet actionSheet;
    /**
     * Read from the "wallet" argument in onViewCreated; every balance lookup and button choice
     * keys on this code.
     */
    public String currency;
    /**
     * Taken from "TAB_INDEX" and passed on unchanged to the child transactions fragment as
     * "index".
     */
    public int tabIndex;
    /**
     * Filled by updateTotalBalance; each is overwritten only when the model holds the matching
     * list, so otherwise the last value (initially 0) is kept.
     */
    public double walletBalance, cardsBalance;
    /**
     * When false and the currency is "ZAR", every click handler returns without doing anything.
     */
    private boolean currencyActive;
    /**
     * Assigned by casting getParentFragment, so the parent must be a TransactFragment; with no
     * parent fragment it is null and the refresh is skipped.
     */
    private TransactFragment parentFragment;
    /**
     * Stays 0 unless an investment status is "ACTIVE" in updateTotalBalance.
     */
    public double sharesBalance = 0.00d;
    /**
     * Created fresh in setupPieChart; the show* helpers set its colours, so they can only run
     * after that method creates it.
     */
    private PieDataSet dataSet;
    /**
     * Slice values for the chart, recreated in setupPieChart so slices from an earlier refresh do
     * not pile up.
     */
    private List<PieEntry> entries;
    /**
     * Plain sum of the three sources, for example 100.5 + 20 + 0 = 120.5.
     */
    private double calculateTotal(double walletBalance, double cardsBalance, double sharesBalance) {
        return walletBalance + cardsBalance + sharesBalance;
    }
    /**
     * Unformatted text of the sum, for example "120.5".
     */
    private String totalAsString(double walletBalance, double cardsBalance, double sharesBalance) {
        return String.valueOf(calculateTotal(walletBalance, cardsBalance, sharesBalance));
    }

    /**
     * Resets all five action buttons so each caller can then turn on just its own subset.
     */
    private void hideAllButtons() {
        paymentsButton.setVisibility(View.GONE);
        cardsButton.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        topupButton.setVisibility(View.GONE);
        withdrawButton.setVisibility(View.GONE);
    }

    /**
     * Adds one entry with a fixed value of 1000, which as the only entry fills the whole ring; the
     * amount does not set its size, only the light blue colour marks it as wallet money.
     */
    private void showWalletOnly(double walletBalance) {
        entries.add(new PieEntry(1000f, ""));
        dataSet.setColor(getResources().getColor(R.color.dashboard_toolbar_item_light_blue));
    }

    /**
     * A single full-ring entry in blue, the colour used for cards in every chart variant.
     */
    private void showCardsOnly(double cardsBalance) {
        entries.add(new PieEntry(1000f, ""));
        dataSet.setColor(getResources().getColor(R.color.blue));
    }

    /**
     * A single grey full-ring entry, used when no source is positive.
     */
    private void showEmptyChart(){
        entries.add(new PieEntry(1000f, ""));
        dataSet.setColor(getResources().getColor(R.color.forex_card_grey));
    }

    /**
     * Entries go in the order cards, wallet, shares and the colours in the matching order blue,
     * light blue, white; the colours are applied by position, so the two orders must stay aligned.
     * Each double goes through its text form to a float, for example 250.75 becomes "250.75" and
     * then 250.75f.
     */
    private void showAllThreeSlices(double walletBalance, double cardsBalance, double sharesBalance){
        entries.add(new PieEntry(Float.parseFloat(String.valueOf(cardsBalance)), ""));
        entries.add(new PieEntry(Float.parseFloat(String.valueOf(walletBalance)), ""));
        entries.add(new PieEntry(Float.valueOf(String.valueOf(sharesBalance)), ""));
        dataSet.setColors(Arrays.asList(getResources().getColor(R.color.blue),
                getResources().getColor(R.color.dashboard_toolbar_item_light_blue), getResources().getColor(R.color.white)));
    }

    /**
     * Cards are added before shares so that blue lines up with the first slice and white with the
     * second.
     */
    private void showSharesAndCards(double shareBalance, double cardsBalance) {
        entries.add(new PieEntry(Float.parseFloat(String.valueOf(cardsBalance)), ""));
        entries.add(new PieEntry(Float.parseFloat(String.valueOf(shareBalance)), ""));
        dataSet.setColors(Arrays.asList(
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.white)
        ));
    }

    /**
     * The parameters arrive as (shares, wallet) but the wallet entry is added first, to match the
     * light blue then white colour order.
     */
    private void showSharesAndWallet(double shareBalance, double walletBalance){
        entries.add(new PieEntry(Float.parseFloat(String.valueOf(walletBalance)), ""));
        entries.add(new PieEntry(Float.parseFloat(String.valueOf(shareBalance)), ""));
        dataSet.setColors(Arrays.asList(
                getResources().getColor(R.color.dashboard_toolbar_item_light_blue),
                getResources().getColor(R.color.white)
        ));
    }

    /**
     * Cards are drawn before wallet here too, keeping blue first as in the three-slice chart.
     */
    private void showWalletAndCards(double walletBalance, double cardsBalance) {
        entries.add(new PieEntry(Float.parseFloat(String.valueOf(cardsBalance)), ""));
        entries.add(new PieEntry(Float.parseFloat(String.valueOf(walletBalance)), ""));
        dataSet.setColors(Arrays.asList(
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.dashboard_toolbar_item_light_blue)
        ));
    }

    /**
     * A single full-ring entry in white, the shares colour.
     */
    private void showSharesOnly(double shareBalance) {
        entries.add(new PieEntry(1000f, ""));
        dataSet.setColor(getResources().getColor(R.color.white));
    }

    /**
     * ZAR and BWP wallets get "Top Up" and every other code gets "Buy". A switch on a null String
     * throws NullPointerException, so the currency must be set.
     */
    private String getBuyOrTopUpLabel(String currency) {
        switch (currency) {
            case "ZAR":
            case "BWP":
                return "Top Up";
            default:
                return "Buy";
        }
    }
    /**
     * BWP gets the plain label "Cards", while any other code is prefixed, for example "USD" gives
     * "USD Cards" and "ZAR" gives "ZAR Cards".
     */
    private String getCardsLabel(String currency) {
        switch (currency) {
            case "BWP":
                return "Cards";
            default:
                return currency + " Cards";
        }
    }
    /**
     * Adds up only cards that are active and whose currency equals the argument. For example, an
     * active USD card of 50, an inactive USD card of 30 and an active EUR card of 10 give 50 for
     * "USD". A null model or an empty card list gives 0.
     */
    private double sumActiveCardBalance(String currency) {
        double totalCardBalance = 0;
        if (model != null) {
            if (model.getVirtualCards() != null
                    && model.getVirtualCards().size() > 0) {
                for (VirtualCard virtualCard : model.getVirtualCards()) {
                    if (virtualCard.getIs_active()) {
                        if (virtualCard.getCurrency().equals(currency)) {
                            totalCardBalance += virtualCard.getBalance();
                        }
                    }
                }
            }
        }
        return totalCardBalance;
    }
    /**
     * Returns 0 for a null or empty currency, a missing balance map or a currency absent from the
     * map. Any exception during the lookup is reported to Sentry and also yields 0, so the chart
     * still draws.
     */
    private double getSharesBalance(String currency) {
        if(currency == null || currency.isEmpty()){
            return 0.0;
        }
        try {
            if(model.getInvestmentPortfolioBalances() == null){
                return 0.0;
            }

            if (!model.getInvestmentPortfolioBalances().containsKey(currency)){
                return 0.0;
            }
            return model.getInvestmentPortfolioBalances().get(currency);
        } catch (Exception e){
            Sentry.captureException(e);
            return 0.0;
        }
    }
    /**
     * The wallet's balance is stored as text and parsed, for example "1250.40" gives 1250.4.
     * Without a model, a wallet or a currency on that wallet, the result is 0.
     */
    private double getWalletBalance(String currency) {
        if (model != null){
            if (model.getWalletByCurrency(currency) != null
                    && model.getWalletByCurrency(currency).getCurrency() != null) {
                return Double.parseDouble(model.getWalletByCurrency(currency).getBalance());
            }
        }
        return 0.0;
    }
    /**
     * Unlike getWalletBalance, this lookup does not check the model or the result for null before
     * callers use it.
     */
    private Wallet getWallet(String currency) {
        return model.getWalletByCurrency(currency);
    }

    /**
     * Hides both the shares heading row and its amount so that no stale figure stays on screen.
     */
    private void hideSharesSection() {
        walletGraphSharesRelativeLayout.setVisibility(View.GONE);
        walletGrapSharesBalanceTextView.setVisibility(View.GONE);
    }
    /**
     * Payments is always shown. BWP adds top up and withdraw, and every other code adds cards and
     * top up. The buy button stays hidden here; updateOtherButtons turns it on afterwards for
     * non-ZAR, non-BWP wallets.
     */
    private void showActionButtons(String currency) {
        hideAllButtons();
        paymentsButton.setVisibility(View.VISIBLE);
        switch (currency) {
            case "BWP":
                topupButton.setVisibility(View.VISIBLE);
                withdrawButton.setVisibility(View.VISIBLE);
                break;
            default:
                cardsButton.setVisibility(View.VISIBLE);
                topupButton.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Clears the forex sell currency first, then picks the sheet by code: ZAR uses "zar_actions",
     * BWP uses "bwp_actions", and any other currency gets the disabled "fx_actions" variant built
     * with false.
     */
    private void setupActionSheet(String currency) {
        model.setForexSellCurrency(null);
        switch (currency) {
            case "ZAR":
                actionSheet = WalletActionSheet.newInstance(getWallet(currency), "zar_actions");
                break;
            case "BWP":
                actionSheet = WalletActionSheet.newInstance(getWallet(currency), "bwp_actions");
                break;
            default:
                actionSheet = WalletActionSheet.newDisabledInstance(getWallet(currency), "fx_actions", false);
                break;
        }
    }
    /**
     * The button set for foreign wallets: payments, cards and buy, with top up and withdraw
     * hidden.
     */
    private void showPaymentCardsBuyButtons() {
        hideAllButtons();
        paymentsButton.setVisibility(View.VISIBLE);
        cardsButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);
    }
    /**
     * Opens the buy screen for this wallet. An inactive ZAR wallet ignores the tap. A user who is
     * not "ONBOARDED", or who has a null status, gets a KycDialog. With no status loaded at all,
     * the method only asks gwService for it, so nothing opens on that tap.
     */
    @OnClick(R.id.wallet_dashboard_buy_button)
    public void buyButtonClicked(){
        if (currency != null) {
            if (currency.equals("ZAR")
                    && !currencyActive) {
                return;
            }
        }
        if(model != null) {
            if (model.getGlobalUserStatus() != null) {
                if (model.getGlobalUserStatus().getStatus() != null) {
                    if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                        // Clears the forex sell currency and any transaction-loading flag before
                        // the buy screen starts, so it does not inherit that state.
                        model.setForexSellCurrency(null);
                        if (model.isLoadingTransactions()) {
                            model.setLoadingTransactions(false);
                        }
                        model.setTransactionalWallet(getWallet(currency));
                        // Extras: "selected_currency" holds the wallet's code, "basic" is true,
                        // "selling" holds the model's base currency, and "INIT_TRANSACT" marks the
                        // entry point as "from_transact".
                        Intent intent = new Intent(getContext(), BuyForexActivity.class);
                        intent.putExtra("selected_currency", getWallet(currency).getCurrency());
                        intent.putExtra("basic", true);
                        intent.putExtra("selling", model.getBaseCurrency());
                        intent.putExtra("INIT_TRANSACT", "from_transact");
                        startActivity(intent);
                    } else {
                        new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                    }
                } else {
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            } else {
                gwService.getGlobalUserStatus();
            }
        } else {
            getBaseActivity().handleMissingModel();
        }
    }
    /**
     * Uses the same gate and status checks as the buy button; on success it records this wallet as
     * the transactional wallet before starting ActMMM.
     */
    @OnClick(R.id.wallet_dashboard_cards_button)
    public void cardsButtonClicked() {
        if (currency != null) {
            if (currency.equals("ZAR")
                    && !currencyActive) {
                return;
            }
        }
        if(model != null) {
            if (model.getGlobalUserStatus() != null) {
                if (model.getGlobalUserStatus().getStatus() != null) {
                    if (!model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                        new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                    }else {
                        model.setTransactionalWallet(getWallet(currency));
                        startActivity(new Intent(getActivity(), ActMMM.class));
                    }
                } else {
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            } else {
                gwService.getGlobalUserStatus();
            }
        }else{
            getBaseActivity().handleMissingModel();
        }
    }
    /**
     * Meant to be called from outside once data is ready. updateTotalBalance runs first because it
     * fills the balance fields and reveals the loaded screen. The transactions child is then
     * replaced, and last the per-source amounts and chart are redrawn from fresh model reads.
     */
    public void refreshWalletData(){
        parentFragment = (TransactFragment) getParentFragment();
        if (parentFragment != null) {
            updateTotalBalance(currency);
            showTransactions(currency);
            updateBalanceViews();
        }
    }
    /**
     * After the shared gate and status checks, it sets a callback on the prebuilt action sheet and
     * shows it under an empty tag. If the sheet later reports loaded as true, a dismissable dialog
     * announces that foreign-currency top ups are coming soon.
     */
    @OnClick(R.id.more_options_btn)
    public void moreOptionsButtonClicked() {
        if (currency != null) {
            if (currency.equals("ZAR")
                    && !currencyActive) {
                return;
            }
        }
        if(model != null) {
            if (model.getGlobalUserStatus() != null) {
                if (model.getGlobalUserStatus().getStatus() != null) {
                    if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                        model.setTransactionalWallet(getWallet(currency));
                        actionSheet.setActionCallback(new WalletActionSheet.ActionCallback() {
                            @Override
                            public void onResult(boolean loaded) {
                                if (loaded) {
                                    DialogBuilder builder = DialogBuilder.create(getContext());
                                    builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                                    builder.setMessage("Top ups in foreign currency is coming soon.");
                                    dialog = builder.show();
                                }
                            }
                        });
                        actionSheet.show(getFragmentManager(), "");
                    } else {
                        new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                    }
                } else {
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            } else {
                gwService.getGlobalUserStatus();
            }
        }else{
            getBaseActivity().handleMissingModel();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStance) {
        View v = inflater.inflate(R.layout.fragment_dynamic_wallet_view, container, false);
        ButterKnife.bind(this, v);
        return v;
    }
    /**
     * refreshButtons runs on every resume so that the button set and action sheet follow the
     * model's current wallets.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshButtons();
    }
    /**
     * On success it marks the navigation direction as "wallets" and passes the Wallet object
     * itself as "selected_currency", unlike the buy screen, which receives only the currency code.
     */
    @OnClick(R.id.wallet_dashboard_payments_button)
    public void paymentsButtonClicked() {
        if (currency != null) {
            if (currency.equals("ZAR")
                    && !currencyActive) {
                return;
            }
        }
        if(model != null) {
            if (model.getGlobalUserStatus() != null) {
                if (model.getGlobalUserStatus().getStatus() != null) {
                    if (!model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                        new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                    } else {
                        model.setTransactionalWallet(getWallet(currency));
                        model.setNavigationalDirection("wallets");
                        Intent intent = new Intent(getContext(), PaymentMenuActivity.class);
                        intent.putExtra("selected_currency", getWallet(currency));
                        startActivity(intent);
                    }
                } else {
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            } else {
                gwService.getGlobalUserStatus();
            }
        }else{
            getBaseActivity().handleMissingModel();
        }
    }
    /**
     * Requires non-null arguments. A missing "TAB_INDEX" reads as 0 and a missing
     * "CURRENCY_ACTIVE" reads as false, so a ZAR wallet without that flag ignores every tap.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        currency = args.getString("wallet");
        tabIndex = args.getInt("TAB_INDEX");
        currencyActive = args.getBoolean("CURRENCY_ACTIVE");
    }
    /**
     * Acts only when the model has a wallet list and uses the wallet's own code. Traced results:
     * ZAR shows payments, "ZAR Cards" and top up; BWP shows payments, top up and withdraw; USD
     * shows payments, "USD Cards" and "Buy", because updateOtherButtons replaces the first set.
     */
    private void refreshButtons() {
        if (model.getWallets() != null) {
            showActionButtons(getWallet(currency).getCurrency());
            setupActionSheet(getWallet(currency).getCurrency());
            switch (getWallet(currency).getCurrency()) {
                case "ZAR":
                case "BWP":
                    updateBwpZarButtons();
                    break;
                default:
                    updateOtherButtons();
                    break;
            }
        }
    }
    /**
     * Exactly one of the eight branches runs, one for each combination of signs, and a balance of
     * zero or below counts as absent. For example, wallet 0, cards 40 and shares 10 choose
     * showSharesAndCards, which draws two slices in a 40:10 ratio.
     */
    private void setupPieChart(double walletBalance, double cardsBalance, double sharesBalance){

        entries = new ArrayList<>();

        dataSet = new PieDataSet(entries,null);

        // one slice per positive balance; a single full slice when only one (or none) is positive
        if(walletBalance <= 0.0 && cardsBalance <= 0.0 && sharesBalance <= 0.0) {
            showEmptyChart();
        } else if(walletBalance <= 0.0 && cardsBalance <= 0.0 && sharesBalance > 0.0) {
            showSharesOnly(sharesBalance);
        } else if(walletBalance <= 0.0 && cardsBalance > 0.0 && sharesBalance > 0.0) {
            showSharesAndCards(sharesBalance, cardsBalance);
        } else if(walletBalance <= 0.0 && cardsBalance > 0.0 && sharesBalance <= 0.0) {
            showCardsOnly(cardsBalance);
        } else if(walletBalance > 0.0 && cardsBalance > 0.0 && sharesBalance <= 0.0) {
            showWalletAndCards(walletBalance, cardsBalance);
        } else if(walletBalance > 0.0 && cardsBalance <= 0.0 && sharesBalance <= 0.0) {
            showWalletOnly(walletBalance);
        } else if(walletBalance > 0.0 && cardsBalance <= 0.0 && sharesBalance > 0.0) {
            showSharesAndWallet(sharesBalance, walletBalance);
        } else if(walletBalance > 0.0 && cardsBalance > 0.0 && sharesBalance > 0.0) {
            showAllThreeSlices(walletBalance, cardsBalance, sharesBalance);
        }

        // Styling: 10-unit gaps between slices, no value labels, no legend or description, and a
        // transparent hole at 90 percent radius that leaves a thin ring. Touch is disabled and the
        // chart is turned 180 degrees. invalidate forces a redraw with the new data, and only then
        // is the chart's spinner hidden.
        dataSet.setSliceSpace(10f);
        dataSet.setDrawValues(false);
        walletPieChart.getLegend().setEnabled(false);
        walletPieChart.setHoleColor(getResources().getColor(R.color.transparent));
        walletPieChart.setHoleRadius(90f);
        walletPieChart.getDescription().setEnabled(false);
        walletPieChart.setTouchEnabled(false);

        PieData data = new PieData(dataSet);

        walletPieChart.setData(data);
        walletPieChart.setRotation(180f);
        walletPieChart.invalidate();

        walletGraphTotalHoldingsProgressBar.setVisibility(View.GONE);
    }
    /**
     * Sets the labels from the wallet's code before showing payments, cards and buy.
     */
    private void updateOtherButtons() {
        cardsButton.setText(getCardsLabel(getWallet(currency).getCurrency()));
        buyButton.setText(getBuyOrTopUpLabel(getWallet(currency).getCurrency()));
        showPaymentCardsBuyButtons();
    }
    /**
     * The shares row appears only for USD, GBP and EUR. The amounts and the chart read the model
     * again rather than using the fields that updateTotalBalance just filled.
     */
    private void updateBalanceViews() {
        walletGraphContiner.setVisibility(View.VISIBLE);

        if(currency.equals("USD") || currency.equals("GBP") || currency.equals("EUR")){
            showSharesBalance();
        }else {
            hideSharesSection();
        }
        walletGrapCardsBalanceTextView.setText(formatCurrency(currency, sumActiveCardBalance(currency)));
        walletGraphWalletBalanceTextView.setText(formatCurrency(currency, getWalletBalance(currency)));
        setupPieChart(getWalletBalance(currency), sumActiveCardBalance(currency), getSharesBalance(currency));
    }
    /**
     * Used for ZAR and BWP: it relabels the cards button and reapplies the standard button set for
     * that code.
     */
    private void updateBwpZarButtons() {
        cardsButton.setText(getCardsLabel(getWallet(currency).getCurrency()));
        showActionButtons(getWallet(currency).getCurrency());
    }
     /**
      * Sets the balance fields, then writes the formatted total and reveals the loaded screen. The
      * three investment blocks run in USD, GBP, EUR order, and each ACTIVE one loads the shares
      * balance for this fragment's currency and shows or hides the shares row, so the last ACTIVE
      * block decides visibility until updateBalanceViews sets it again.
      */
     private void updateTotalBalance(String currency) {
        if (model.getWallets() != null) {
            walletBalance = getWalletBalance(currency);
        }
        if (model.getVirtualCards() != null) {
            cardsBalance = sumActiveCardBalance(currency);
        }
        if(model.getInvestmentsAccountStatus() != null
                && model.getInvestmentsAccountStatus().getUsdInvestmentStatus() != null
                && model.getInvestmentsAccountStatus().getUsdInvestmentStatus().equals("ACTIVE")){
            sharesBalance = getSharesBalance(currency);
            if(currency.equals("USD")){
                showSharesBalance();
            }else {
                hideSharesSection();
            }

        }
         if(model.getInvestmentsAccountStatus() != null
                 && model.getInvestmentsAccountStatus().getGbpInvestmentStatus() != null
                 && model.getInvestmentsAccountStatus().getGbpInvestmentStatus().equals("ACTIVE")){
             sharesBalance = getSharesBalance(currency);
             if(currency.equals("GBP")){
                 showSharesBalance();
             }else {
                 hideSharesSection();
             }

         }
         if(model.getInvestmentsAccountStatus() != null
                 && model.getInvestmentsAccountStatus().getEurInvestmentStatus() != null
                 && model.getInvestmentsAccountStatus().getEurInvestmentStatus().equals("ACTIVE")){
             sharesBalance = getSharesBalance(currency);
             if(currency.equals("EUR")){
                 showSharesBalance();
             }else {
                 hideSharesSection();
             }

         }


        String total = totalAsString(walletBalance, cardsBalance, sharesBalance);
        total = formatCurrency(this.currency, calculateTotal(walletBalance, cardsBalance, sharesBalance));
        // Only the first character of the total is tinted blue, and an empty string gets no tint
        // span.
        Spannable span = new SpannableString(total);
        if (total.length() > 0) {
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A total text of 13 characters or more is shrunk to 16 dp across its full length so that
        // it fits inside the ring.
        if(total.length() >= 13) {
            span.setSpan(new AbsoluteSizeSpan(16, true), 0, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        walletGraphTotalHoldingsBalanceTextView.setText(span);
        // This is where the loading state ends: the content becomes visible and the full-screen
        // progress view is hidden.
        loadedScreen.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Reads the shares balance from the model again for this currency, so it can show a value even
     * when the sharesBalance field is 0.
     */
    private void showSharesBalance(){
        walletGrapSharesBalanceTextView.setText(formatCurrency(currency, getSharesBalance(currency)));
        walletGraphSharesRelativeLayout.setVisibility(View.VISIBLE);
        walletGrapSharesBalanceTextView.setVisibility((View.VISIBLE));

    }
    /**
     * On success it passes the transactional wallet it has just set to the top-up screen under
     * "wallet".
     */
    @OnClick(R.id.wallet_dashboard_topup_button)
    public void topUpButtonClicked(){
        if (currency != null) {
            if (currency.equals("ZAR")
                    && !currencyActive) {
                return;
            }
        }
        if(model != null) {
            if (model.getGlobalUserStatus() != null) {
                if(model.getGlobalUserStatus().getStatus() != null){
                    if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                        model.setTransactionalWallet(getWallet(currency));
                        Intent topup = new Intent(getContext(), WalletTopUpsActivity.class);
                        topup.putExtra("wallet", model.getTransactionalWallet());
                        startActivity(topup);
                    } else {
                        new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                    }
                }else {
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            } else {
                gwService.getGlobalUserStatus();
            }
        }else{
            getBaseActivity().handleMissingModel();
        }
    }
    /**
     * On success the refund screen receives only the currency code, under "currency".
     */
    @OnClick(R.id.wallet_dashboard_withdraw_button)
    public void withdrawButtonClicked(){
        if (currency != null) {
            if (currency.equals("ZAR")
                    && !currencyActive) {
                return;
            }
        }
        if(model != null) {
            if (model.getGlobalUserStatus() != null) {
                if(model.getGlobalUserStatus().getStatus() != null){
                    if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                        model.setTransactionalWallet(getWallet(currency));
                        Intent withdraw = new Intent(getContext(), RequestRefundActivity.class);
                        withdraw.putExtra("currency", model.getTransactionalWallet().getCurrency());
                        startActivity(withdraw);
                    } else {
                        new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                    }
                }else{
                    new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
                }
            } else {
                gwService.getGlobalUserStatus();
            }
        }else{
            getBaseActivity().handleMissingModel();
        }
    }
    /**
     * Builds a new child list each time and uses replace rather than add, so repeated refreshes
     * keep a single list in the container. Its arguments are "currency", "index" and
     * "CURRENCY_ACTIVE". commit schedules the change rather than applying it at once.
     */
    private void showTransactions(String currency) {
        Fragment fragment = new WalletTransactionsFragment();
        Bundle args = new Bundle();
        args.putString("currency", currency);
        args.putInt("index", tabIndex);
        args.putBoolean("CURRENCY_ACTIVE", currencyActive);
        fragment.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.wallet_transactions_layout, fragment);
        transaction.commit();
    }
    /**
     * Shown at the end of updateTotalBalance, together with progressBar being hidden.
     */
    @BindView(R.id.visible_screen)
    RelativeLayout loadedScreen;

    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    @BindView(R.id.wallet_graph_container)
    RelativeLayout walletGraphContiner;
    @BindView(R.id.wallet_graph_shares_heading)
    RelativeLayout walletGraphSharesRelativeLayout;
    @BindView(R.id.wallet_graph_center_textviews_container)
    RelativeLayout walletGraphTotalHoldingsContainer;
    @BindView(R.id.wallet_graph_wallet_heading)
    RelativeLayout walletGraphWalletHeadingTextView;

    @BindView(R.id.wallet_graph_shares_textview)
    TextView walletGrapSharesBalanceTextView;
    @BindView(R.id.wallet_graph_cards_textview)
    TextView walletGrapCardsBalanceTextView;
    @BindView(R.id.wallet_graph_wallet_textview)
    TextView walletGraphWalletBalanceTextView;
    @BindView(R.id.wallet_graph_wallet_textview_heading)
    TextView walletGraphWalletHeadingTextViewTitleTextView;
    @BindView(R.id.wallet_graph_cards_textview_heading)
    TextView walletGraphCardHeadingTextViewTitleTextView;
    @BindView(R.id.wallet_graph_shares_textview_heading)
    TextView walletGraphSharesHeadingTextViewTitleTextView;
    @BindView(R.id.wallet_graph_total_balance)
    TextView walletGraphTotalHoldingsTextView;
    @BindView(R.id.wallet_graph_balance_textview)
    TextView walletGraphTotalHoldingsBalanceTextView;

    @BindView(R.id.wallet_graph_shares_imageview_heading)
    ImageView walletGraphSharessHeadingIconImageView;
    @BindView(R.id.wallet_graph_cards_imageview_heading)
    ImageView walletGraphCardsHeadingIconImageView;
    @BindView(R.id.wallet_graph_wallet_imageview_heading)
    ImageView walletGraphWalletHeadingIconImageView;

    @BindView(R.id.wallet_dashboard_payments_button)
    Button paymentsButton;
    @BindView(R.id.wallet_dashboard_cards_button)
    Button cardsButton;
    @BindView(R.id.wallet_dashboard_buy_button)
    Button buyButton;
    @BindView(R.id.wallet_dashboard_topup_button)
    Button topupButton;
    @BindView(R.id.wallet_dashboard_withdraw_button)
    Button withdrawButton;

    @BindView(R.id.more_options_btn)
    ImageButton moreOptionsButton;

    /**
     * Hidden once setupPieChart has given the chart its data.
     */
    @BindView(R.id.wallet_graph_progressbar)
    ProgressBar walletGraphTotalHoldingsProgressBar;

    /**
     * Restyled and given new data on every setupPieChart call.
     */
    @BindView(R.id.wallet_graph)
    PieChart walletPieChart;

}
