/*
 * Lists the transactions of one wallet, chosen by the Wallet passed as selected_wallet. onCreate
 * asks the service for that currency's transactions and shows a progress bar. The reply arrives on
 * the event bus in onGetTransactionsEvent, which hides the bar, then either sorts the list and
 * attaches the adapter or reports the error. The menu opens the wallet statement screen, and
 * leaving by back sets the model's navigational direction to wallets.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.WalletTransactionsAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.Transaction;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetTransactionsEvent;

public class WalletTransactionsActivity extends BaseActivity {

    @BindView(R.id.wallet_transactions)
    RecyclerView walletTransactionsRecyclerView;

    @BindView(R.id.walletProgressBar)
    ProgressBar walletProgressBar;

    /**
     * Replaced by the event's list on success; the adapter receives whichever list is current when
     * it is first created.
     */
    ArrayList<Transaction> transactions;

    private Wallet wallet = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.card_statement:
                startActivity(new Intent(this, WalletStatementActivity.class));
                // Returns true only for the statement item; other items are reported unhandled and
                // are not passed to the superclass.
                return true;

            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_transactions_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_wallet_transactions)) return;

        wallet = (Wallet) getIntent().getSerializableExtra("selected_wallet");
        if (wallet != null) {
            // The currency is both prefixed to the title and passed as the part to highlight;
            // without a wallet the title is left unchanged.
            setHighlightedToolbarTitle(wallet.getCurrency() + " "
                            + getResources().getString(R.string.wallet_transactions),
                            wallet.getCurrency());
        }

        transactions = new ArrayList<>();

        // The request returns at once. The list arrives in onGetTransactionsEvent, and the
        // progress bar stays visible until then. Without a wallet nothing is requested.
        if (wallet != null) service.getTransactions(wallet.getCurrency());

        walletProgressBar.setVisibility(wallet != null ? View.VISIBLE : View.GONE);

        walletTransactionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Subscribe
    public void onGetTransactionsEvent(GetTransactionsEvent event) {

        walletProgressBar.setVisibility(View.GONE);

        if (!event.isError()) {

            transactions = (ArrayList<Transaction>) event.getData();
            // Newest first; transactions without a date come before dated ones
            Collections.sort(transactions, new Comparator<Transaction>() {

                @Override
                public int compare(Transaction one, Transaction other) {
                    // When both entries are present and dated, later dates sort first, since other
                    // is compared to one.
                    if (one != null && other != null
                            && one.getCreatedAtDate() != null && other.getCreatedAtDate() != null) {
                        return other.getCreatedAtDate().compareTo(one.getCreatedAtDate());
                    } else {
                        if (one == null || one.getCreatedAtDate() == null) {
                            // For example, undated against dated gives -1, and two undated or null
                            // entries give 0 and keep their relative order, since Collections.sort
                            // is stable.
                            return (other == null || other.getCreatedAtDate() == null) ? 0 : -1;
                        }
                        // Reached when one is dated and other is null or undated, so the dated one
                        // moves after it.
                        return 1;
                    }
                }
            });
            showTransactions();

        } else {

            // Network errors get a dialog with the error message and an OK button whose handlers
            // do nothing; any other error shows a generic toast.
            if (event.getError().isNetworkError()) {

                DialogBuilder dialog =
                        DialogBuilder.create(this);
                dialog.setMessage(event.getError().getMessage());
                dialog.setAcceptText(R.string.ok);
                dialog.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onAccept() {
                    }

                    @Override
                    public void onExtra() {
                    }
                });
                dialog.show();

            } else {
                Toast.makeText(this, R.string.wallet_transactions_acquiring_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void showTransactions() {

        // The adapter is built only once; while one is attached, later calls leave it unchanged.
        if (walletTransactionsRecyclerView.getAdapter() == null) {
            walletTransactionsRecyclerView.setAdapter(new WalletTransactionsAdapter(this,
                    wallet, transactions, model.getBaseCurrency(), true));
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed so the value is in place when this screen finishes.
        model.setNavigationalDirection("wallets");
        super.onBackPressed();
    }
}
