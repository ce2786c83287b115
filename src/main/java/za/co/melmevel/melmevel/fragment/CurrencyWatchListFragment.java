/*
 * Shows the watch list of securities for a single currency inside a tab. onViewCreated reads the
 * currency code, tab index, active flag, account status and banner flag from the arguments.
 * onResume then asks gwService for the list, but only when the tab still maps to that code and no
 * load is running. The @Subscribe handler GetWatchList turns the PaginatedShares reply into
 * name-deduplicated Share rows and shows either the RecyclerView or an empty state. The shared
 * model.isLoadingWatchList flag blocks overlapping requests: it is set whenever a request goes out
 * and cleared when a list or removal event arrives. Un-favouriting a row sends a removal, whose
 * event requests the list again.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.InvestmentListActivity;
import za.co.melmevel.melmevel.activity.InvestmentSecurityDetailActivity;
import za.co.melmevel.melmevel.adapter.ShareListAdapter;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.service.event.GetInvestmentWatchListEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;

/**
 * Implementing ShareActionListener lets the adapter built in showShares report row taps and
 * watch-list toggles back to this fragment.
 */
public class CurrencyWatchListFragment extends BaseFragment implements ShareListAdapter.ShareActionListener {

    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    @BindView(R.id.active_state_watch_list)
    ConstraintLayout activeStateWatchListLinearLayout;

    @BindView(R.id.shareExpandableList)
    RecyclerView watchListRecyclerView;

    @BindView(R.id.openBoxImageView)
    ImageView watchListImageView;

    @BindView(R.id.empty_state_watch_list)
    ConstraintLayout emptyStateWatchListLayout;

    @BindView(R.id.watchlist_message_textview)
    TextView emptyStateWatchListMessageTextView;

    @BindView(R.id.view_currency_shares_button)
    Button emptyStateCurrencyViewSharesButton;

    @BindView(R.id.active_shares_view_currency_shares_button)
    Button activeSharesViewCurrencySharesButton;

    @BindView(R.id.us_resident_info_text_view)
    TextView activeStateWatchListUsResidentIndicatorsTextView;

    @BindView(R.id.watchlist_tab_button)
    LinearLayout watchListTabLayout;

    @BindView(R.id.watchlist_tab_button_title)
    TextView watchListTabTextView;

    @BindView(R.id.watchlist_tab_button_underline)
    View watchListTabUnderline;

    /**
     * Comes from the "currency" argument and is used to request the list, format button labels,
     * build rows and set the model's forex sell currency.
     */
    private String currencyCode;
    /**
     * This is the tab's position among displayed currencies; onResume checks that this position
     * still resolves to currencyCode.
     */
    private int tabIndex;
    /**
     * When false, onResume returns before any request, so the tab never loads.
     */
    private boolean currencyActive;
    /**
     * It is read as a Serializable from the arguments; showEmptyState and showShares call
     * hasUsIndicators on it, so it must be non-null by the time a list arrives.
     */
    private InvestmentsAccountStatus accountStatus;
    /**
     * Defaults to true when the argument is missing; false hides the tab title, underline and
     * view-shares buttons.
     */
    private boolean showBanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_currency_based_watchlist, container, false);
        // The @BindView fields are only filled after this call, and every handler below relies on
        // them.
        ButterKnife.bind(this, view);

        return view;
    }

    private void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        activeStateWatchListLinearLayout.setVisibility(View.GONE);
        emptyStateWatchListLayout.setVisibility(View.VISIBLE);
        // The currency code fills the placeholder in view_ccy_shares_btn_text.
        emptyStateCurrencyViewSharesButton.setText(String.format(getString(R.string.view_ccy_shares_btn_text), currencyCode));
        // The US warning replaces the message only when the status is exactly "YES" and the code
        // is "USD"; equals is called on the returned value, so a null status would throw.
        if (accountStatus.hasUsIndicators().equals("YES") && currencyCode.equals("USD")) {
            emptyStateWatchListMessageTextView.setText(getString(R.string.us_indicator_warning_text));
        }
        // This block runs after the US check, so with the banner hidden the portfolio message and
        // drawable overwrite any US warning set just above.
        if (!showBanner) {
            watchListTabTextView.setText("");
            watchListTabUnderline.setVisibility(View.GONE);
            emptyStateCurrencyViewSharesButton.setVisibility(View.GONE);
            watchListImageView.setImageDrawable(getResources().getDrawable(R.drawable.watchlist_empty));
            emptyStateWatchListMessageTextView.setText(getResources().getString(R.string.empty_state_watch_list_portfolio));
        }
    }

    private void showShares(ArrayList<Share> data) {
        if (!showBanner) {
            watchListTabTextView.setText("");
            watchListTabUnderline.setVisibility(View.GONE);
            activeSharesViewCurrencySharesButton.setVisibility(View.GONE);
        }
        // The US residents notice is shown only for USD with indicators "YES".
        if (accountStatus.hasUsIndicators().equals("YES") && currencyCode.equals("USD")) {
            activeStateWatchListUsResidentIndicatorsTextView.setVisibility(View.VISIBLE);
        }
        activeSharesViewCurrencySharesButton.setText(String.format(getString(R.string.view_ccy_shares_btn_text), currencyCode));
        activeStateWatchListLinearLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        //add header to shared layout
        data.add(0, createHeaderItem());

        watchListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built on every call and replaces the old one, with this fragment passed
        // as its action listener.
        ShareListAdapter listAdapter = new ShareListAdapter(getContext(), data, this.currencyCode, false, true, this);
        listAdapter.notifyDataSetChanged();
        watchListRecyclerView.setAdapter(listAdapter);
    }

    /**
     * A blank Share acts as the header row; its fields are whatever the no-argument constructor
     * leaves.
     */
    private Share createHeaderItem() {
        return new Share();
    }

    /**
     * Maps five codes to positions 0–4 of currency_symbols. Any other code, for example "BWP",
     * falls back to position 0, the same as AUD. A null code throws in the string switch.
     */
    private String getCurrencySymbol(String currencyCode) {
        String[] symbols = getResources().getStringArray(R.array.currency_symbols);
        switch (currencyCode) {
            case "AUD":
                return symbols[0];
            case "GBP":
                return symbols[1];
            case "EUR":
                return symbols[2];
            case "USD":
                return symbols[3];
            case "ZAR":
                return symbols[4];
        }
        return symbols[0];
    }

    private String getZeroAmount(String currencyCode) {
        String symbol = getCurrencySymbol(currencyCode);
        // If the USD entry were "$", this would return "$0".
        return symbol + "0";
    }

    /**
     * A linear scan that returns true on the first exact name match and false for a null or
     * non-matching list; a share with a null name throws.
     */
    private boolean containsShare(final List<Share> list, final String name) {
        Set<String> names = new HashSet<String>();
        if (list != null) {
            for (Share share : list) {
                if (share.getName().equals(name)) {
                    return true;
                } else {
                    names.add(share.getName());
                }
            }
        }
        return false;
    }

    @Subscribe
    public void GetWatchList(GetInvestmentWatchListEvent event) {
        // The flag is cleared before the error check, so later requests can still go out after a
        // failed load.
        progressBar.setVisibility(View.GONE);
        model.setLoadingWatchList(false);

        if (!event.isError()) {
            // The cast assumes a successful event always carries a PaginatedShares.
            PaginatedShares shares = (PaginatedShares) event.getData();
            List<Share> sharesList = shares.getShares();

            ArrayList<Share> sharesToShow = new ArrayList<>();
            sharesToShow.clear();
            if (sharesList != null) {
                if (sharesList.size() > 0) {
                    for (Share item : sharesList) {
                        // Each item is rebuilt as a display row: lastPrice fills all four price
                        // slots, the currency is this fragment's, and the amount is the zero
                        // string from getZeroAmount.
                        Share share = new Share(item.getId(), item.getName(), R.drawable.sparks,
                                item.getDescription(), "04:15", item.getLastPrice(), item.getLastPrice(),
                                item.getLastPrice(), item.getLastPrice(), this.currencyCode, item.getDailyChangePercentage(), getZeroAmount(this.currencyCode),
                                0D, 0F, 1, item.getTicker(), (ArrayList) item.getPriceAction(),
                                item.getSecurityDisplayType(), item.isFavourite());

                        // Copies the new row's favourite flag back onto the source item.
                        if (share.isFavourite()) {
                            item.setFavourite(true);
                        } else {
                            item.setFavourite(false);
                        }
                        // A null market status or buffer percentage is shown as "N/A".
                        share.setMarketStatus(item.getMarketStatus() != null ? item.getMarketStatus() : "N/A");
                        share.setBufferPercentage(item.getBufferPercentage() != null ? item.getBufferPercentage() : "N/A");

                        // Deduplication is by name and keeps the first one seen, so items named A,
                        // B, A give rows A and B.
                        if (!containsShare(sharesToShow, share.getName())) {
                            sharesToShow.add(share);
                        }
                    }
                    showShares(sharesToShow);
                } else {
                    // A reply with an empty list, or with no list at all, shows the empty state
                    // instead.
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        } else {
            // On error only a toast appears; the progress bar is already hidden and the other
            // layouts stay as they were.
            Toast.makeText(this.getContext(), "Error " + event.getError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShareSelected(Share share) {
        // The share and currency are put in the model before the detail activity starts; the
        // extras mark the navigation as coming from the watch list.
        model.setTransactionalInvestmentShareItem(share);
        model.setForexSellCurrency(this.currencyCode);

        Intent intent = new Intent(getContext(), InvestmentSecurityDetailActivity.class);
        intent.putExtra("shareItem", share);
        intent.putExtra("nav_direction", "default");
        intent.putExtra("is_watchlist", true);
        startActivity(intent);
    }

    private void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.activeStateWatchListLinearLayout.setVisibility(View.GONE);
        this.emptyStateWatchListLayout.setVisibility(View.GONE);
    }

    @Override
    public void onWatchlistToggle(Share share) {
        // Only un-favouriting does anything here, and the loading flag stops a second removal
        // while one is pending; the list is hidden behind the progress bar until the removal event
        // arrives.
        if (share.isFavourite()) {

            if (!model.isLoadingWatchList()) {
                showLoading();
                gwService.removeInvestmentSecurityToWatchList(share.getTicker());
                model.setLoadingWatchList(true);
            }
        }
    }

    /**
     * Keeps the currencies marked for display, sorts them by ascending getIndex, and returns the
     * code at that position. A position past the end throws IndexOutOfBoundsException.
     */
    private String getCurrencyCodeAt(int position) {

        List<SupportedCurrencies> supportedCurrenciesList = new ArrayList<>();

        if (model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies supportedCurrency : model.getSupportedCurrencies()) {
                if (supportedCurrency.isToDisplay()) {
                    supportedCurrenciesList.add(supportedCurrency);
                }
            }
        }

        // This uses the same filter and comparator as WalletFragment.getCurrenciesToDisplay, so
        // positions match that fragment's tab order.
        Collections.sort(supportedCurrenciesList, new Comparator<SupportedCurrencies>() {
            @Override
            public int compare(SupportedCurrencies supportedCurrencies, SupportedCurrencies t1) {
                return supportedCurrencies.getIndex().compareTo(t1.getIndex());
            }
        });
        return supportedCurrenciesList.get(position).getCode();
    }

    /**
     * Because the flag is cleared just before the check, a successful removal re-requests the
     * watch list. An error clears the flag, shows the list again and shows a toast.
     */
    @Subscribe
    public void RemoveShareFromWatchList(RemoveSecurityWatchListEvent event) {
        model.setLoadingWatchList(false);
        if (!event.isError()) {
            if (!model.isLoadingWatchList()) {
                gwService.getCurrencyBasedPaginatedWatchListItems(true, this.currencyCode);
                model.setLoadingWatchList(true);
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            activeStateWatchListLinearLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this.getContext(), "Error " + event.getError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // There are three guards. Say tabIndex is 2 and the sorted codes are ZAR, USD, GBP: this
        // tab loads only if currencyCode is GBP; if it is USD, onResume returns.
        if (!currencyActive) {
            return;
        }
        if (model.getSupportedCurrencies() == null) {
            return;
        }
        if (!getCurrencyCodeAt(this.tabIndex).equals(this.currencyCode)) {
            return;
        }

        if (!model.isLoadingWatchList()) {
            gwService.getCurrencyBasedPaginatedWatchListItems(true, this.currencyCode);
            model.setLoadingWatchList(true);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();

        // getArguments must not be null here; onViewCreated runs before onResume, so every field
        // that onResume reads is already set.
        this.currencyCode = bundle.getString("currency");
        this.tabIndex = bundle.getInt("index");
        this.currencyActive = bundle.getBoolean("CURRENCY_ACTIVE");
        this.accountStatus = (InvestmentsAccountStatus) bundle.getSerializable("INVESTMENT_ACCOUNTS");
        this.showBanner = bundle.getBoolean("SHOW_BANNER", true);
    }

    /**
     * Both the empty-state and active-state buttons land here; the currency is put in the model
     * before the list activity opens.
     */
    @OnClick({R.id.view_currency_shares_button, R.id.active_shares_view_currency_shares_button})
    public void viewCurrencySharesButtonClick() {
        model.setForexSellCurrency(this.currencyCode);
        Intent intent = new Intent(getContext(), InvestmentListActivity.class);
        startActivity(intent);
    }

}
