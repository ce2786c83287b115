/*
 * Shows a virtual card's transactions, newest first, in a RecyclerView. onCreate reads the card
 * and its index from the launching intent, sets the title, starts an empty list, asks the service
 * for the statement and shows the progress bar. The reply arrives as a
 * GetVirtualCardStatementEvent in onGetVirtualCardStatement, which hides the progress bar, sorts
 * the data and hands it to populateTransactions. That method builds a fresh adapter over the
 * current list, and updateEmptyState then swaps between the list and the no-transactions image and
 * text. Back and up navigation both open CardDetailActivity with the card, its currency, its index
 * and a flag to show transactions.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CardTransactionAdapter;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.service.event.GetVirtualCardStatementEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class ActYYY extends BaseActivity {

    @BindView(R.id.card_transactions_list)
    RecyclerView transactionRecyclerView;

    @BindView(R.id.transactions_progressbar)
    ProgressBar transactionsProgress;

    @BindView(R.id.card_details_transactions_text_view)
    TextView txtNoTransactions;

    @BindView(R.id.imgNoTransaction)
    ImageView imgNoTransaction;

    /**
     * Starts empty in onCreate and is replaced by the event's list once a statement arrives;
     * populateTransactions reads it as it stands at the moment it is called.
     */
    ArrayList<VirtualCardTransaction> transactions;
    private CardTransactionAdapter transactionAdapter;
    private VirtualCard virtualCard;

    /**
     * Position of the card as passed in by the launcher, 0 when the extra is absent, handed back
     * to CardDetailActivity unchanged.
     */
    private int cardIndex;

    /**
     * A null list leaves every view's visibility untouched; an empty one hides the list and shows
     * the image and text, and any other size does the reverse.
     */
    private void updateEmptyState() {
        if (transactions != null) {
            if (transactions.size() == 0) {
                transactionRecyclerView.setVisibility(View.GONE);
                imgNoTransaction.setVisibility(View.VISIBLE);
                txtNoTransactions.setVisibility(View.VISIBLE);
            } else {
                transactionRecyclerView.setVisibility(View.VISIBLE);
                imgNoTransaction.setVisibility(View.GONE);
                txtNoTransactions.setVisibility(View.GONE);
            }
        }
    }

    public void populateTransactions() {
        // A new adapter is built on each call, so the adapter shown wraps the current transactions
        // list and card rather than an earlier list.
        transactionAdapter = new CardTransactionAdapter(ActYYY.this, transactions, virtualCard);
        transactionRecyclerView.setAdapter(transactionAdapter);
        transactionRecyclerView.getAdapter().notifyDataSetChanged();
        updateEmptyState();
    }
    /**
     * Bound to btnGenerateStatement; opens VirtualCardActivity for the same card with the
     * statements action.
     */
    @OnClick(R.id.btnGenerateStatement)
    public void generateStatement() {
        Intent intent = new Intent(ActYYY.this, VirtualCardActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", virtualCard);
        intent.putExtra("VIRTUAL_CARD_ACTION", "statements");
        startActivity(intent);
    }
    /**
     * The parent's back handling runs first. CardDetailActivity is then started with the card, its currency
     * and its index so it can reopen on the transactions view.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ActYYY.this, CardDetailActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", this.virtualCard);
        intent.putExtra("card_wallet", this.virtualCard.getCurrency());
        intent.putExtra("card_index", this.cardIndex);
        intent.putExtra("view_transactions", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout returns true, the rest of setup, including the statement request,
        // is skipped.
        if (setContentLayout(R.layout.activity_card_transactions)) return;

        // The card must be present under this key, since its currency is read for the title and
        // the card itself is sent with the request.
        virtualCard = (VirtualCard) getIntent().getSerializableExtra("virtual_card");
        cardIndex = getIntent().getIntExtra("card_index", 0);
        Log.d("ActivityCardStatements", "onCreate: ikhom showing the index of the transaction selected card " + cardIndex);

        setToolbarTitle(virtualCard.getCurrency() + " Card " + getResources().getString(R.string.transactions));

        transactions = new ArrayList<>();

        // The result comes back through onGetVirtualCardStatement, and the progress bar stays
        // visible until that handler runs.
        service.getVirtualCardStatement(virtualCard);
        transactionsProgress.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        transactionRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe
    public void onGetVirtualCardStatement(GetVirtualCardStatementEvent event) {
        // Hidden for success and failure replies alike.
        transactionsProgress.setVisibility(View.GONE);

        if (!event.isError()) {
            transactions = (ArrayList<VirtualCardTransaction>) event.getData();
            // Sorts newest first: for a transaction at 2000 ms against one at 1000 ms the
            // difference is 1000, so -1 is returned and the later one goes first. Returning only
            // the sign avoids narrowing the long difference to an int; equal times give 0 and keep
            // their order, as Collections.sort is stable.
            Collections.sort(transactions, new Comparator<VirtualCardTransaction>() {
                @Override
                public int compare(VirtualCardTransaction transaction1, VirtualCardTransaction transaction2) {
                    long difference = transaction1.convertToDate().getTime() - transaction2.convertToDate().getTime();

                    if (difference == 0) return 0;
                    return difference > 0 ? -1 : 1;
                }
            });
            populateTransactions();
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                // On a first reply the list is still the empty one from onCreate, so after this
                // dialog populateTransactions shows the empty state.
                DialogBuilder dialogBuilder = DialogBuilder.create(this);
                dialogBuilder.setMessage(R.string.error_virtual_card_statement);
                dialogBuilder.setAcceptText(R.string.ok);
                dialogBuilder.show();
                populateTransactions();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.chat_menu_item) {
            Intercom.client().displayMessenger();
        }

        // Returns false whether or not the chat item opened the Intercom messenger.
        return false;
    }

    /**
     * Same navigation as onBackPressed but without the parent's back handling; returning true
     * marks up navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(ActYYY.this, CardDetailActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", this.virtualCard);
        intent.putExtra("card_wallet", this.virtualCard.getCurrency());
        intent.putExtra("card_index", this.cardIndex);
        intent.putExtra("view_transactions", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;
    }
}
