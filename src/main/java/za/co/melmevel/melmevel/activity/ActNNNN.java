/*
 * Shows the security transactions for the model's forex sell currency, newest first, with a search
 * box that filters them by name. onCreate makes sure a sell currency is set, requests the history
 * from the service and shows the progress overlay. The transactions handler stores the received
 * list and calls updateTransactionList, which sorts it and attaches a new adapter. The two
 * statement handlers hide the overlay, redraw the list and show either the result message or an
 * error in a dialog kept in statementDialog. Search keystrokes either filter the stored list
 * locally or, when the box is cleared, request the history again.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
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
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.InvestmentTransactionsAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.InvestmentStatementRequest;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.domain.SecurityTransaction;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetInvestmentAccountStatementEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentPortfolioStatementEvent;
import za.co.melmevel.melmevel.service.event.GetSecurityTransactionsEvent;

public class ActNNNN extends BaseActivity {

    @BindView(R.id.investment_transactions_recyclerview)
    RecyclerView transactionsRecyclerView;

    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBarLayout;

    @BindView(R.id.searchView)
    EditText searchEditText;

    /**
     * Replaced on each successful updateTransactionList with the model's wallet for the current
     * sell currency, then handed to the new adapter.
     */
    private Wallet wallet;

    private InvestmentTransactionsAdapter adapter;

    /**
     * Null until the first successful transactions response arrives. It is sorted in place, and
     * the search filter always reads from it rather than from the adapter's current rows.
     */
    private ArrayList<SecurityTransaction> transactions;

    /**
     * Matches case-insensitively on a substring of the name and keeps the input order, which is
     * the date-sorted order. For example, query "GOLD" keeps "Goldfields Ltd" and drops "Sasol".
     */
    private List<SecurityTransaction> filterTransactions(List<SecurityTransaction> transactions, String query)
    {
        query = query.toLowerCase();

        final List<SecurityTransaction> filteredTransactionsList = new ArrayList<>();
        for( SecurityTransaction transaction : transactions )
        {
                if (transaction.getName().toLowerCase().contains(query)) {
                    filteredTransactionsList.add(transaction);
                }
        }
        return filteredTransactionsList;
    }

    private void sortTransactionsByDate()
    {
        // Null entries and entries without a date sort first, then dated ones newest first. For
        // example, dates 3 Jan, none and 5 Jan end up as none, 5 Jan, 3 Jan.
        Collections.sort(transactions, new Comparator<SecurityTransaction>() {
            @Override
            public int compare(SecurityTransaction m1, SecurityTransaction m2) {
                if (m1 == null || m2 == null || m1.getCreatedAt() == null || m2.getCreatedAt() == null) {
                    if (m1 == null || m1.getCreatedAt() == null) {
                        // Two undated or null entries compare equal, so their relative order is
                        // left to the sort.
                        return m2 == null || m2.getCreatedAt() == null ? 0 : -1;
                    } else {
                        return 1;
                    }
                }
                // The arguments are swapped, so the result is a descending order by date.
                return m2.getCreatedAt().compareTo(m1.getCreatedAt());
            }
        });
    }

    /**
     * Handles the account statement result. The overlay is hidden and the list redrawn first,
     * which does nothing while no transactions have loaded. A success shows the returned message,
     * and an error shows either the network error path or a message dialog.
     */
    @Subscribe
    public void GetInvestmentAccountStatementEvent(GetInvestmentAccountStatementEvent event)
    {   progressBarLayout.setVisibility(View.GONE);

        updateTransactionList();

        if (!event.isError())
        {
            InvestmentStatementRequest strategicPartnerAccountsResult = (InvestmentStatementRequest) event.getData();

            DialogBuilder builder = DialogBuilder.create(this);

            builder.setMessage(strategicPartnerAccountsResult.getMessage());
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {

                @Override
                public void onAccept() {

                    // Dismisses whatever dialog statementDialog holds when the button is tapped.
                    // Normally that is the one assigned from builder.show() below, but another
                    // handler may have replaced it in the meantime.
                    statementDialog.dismiss();

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            statementDialog = builder.show();
        }
        else
        {
            // Network errors go to the base class's showNetworkError. Any other error shows its
            // first non-field error, or a generic string when there are none.
            if (event.getError().isNetworkError())
            {
                showNetworkError(event);
            }
            else
            {
                String statusMessage;

                if (event.getError().getNonFieldErrors() != null) {
                    // Only the first message is shown. Any further non-field errors are not
                    // displayed.
                    statusMessage = event.getError().getNonFieldErrors().get(0);
                } else {
                    statusMessage = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder builder = DialogBuilder.create(this);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                // This dialog's accept callback is empty, so dismissing it is left to the dialog
                // itself.
                builder.setMessage(statusMessage);
                builder.setListener(
                        new DialogBuilder.ButtonListener() {
                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onAccept() {

                            }

                            @Override
                            public void onExtra() {

                            }
                        }
                );

                statementDialog = builder.show();
            }
        }

    }


    /**
     * Same flow as the account statement handler, but for the portfolio statement event. Both
     * share statementDialog, so the later dialog overwrites the reference to the earlier one.
     */
    @Subscribe
    public void GetInvestmentPortfolioStatementEvent(GetInvestmentPortfolioStatementEvent event)
    {   progressBarLayout.setVisibility(View.GONE);


        updateTransactionList();

        if (!event.isError())
        {
            InvestmentStatementRequest strategicPartnerAccountsResult = (InvestmentStatementRequest) event.getData();

            DialogBuilder builder = DialogBuilder.create(this);

            builder.setMessage(strategicPartnerAccountsResult.getMessage());
            builder.setAcceptText(getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {

                @Override
                public void onAccept() {

                    statementDialog.dismiss();

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            statementDialog = builder.show();
        }
        else
        {
            if (event.getError().isNetworkError())
            {
                showNetworkError(event);
            }
            else
            {
                String statusMessage;

                if (event.getError().getNonFieldErrors() != null) {
                    statusMessage = event.getError().getNonFieldErrors().get(0);
                } else {
                    statusMessage = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder builder = DialogBuilder.create(this);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(statusMessage);
                builder.setListener(
                        new DialogBuilder.ButtonListener() {
                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onAccept() {

                            }

                            @Override
                            public void onExtra() {

                            }
                        }
                );

                statementDialog = builder.show();
            }
        }

    }

    /**
     * Receives the transaction history requested in onCreate and on a cleared search. On success
     * the stored list is replaced outright, and on error it keeps its previous contents.
     */
    @Subscribe
    public void InvestmentTransactionsTestEvent(GetSecurityTransactionsEvent getSecurityTransactionsEvent)
    {
        progressBarLayout.setVisibility(View.GONE);

        if(!getSecurityTransactionsEvent.isError())
        {
            // The cast assumes the event carries an ArrayList of SecurityTransaction. Any other
            // type throws ClassCastException here.
            ArrayList<SecurityTransaction> securityTransactions = (ArrayList<SecurityTransaction>)getSecurityTransactionsEvent.getData();
            this.transactions = securityTransactions;

            updateTransactionList();


        }
        else
        {
            if (getSecurityTransactionsEvent.getError().isNetworkError())
            {

                showNetworkError(getSecurityTransactionsEvent);
            }
            else
            {
                String statusMessage;

                if (getSecurityTransactionsEvent.getError().getNonFieldErrors() != null) {
                    statusMessage = getSecurityTransactionsEvent.getError().getNonFieldErrors().get(0);
                } else {
                    statusMessage = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder builder = DialogBuilder.create(this);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(statusMessage);
                builder.setListener(
                        new DialogBuilder.ButtonListener() {
                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onAccept() {

                            }

                            @Override
                            public void onExtra() {

                            }
                        }
                );

                statementDialog = builder.show();
            }

        }
    }

    /**
     * transactions stays null until the security transactions handler sets it. A null or empty
     * list leaves the current adapter and screen unchanged. Otherwise it sorts, looks up the wallet
     * for the sell currency and attaches a fresh adapter.
     */
    public void updateTransactionList()
    {
        if(transactions != null && !transactions.isEmpty()) {

            sortTransactionsByDate();

            Model model = this.model;

            // The wallet and the currency code passed to the adapter both come from the same sell
            // currency, so they stay consistent with the transactions just requested.
            Wallet justSelectedCurrency = model.getWalletByCurrency(model.getForexSellCurrency());

            this.wallet = justSelectedCurrency;

            adapter = new InvestmentTransactionsAdapter(this, wallet, transactions, true, model.getForexSellCurrency());

            // A new layout manager and adapter are created on every refresh, so scroll position
            // and any active filter are reset to the full list.
            transactionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Clearing the adapter first detaches the previous one before the fresh adapter is
            // attached.
            transactionsRecyclerView.setAdapter(null);
            transactionsRecyclerView.setAdapter(adapter);

        }
    }

    /**
     * Holds the most recently shown dialog from any handler. Only the success dialogs dismiss
     * themselves through it.
     */
    Dialog statementDialog;

    @OnClick(R.id.generate_statements_button)
    public void generateStatement()
    {
        // Opens the statement screen on top of this one. This activity stays in the back stack
        // beneath it.
        Intent intent = new Intent(this, InvestmentStatementActivity.class);
        startActivity(intent);

    }


    /**
     * The superclass handles back first. Then the direction is set and DashboardActivity starts with the task
     * cleared, so this screen cannot be returned to.
     */
    @Override
    public void onBackPressed() {
        // The superclass handles back first, then the dashboard is launched regardless of what
        // that call did.
        super.onBackPressed();
        // The direction value is stored on the shared model before the dashboard starts, so it is
        // in place when the dashboard reads the model.
        model.setNavigationalDirection("invetsments");

        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it sets the same direction and relaunches
        // the dashboard with the task cleared.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setContentLayout returns true, onCreate stops here, so no request is sent and the
        // bound views below are never touched.
        if(setContentLayout(R.layout.activity_act_investment_transactions)) return;
        setToolbarTitle(getString(R.string.title_activity_act_nnnn));

        // Defaults to "USD" so that both the history request and the wallet lookup in
        // updateTransactionList have a currency to work with.
        if(model.getForexSellCurrency() == null)
        {model.setForexSellCurrency("USD");}

        service.getSecurityTransactionHistoryByCurrency(model.getForexSellCurrency());
        // The overlay stays visible until one of the event handlers hides it.
        progressBarLayout.setVisibility(View.VISIBLE);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<SecurityTransaction> filteredTransactions;

                // Clearing the search reloads from the service rather than restoring a local copy.
                // Non-empty text filters the last loaded list locally, once a non-empty list has
                // been shown.
                if(s.length() == 0)
                {service.getSecurityTransactionHistoryByCurrency(model.getForexSellCurrency());
                progressBarLayout.setVisibility(View.VISIBLE);
                }
                else if (adapter != null)
                {
                    // Filtering always starts from the full stored list, so shortening the query
                    // widens the results again. For example, going from "gol" back to "g" matches
                    // every name containing "g".
                    filteredTransactions = filterTransactions(transactions, s.toString());
                    adapter.updateTransactions(filteredTransactions);
                    // Scrolls to the top so the first match is visible after the rows change.
                    transactionsRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
