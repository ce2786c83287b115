/*
 * Runs a type-ahead search over securities priced in the model's forex sell currency and lists the
 * matches in a RecyclerView. Every text change goes through search, which allows one request at a
 * time by keeping its text in sentQuery. The EventBus answer clears that field and, if the field
 * text has moved on, sends the newer text instead of showing stale rows. Watch-list taps from the
 * adapter call the add or remove service, and their answers repeat the current search. Picking a
 * row stores it in the model and opens InvestmentSecurityDetailActivity.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.ShareListAdapter;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.SecurityWatchList;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.service.event.AddSecurityWatchlistEvent;
import za.co.melmevel.melmevel.service.event.BaseServiceEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentSecurityListEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

/**
 * Searches the securities of the forex sell currency by name or ticker as the user types, and
 * opens the chosen one on the security detail screen.
 */
public class InvestmentSearchActivity extends BaseActivity implements ShareListAdapter.ShareActionListener {

    /**
     * Assigned by InvestmentSearchActivity_ViewBinding from the ids named here; the fields are
     * package-visible so that class can write them.
     */
    @BindView(R.id.searchView)
    EditText searchEditText;

    @BindView(R.id.shareExpandableList)
    RecyclerView shareExpandableList;

    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;

    /**
     * The rows shown: a blank header entry at position 0, then the matches of the last search.
     */
    private final ArrayList<Share> shares = new ArrayList<>();

    /**
     * The text of the search still awaiting its answer, null when none is outstanding.
     */
    private String sentQuery;

    /**
     * Sends the first page of matches for the text, unless it is empty or an earlier search is
     * still unanswered.
     */
    private void search(CharSequence text) {
        // Text typed while a request is out is not lost: GetSecuritiesList compares the answered
        // text with the field and sends the newer text then.
        if (text.length() > 0 && sentQuery == null) {
            // Set before the service call, so any change arriving before the answer is held back
            // by the null check above.
            sentQuery = text.toString();
            // Only page 1 is requested; this class never asks for another page.
            service.getSearchedSecuritiesByCurrency(text, 1, model.getForexSellCurrency());
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showError(String message) {
        DialogBuilder dialogBuilder = DialogBuilder.create(this);
        dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
        dialogBuilder.setMessage(message);
        dialogBuilder.show();
    }

    @Subscribe
    public void GetSecuritiesList(GetInvestmentSecurityListEvent event) {
        progressBar.setVisibility(View.GONE);
        // Read and cleared first, so the search below and any later keystroke get past the
        // sentQuery check in search.
        String answered = sentQuery;
        sentQuery = null;
        // Example: "a" was sent and the user then typed "ap"; "a" differs from "ap", so this
        // result is dropped and "ap" is sent. If the field was emptied instead, search sends
        // nothing and the earlier rows stay. A null answered text skips the check and shows the
        // result.
        if (answered != null && !answered.equals(searchEditText.getText().toString())) {
            search(searchEditText.getText());
            return;
        }
        if (!event.isError()) {
            PaginatedShares paginatedShares = (PaginatedShares) event.getData();
            // Cleared and refilled for each answer rather than merged, so rows from an earlier
            // search never linger.
            shares.clear();
            shares.add(new Share());
            for (Share shareData : paginatedShares.getShares()) {
                // Rebuilt the way the share lists rebuild their rows, in the sell currency.
                Share share = new Share(shareData.getId(), shareData.getName(),
                        R.drawable.sparks, shareData.getDescription(), "04:15", shareData.getLastPrice(), shareData.getLastPrice(),
                        shareData.getLastPrice(), shareData.getLastPrice(), model.getForexSellCurrency(), shareData.getDailyChangePercentage(), "$0",
                        0.0, 0.0f, 1, shareData.getTicker(), (ArrayList) shareData.getPriceAction(), shareData.getSecurityDisplayType(),
                        shareData.isFavourite());
                // A null status or buffer becomes the text N/A, so the adapter gets a non-null
                // string for both.
                share.setMarketStatus(shareData.getMarketStatus() != null ? shareData.getMarketStatus() : "N/A");
                share.setBufferPercentage(shareData.getBufferPercentage() != null ? shareData.getBufferPercentage() : "N/A");
                shares.add(share);
            }
            // A new layout manager and adapter are made for each successful answer, with this
            // activity as the adapter's action listener.
            shareExpandableList.setLayoutManager(new LinearLayoutManager(this));
            shareExpandableList.setAdapter(new ShareListAdapter(this, shares, this, model.getForexSellCurrency(), true));
        } else {
            showFailure(event);
        }
    }

    /**
     * A watch-list change is followed by the same search, so the rows show the new state.
     */
    @Subscribe
    public void AddSecurityWatchListStatus(AddSecurityWatchlistEvent event) {
        // Hiding the bar before search means it comes back only if a request is actually sent;
        // with an empty field or a search still pending it stays hidden.
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            search(searchEditText.getText());
        } else {
            showFailure(event);
        }
    }

    @Subscribe
    public void RemoveSecurityWatchListStatus(RemoveSecurityWatchListEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            search(searchEditText.getText());
        } else {
            showFailure(event);
        }
    }

    /** A failed answer: the network notice, else the server's first message. */
    private void showFailure(BaseServiceEvent event) {
        if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            // When getNonFieldErrors is null, the generic error_occurred string is shown instead.
            showError(event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred));
        }
    }

    @Override
    public void onShareSelected(Share share) {
        // The share goes into the model and also into the intent as shareItem, with nav_direction
        // set to default.
        model.setTransactionalInvestmentShareItem(share);
        Intent intent = new Intent(this, InvestmentSecurityDetailActivity.class);
        intent.putExtra("shareItem", share);
        intent.putExtra("nav_direction", "default");
        startActivity(intent);
    }

    @Override
    public void onWatchlistToggle(Share share) {
        // The tapped row's flag picks the call: a favourite is removed by ticker, any other share
        // is added through a SecurityWatchList holding only the ticker.
        if (share.isFavourite()) {
            service.removeInvestmentSecurityToWatchList(share.getTicker());
        } else {
            SecurityWatchList securityWatchList = new SecurityWatchList();
            securityWatchList.setTicker(share.getTicker());
            service.addInvestmentSecurityToWatchList(securityWatchList);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setContentLayout returns true, setup stops here, so no title, currency default or
        // text watcher is installed.
        if (setContentLayout(R.layout.activity_investment_search)) {
            return;
        }
        setToolbarTitle(getString(R.string.title_activity_investment_search));

        // Searches run in the sell currency of the list the user came from, USD when none is set.
        if (model.getForexSellCurrency() == null) {
            model.setForexSellCurrency("USD");
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included; search itself ignores empty text and
                // changes made while a request is out.
                search(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null sentQuery means an answer was still expected. It is cleared and the current
        // text sent again; if no answer ever arrived, sentQuery would stay set and block every
        // later search.
        if (sentQuery != null) {
            sentQuery = null;
            search(searchEditText.getText());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
