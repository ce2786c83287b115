package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.GlobalViewPagerAdapter;
import za.co.melmevel.melmevel.util.MultiLinkSpan;
import za.co.melmevel.melmevel.domain.GlobalViewIndicativeRateModel;
import za.co.melmevel.melmevel.domain.InvestmentIndicativeRates;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

/**
 * Global view screen: a pager of indicative-rate tiles with page crumbs above a list of
 * per-currency wallet amounts.
 */
public class GlobalViewFragment extends BaseFragment implements Validator.ValidationListener, GlobalViewPagerAdapter.GlobalViewActionListener, MultiLinkSpan.MultiLinkListener {

    @BindView(R.id.globalview_indicative_rate_tile)
    ViewPager globalviewIndicativeRateTile;
    @BindView(R.id.globalview_indicative_rate_tile_crumbs)
    CirclePageIndicatorWithoutTouch globalviewIndicativeRateTileCrumbs;
    @BindView(R.id.globalview_wallet_layout)
    LinearLayout globalviewWalletLayout;

    String[] currencySymbols;

    private List<GlobalViewIndicativeRateModel> indicativeRateTiles;
    /**
     * Starts as an empty map and is replaced by the latest rates on each tile setup.
     */
    private Map<String, Double> currencyBalances = new HashMap<>();
    private ArrayList<Wallet> wallets;
    private boolean crumbsHidden;

    private double audBalance;
    private double gbpBalance;
    private double eurBalance;
    private double usdBalance;
    private double zarBalance;

    /**
     * Set to the last USD or ZAR wallet seen when the wallet views are filled or cleared. They are
     * left unchanged if the wallet list is null.
     */
    private Wallet usdWallet;
    private Wallet zarWallet;

    /**
     * Rebuilds the tile list from scratch on each call and picks adapter flags from user status
     * and wallet state.
     */
    private void setupIndicativeRateTiles() {
        currencyBalances = model.getLatestRates();
        indicativeRateTiles = new ArrayList<>();

        if (model.isWalletEmpty()) {
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(currencyBalances, getResources().getString(R.string.topup)));

        } else {
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(currencyBalances, getResources().getString(R.string.pending)));
        }
        indicativeRateTiles.add(new GlobalViewIndicativeRateModel(currencyBalances, getResources().getString(R.string.globalview_indicative_rate)));

        // Tile order fixes the page indices: first topup or pending, then indicative rate.
        // ONBOARDED users get market balances then wallet balances. Everyone else gets wallet
        // balances built from createEmptyBalances.
        if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(marketBalances(), getResources().getString(R.string.globalview_market_balances)));
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(getCombinedBalances(), getResources().getString(R.string.globalview_wallet_balances)));
        } else {
            indicativeRateTiles.add(new GlobalViewIndicativeRateModel(createEmptyBalances(), getResources().getString(R.string.globalview_wallet_balances)));
        }

        // The default residency tag is "sa". Only an exact "BW" becomes "bots".
        String residency = "sa";
        if (model.getGlobalUserStatus().getResidency().equals("BW")) {
            residency = "bots";
        }

        // PENDING gets the adapter flags (true, true) whatever the wallets hold. Otherwise the
        // first flag is false and the second follows isWalletEmpty.
        if (model.getGlobalUserStatus().getStatus().equals("PENDING")) {
            globalviewIndicativeRateTile.setAdapter(new GlobalViewPagerAdapter(getContext(), indicativeRateTiles, true, true, this, residency));

        } else {
            // getWallets must return an ArrayList, or this cast throws ClassCastException.
            wallets = (ArrayList<Wallet>) model.getWallets();

            if (model.isWalletEmpty()) {
                globalviewIndicativeRateTile.setAdapter(new GlobalViewPagerAdapter(getContext(), indicativeRateTiles, false, true, this, residency));
            } else {
                globalviewIndicativeRateTile.setAdapter(new GlobalViewPagerAdapter(getContext(), indicativeRateTiles, false, false, this, residency));
            }
        }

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

        // When crumbsHidden is true, visibility is left as it is, not set to GONE.
        if (!crumbsHidden) {
            globalviewIndicativeRateTileCrumbs.setVisibility(View.VISIBLE);

        }
        // The crumbs are bound after the adapter is set on every branch above.
        globalviewIndicativeRateTileCrumbs.setViewPager(globalviewIndicativeRateTile);
    }

    private Map<String, Double> marketBalances() {

        Map<String, Double> marketBalancesMap = new HashMap<>();

        if (model.getInvestmentIndicativeRates() != null) {

            for (InvestmentIndicativeRates investmentIndicativeRates : model.getInvestmentIndicativeRates()) {
                // A null or non-numeric percentage throws NumberFormatException and aborts the
                // whole map. Duplicate names keep the last value.
                double dailyChange = Double.parseDouble(investmentIndicativeRates.getDailyChangePercentage());
                marketBalancesMap.put(investmentIndicativeRates.getName(), dailyChange);
            }
            // These fixed entries overwrite any server entry with the same name. "+0.84" parses to
            // 0.84, since parseDouble accepts a leading plus sign.
            marketBalancesMap.put("CAC 40", Double.parseDouble("-2.64"));
            marketBalancesMap.put("FTSE 100", Double.parseDouble("+0.84"));
        } else {
            // With no rates loaded, a fetch is started and an empty map is returned, so this tile
            // is empty for this pass.
            gwService.getLatestInvestmentIndicators();
        }
        return marketBalancesMap;
    }


    private Map<String, Double> walletBalances() {

        Map<String, Double> walletBalancesMap = new HashMap<>();

        if (model.getWallets() != null) {
            for (Wallet wlt : model.getWallets()) {
                // Balances arrive as strings. A non-numeric balance throws, and a repeated
                // currency keeps the last balance.
                double walletBalance = Double.parseDouble(wlt.getBalance());
                walletBalancesMap.put(wlt.getCurrency(), walletBalance);
            }
        }
        return walletBalancesMap;
    }

    /**
     * Writes each known wallet's title and symbol-prefixed amount into the wallet layout. The
     * amounts come from the per-currency balance fields, not from the Wallet objects.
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

        currencySymbols = getResources().getStringArray(R.array.currency_symbols);

        if (model.getWallets() != null) {
            for (Wallet wallet : model.getWallets()) {
                // The symbol array index is fixed per currency: AUD 0, GBP 1, EUR 2, USD 3, ZAR 4.
                // Reordering R.array.currency_symbols mislabels every amount. Codes outside these
                // five are skipped, and a null currency throws in the switch. If two wallets share
                // a currency, the later one wins for both the text and the stored wallet.
                switch (wallet.getCurrency()) {
                    case "USD":
                        usdTitle.setText(wallet.getCurrency());
                        String usdBalanceFormatted = formatCurrency(wallet.getCurrency(), usdBalance);

                        // formatCurrency's first character is dropped and replaced by the symbol
                        // from currency_symbols plus a space, so a result of "$12.50" shows as
                        // symbols[3] + " 12.50". An empty formatted string would throw here.
                        SpannableString usdString = new SpannableString(currencySymbols[3] + " " + usdBalanceFormatted.substring(1));
                        // Only character 0, the first character of the symbol, is coloured. A
                        // symbol longer than one character is only partly blue.
                        usdString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        usdAmount.setText(usdString);
                        usdWallet = wallet;

                        break;
                    case "AUD":
                        audTitle.setText(wallet.getCurrency());
                        String audBalanceFormatted = formatCurrency(wallet.getCurrency(), audBalance);
                        SpannableString audString = new SpannableString(currencySymbols[0] + " " + audBalanceFormatted.substring(1));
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
                    case "ZAR":
                        String zarBalanceFormatted = formatCurrency(wallet.getCurrency(), zarBalance);
                        SpannableString zarString = new SpannableString(currencySymbols[4] + " " + zarBalanceFormatted.substring(1));
                        zarString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        zarAmount.setText(zarString);
                        // ZAR is written to both slots because residency, applied below, decides
                        // which of the two layouts is visible.
                        zarAmountLast.setText(zarString);
                        zarWallet = wallet;
                        break;
                }
            }
        } else {
            // Without wallets nothing is written to the views and a fetch is requested instead.
            // The visibility switch below still runs.
            gwService.getWallets();
            setActivityFlag(true);
        }
        // Only residency "BW" moves ZAR to the last slot and shows the bots layout. Any other
        // value shows the normal ZAR slot. A null residency throws.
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
     * Mirrors updateWalletViews but formats every amount as 0.0. usdWallet and zarWallet are still
     * reassigned, and the same residency layout switch is applied.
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

        currencySymbols = getResources().getStringArray(R.array.currency_symbols);

        if (model.getWallets() != null) {
            for (Wallet wallet : model.getWallets()) {
                switch (wallet.getCurrency()) {
                    case "USD":
                        usdTitle.setText(wallet.getCurrency());
                        // Zero still goes through formatCurrency, so the dropped first character
                        // and the substitute symbol behave as in updateWalletViews.
                        String usdBalanceFormatted = formatCurrency(wallet.getCurrency(), 0.0);

                        SpannableString usdString = new SpannableString(currencySymbols[3] + " " + usdBalanceFormatted.substring(1));
                        usdString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        usdAmount.setText(usdString);
                        usdWallet = wallet;

                        break;
                    case "AUD":
                        audTitle.setText(wallet.getCurrency());
                        String audBalanceFormatted = formatCurrency(wallet.getCurrency(), 0.0);
                        SpannableString audString = new SpannableString(currencySymbols[0] + " " + audBalanceFormatted.substring(1));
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

}
