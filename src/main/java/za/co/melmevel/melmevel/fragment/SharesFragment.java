/*
 * Shows one tab and page per displayable supported currency, so the user can swipe between
 * currency share screens. onViewCreated either requests the supported currencies (and, for
 * onboarded users, investment account status) or, when the model already holds them, builds the
 * pager at once; GetSupportedCurrencies stores the list and then calls setupViewPager. The shared
 * model carries the selected and sell currency. setupViewPager opens on the sell currency's page,
 * and onPageSelected writes the new currency back and asks the parent InvestmentHolderFragment to
 * show either the open-account widget or the shares widget. Positions and codes are resolved by
 * recomputing the filtered, index-sorted currency list on every lookup.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.CurrencyFragmentAdapter;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.TaxInformation;
import za.co.melmevel.melmevel.service.event.GetAccountStatusEvent;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class SharesFragment extends BaseFragment {

    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;
    @BindView(R.id.walletTabLayout)
    TabLayout walletTabLayout;
    @BindView(R.id.walletViewPager)
    ViewPager2 walletViewPager;

    /**
     * Recreated in setupViewPager and filled by configureTab as the mediator creates tabs. The
     * scroll callback walks it to reset every tab's background.
     */
    public ArrayList<TabLayout.Tab> tabs;
    /**
     * Optional. When set, it is notified after each selection of a page that is not dimmed.
     */
    private SharesFragment.PageSelectedListener pageSelectedListener;
    /**
     * Set from a successful GetAccountStatusEvent and read only inside that handler.
     */
    private TaxInformation taxInformation;

    /**
     * Linear search over the display list that falls back to 0 when no code matches, so an unknown
     * sell currency opens the first tab. Example: with display list [GBP, USD, EUR], USD gives 1
     * and JPY gives 0.
     */
    private int indexOfCurrency(String currencyCode) {
        for (int i = 0; i < getDisplayCurrencies().size(); i++) {
            if (getDisplayCurrencies().get(i).getCode().equals(currencyCode)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds a new list on each call. It keeps only the model's currencies flagged isToDisplay and
     * sorts them by getIndex in ascending order, so tab order follows the index values rather than
     * the server order. A null model list yields an empty list.
     */
    private List<SupportedCurrencies> getDisplayCurrencies() {
        List<SupportedCurrencies> supportedCurrenciesList = new ArrayList<>();
        if (model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies supportedCurrency : model.getSupportedCurrencies()) {
                if (supportedCurrency.isToDisplay())
                    supportedCurrenciesList.add(supportedCurrency);
            }
        }


        // Collections.sort is stable, so currencies with equal index keep their order from the
        // model.
        Collections.sort(supportedCurrenciesList, new Comparator<SupportedCurrencies>() {
            @Override
            public int compare(SupportedCurrencies supportedCurrencies, SupportedCurrencies index) {
                return supportedCurrencies.getIndex().compareTo(index.getIndex());
            }
        });

        return supportedCurrenciesList;
    }

    /**
     * Called by the TabLayoutMediator for each position as tabs are created. It inflates the
     * custom tab view, sets the flag icon and the code as title, and appends the tab to tabs, so
     * tabs must be non-null before attach.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.dynamic_shares_tab_view);
        View v = tab.getCustomView();

        TextView textTitle = (TextView) v.findViewById(R.id.textTitle);
        ImageView imageIcon = (ImageView) v.findViewById(R.id.imageIcon);
        ImageView newTag = (ImageView) v.findViewById(R.id.newTag);
        imageIcon.setImageResource(getTabIconResource(position));
        textTitle.setText(getTabTitle(position));

        // GBP and EUR tabs show the new tag; every other tab keeps the tag's visibility from the
        // layout.
        if (getCurrencyCode(position).equals("GBP")) {
            newTag.setVisibility(View.VISIBLE);
        }
        if (getCurrencyCode(position).equals("EUR")) {
            newTag.setVisibility(View.VISIBLE);
        }
        if (getCurrencyCode(position).equals("USD")) {
            // This padding applies to the whole TabLayout, not just the USD tab.
            walletTabLayout.setPadding(10, 5, 15, 10);
        }
        // A position with no currency entry counts as inactive.
        boolean currencyActive = false;
        if (getSupportedCurrency(position) != null)
            currencyActive = getSupportedCurrency(position).isActive();


        // ZAR, AUD and BWP tabs are dimmed; the page callbacks ignore them
        if (isDimmedTab(position)) {
            v.setAlpha(0.2f);
        }

        // Inactive overrides the dimmed alpha. A dimmed, inactive tab ends at 0.5, while a dimmed,
        // active tab stays at 0.2.
        if (!currencyActive) {
            v.setAlpha(0.5f);
        }

        // The tag is "shares_" plus the position, e.g. "shares_2" for the third tab.
        v.setTag("shares_" + position);
        tabs.add(tab);
    }

    /**
     * Needs the model's supported currencies. It builds the adapter from the display list and the
     * sell currency, then attaches tabs and registers the page callbacks.
     */
    private void setupViewPager() {
        // A selected currency from an earlier visit takes precedence over the current sell
        // currency, so returning to the screen reopens the last chosen page.
        if (model.getSelectedCurrency() != null) model.setForexSellCurrency(model.getSelectedCurrency());
        CurrencyFragmentAdapter adapter = new CurrencyFragmentAdapter(this, getDisplayCurrencies(), model.getForexSellCurrency(), model.getInvestmentsAccountStatus());
        walletViewPager.setAdapter(adapter);
        // Pager positions must match the adapter's order, which is the same filtered, sorted list
        // that indexOfCurrency searches.
        walletViewPager.setCurrentItem(indexOfCurrency(model.getForexSellCurrency()));

        progressBar.setVisibility(View.GONE);

        // tabs must exist before attach, because attach creates every tab immediately and each
        // configureTab call appends to this list.
        tabs = new ArrayList<>();
        new TabLayoutMediator(walletTabLayout, walletViewPager, (tab, position) -> configureTab(tab, position)).attach();

        // Tab selection and the non-animated setCurrentItem both target the sell currency's index,
        // so the first visible page and the highlighted tab agree.
        walletTabLayout.selectTab(walletTabLayout.getTabAt(indexOfCurrency(model.getForexSellCurrency())));

        walletViewPager.setCurrentItem(indexOfCurrency(model.getForexSellCurrency()), false);
        walletViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                if (isDimmedTab(position))
                    return;

                // this is to change the background tab indicator as the user slides the page
                for (TabLayout.Tab tab : tabs) {
                    // On every scroll frame, every tab is first reset to the inactive indicator;
                    // at most one tab is then re-highlighted below.
                    tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.inactive_wallet_tab_indicator));
                }
                // A tab is restyled only while the scrolled position is the current item. Position
                // 0 restyles its own tab; any other position restyles the sell currency's tab.
                if (walletViewPager.getCurrentItem() == position) {
                    TabLayout.Tab tabFragTab = null;
                    if (position == 0)
                        tabFragTab = walletTabLayout.getTabAt(position);
                    else
                        tabFragTab = walletTabLayout.getTabAt(indexOfCurrency(model.getForexSellCurrency()));
                    if (tabFragTab != null) {
                        // The restyled tab gets the active indicator only when the scrolled page's
                        // code equals the sell currency. Example: with sell currency USD at
                        // position 1, a scroll settling on position 1 makes that tab active.
                        if (getCurrencyCode(position).equals(model.getForexSellCurrency())) {
                            tabFragTab.getCustomView().setBackground(getResources().getDrawable(R.drawable.active_wallet_tab_indicator));
                        } else {
                            tabFragTab.getCustomView().setBackground(getResources().getDrawable(R.drawable.inactive_wallet_tab_indicator));
                        }
                        // A position with no currency entry counts as inactive and is faded to
                        // 0.5. An active currency always ends with the active indicator, even when
                        // the branch above chose the inactive one.
                        boolean doFading = getSupportedCurrency(position) != null ? !getSupportedCurrency(position).isActive() : true;
                        if (doFading) {
                            tabFragTab.getCustomView().setAlpha(0.5f);
                        } else {
                            tabFragTab.getCustomView().setBackground(getResources().getDrawable(R.drawable.active_wallet_tab_indicator));
                        }
                        // The adapter is told the shown position only when the current item equals
                        // the scrolled position.
                        adapter.notifyFragmentPosition(position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (isDimmedTab(position))
                    return;

                // Both the sell and the selected currency are set, so a later setupViewPager,
                // which prefers the selected currency, reopens this page.
                model.setForexSellCurrency(getCurrencyCode(position));
                model.setSelectedCurrency(getCurrencyCode(position));
                // Assumes the parent fragment is an InvestmentHolderFragment; any other parent
                // makes this cast throw.
                InvestmentHolderFragment investmentHolderFragment = (InvestmentHolderFragment) getParentFragment();

                // USD, EUR or GBP with no stored portfolio account status shows the open-account
                // widget. Every other case, including other currencies, shows the shares widget.
                // Each branch first pops the top entry of the parent's child back stack.
                if (model.getUsdPortfolioAccountStatus() == null && getCurrencyCode(position).equals("USD")) {
                    investmentHolderFragment.getChildFragmentManager().popBackStack();
                    investmentHolderFragment.showOpenAccountWidget(investmentHolderFragment.getChildFragmentManager(), position);
                } else if (model.getEurPortfolioAccountStatus() == null && getCurrencyCode(position).equals("EUR")) {
                    investmentHolderFragment.getChildFragmentManager().popBackStack();
                    investmentHolderFragment.showOpenAccountWidget(investmentHolderFragment.getChildFragmentManager(), position);
                } else if (model.getGbpPortfolioAccountStatus() == null && getCurrencyCode(position).equals("GBP")) {
                    investmentHolderFragment.getChildFragmentManager().popBackStack();
                    investmentHolderFragment.showOpenAccountWidget(investmentHolderFragment.getChildFragmentManager(), position);
                } else {
                    investmentHolderFragment.getChildFragmentManager().popBackStack();
                    investmentHolderFragment.showSharesWidget(investmentHolderFragment.getChildFragmentManager(), position);
                }

                if (pageSelectedListener != null)
                    pageSelectedListener.onPageSelected(position);

                model.setForexSellCurrency(getCurrencyCode(position));
            }
        });
    }

    private int getTabIconResource(int position) {
        // The flag comes from getFlagResourceId keyed by the currency code; an out-of-range
        // position passes an empty code.
        return getFlagResourceId(getCurrencyCode(position));
    }

    private String getTabTitle(int position) {
        return getCurrencyCode(position);
    }

    /**
     * Returns null when the position is past the end of the display list, and callers treat null
     * as an inactive currency.
     */
    public SupportedCurrencies getSupportedCurrency(int position) {
        if (getDisplayCurrencies() != null && getDisplayCurrencies().size() > position) {
            return getDisplayCurrencies().get(position);
        }
        return null;
    }

    @Subscribe
    public void GetAccountStatus(GetAccountStatusEvent event) {
        if (!event.isError()) {
            taxInformation = (TaxInformation) event.getData();

            if (taxInformation.getHasUsIndicators().equals("YES")) {
                model.setUsdPortfolioAccountStatus(null);
            }
            return;
        }

        if (event.getError().isNetworkError()) {
            getBaseActivity().handleErrorEvent(event);
            return;
        }

        String errorMessage = event.getError().getNonFieldErrors() != null && !event.getError().getNonFieldErrors().isEmpty() ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);

        DialogBuilder
                .create(getBaseActivity())
                .setAcceptText(getResources().getString(R.string.dismiss_app))
                .setMessage(errorMessage)
                .setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onExtra() {

                    }
                })
                .show();
    }

    @Subscribe
    public void GetInvestmentAccountStatus(InvestmentAccountStatusEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {

            InvestmentsAccountStatus investmentsAccountStatus = (InvestmentsAccountStatus) event.getData();
            model.setInvestmentsAccountStatus(investmentsAccountStatus);

            if (investmentsAccountStatus.getGbpInvestmentStatus() != null) {

                model.setGbpPortfolioAccountStatus(investmentsAccountStatus.getGbpInvestmentStatus());
                model.setForexSellCurrency("GBP");
            }

            if (investmentsAccountStatus.getUsdInvestmentStatus() != null) {

                model.setUsdPortfolioAccountStatus(investmentsAccountStatus.getUsdInvestmentStatus());
                model.setForexSellCurrency("USD");
            }

            if (investmentsAccountStatus.getEurInvestmentStatus() != null) {

                model.setEurPortfolioAccountStatus(investmentsAccountStatus.getEurInvestmentStatus());
                model.setForexSellCurrency("EUR");
            }

            // Account status is requested only after the investment status is stored, so the
            // US-indicator check in GetAccountStatus runs later and can clear the USD status
            // again.
            gwService.getAccountStatus();
            return;
        }

        if (event.getError().isNetworkError()) {
            return;
        }
        getBaseActivity().handleErrorEvent(event);
    }


    @Subscribe
    public void GetSupportedCurrencies(GetSupportedCurrenciesEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // The cast assumes the event data is an ArrayList of SupportedCurrencies.
            model.setSupportedCurrencies((ArrayList<SupportedCurrencies>) event.getData());
            for (SupportedCurrencies supportedCurrency : model.getSupportedCurrencies()) {
                if (supportedCurrency.isBase()) {
                    model.setBaseCurrency(supportedCurrency.getCode());
                }
            }
            setupViewPager();
            return;
        }

        if (event.getError().isNetworkError()) {
            getBaseActivity().handleErrorEvent(event);
            return;
        }
        getBaseActivity().showErrorMessage(event, R.string.error_occurred);
    }

    /**
     * Returns an empty string rather than null for an out-of-range position, so callers can call
     * equals on the result directly.
     */
    public String getCurrencyCode(int position) {
        if (getDisplayCurrencies() != null && getDisplayCurrencies().size() > position) {
            return getDisplayCurrencies().get(position).getCode();
        }
        return "";
    }

    /**
     * True for the BWP, ZAR and AUD tabs, which are dimmed and ignored by the page callbacks.
     */
    private boolean isDimmedTab(int position) {
        String code = getCurrencyCode(position);
        return code.equals("BWP") || code.equals("ZAR") || code.equals("AUD");
    }

    public void setPageSelectedListener(SharesFragment.PageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dynamic_security_screen, container, false);

        ButterKnife.bind(this, v);
        // On the first visit the sell currency defaults to USD. On later visits it is copied from
        // the selected currency.
        if (model.getForexSellCurrency() == null) model.setForexSellCurrency("USD");
        else model.setForexSellCurrency(model.getSelectedCurrency());

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null currency list means nothing has been loaded yet, so the list is requested behind
        // the progress bar. Investment account status is also requested, but only for users whose
        // global status is ONBOARDED. Otherwise the pager is built at once from the cached list.
        if (model.getSupportedCurrencies() == null) {
            gwService.getActiveCurrencies(true);
            progressBar.setVisibility(View.VISIBLE);
            if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getStatus() != null && model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                gwService.getInvestmentsAccountStatus();
                progressBar.setVisibility(View.VISIBLE);
            }

        } else {
            setupViewPager();
        }
    }

    public void onSelectedCurrencyChanged(String currency) {}

    /**
     * Implemented by a host that reacts after a page change; it receives the pager position.
     */
    public interface PageSelectedListener {
        void onPageSelected(int position);
    }
}
