/*
 * Shows the latest transactions of one wallet currency, one page per currency. onViewCreated reads
 * the currency code, its position among displayed currencies and an active flag from the
 * arguments, then looks up the wallet. onResume requests transactions only when this page's
 * position maps to its own currency and the shared model flag shows no load in progress.
 * onGetTransactionsEvent clears that flag, drops replies for other currencies, sorts newest first
 * and redraws through updateTransactionsAdapter. View more stores the wallet in the model and
 * opens WalletTransactionsActivity.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.WalletTransactionsActivity;
import za.co.melmevel.melmevel.adapter.WalletTransactionsAdapter;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.Transaction;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetTransactionsEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class WalletTransactionsFragment extends BaseFragment {

    public String currencyCode;
    public Wallet wallet;
    /**
     * Replaced by the list from each accepted reply and sorted in place.
     */
    public ArrayList<Transaction> transactions;

    @BindView(R.id.screen_content)
    RelativeLayout walletTransactionRelativeLayout;

    @BindView(R.id.wallet_dashboard_no_transactions)
    LinearLayout walletNoTransactionLinearLayout;

    @BindView(R.id.wallet_dashboard_not_active)
    LinearLayout walletNotActiveLinearLayout;

    @BindView(R.id.currency_not_available_text_view)
    TextView currencyNotAvailableTextView;

    @BindView(R.id.wallet_dashboard_transactions)
    RecyclerView walletTransactionsRecyclerView;

    @BindView(R.id.more_wallet_statements)
    Button walletTransactionsViewMoreButton;

    @BindView(R.id.progress_bar)
    ProgressBar walletGraphProgressbar;

    /**
     * Position of this page's currency among the displayed currencies, ordered by their index.
     */
    private int currencyIndex;
    private boolean currencyActive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wallet_transactions_list, container, false);
        ButterKnife.bind(this, v);

        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are required; without a bundle the reads below throw. A missing key gives
        // null, 0 or false.
        final Bundle bundle = this.getArguments();

        // Starts empty, so updateTransactionsAdapter can run before any reply arrives.
        transactions = new ArrayList<>();

        currencyCode = bundle.getString("currency");

        currencyIndex = bundle.getInt("index");

        currencyActive = bundle.getBoolean("CURRENCY_ACTIVE");

        walletTransactionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        wallet = model.getWalletByCurrency(currencyCode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The loading flag lives in the shared model, so only one request is in flight across
        // pages. If the currency shown at currencyIndex has a different code, no request is made.
        if (model.getSupportedCurrencies() != null && getDisplayedCurrencyCode(currencyIndex).equals(currencyCode) && !model.isLoadingTransactions()) {
            //Make network call here for all transactions
            gwService.getTransactions(currencyCode);
            model.setLoadingTransactions(true);
        }
    }

    /**
     * Keeps the currencies marked to display, sorts them by getIndex and returns the code at the
     * given position. For example, with displayed indexes 3, 1 and 2, position 0 returns the
     * currency whose index is 1. A position at or past the count, including when supported
     * currencies are null, throws IndexOutOfBoundsException.
     */
    private String getDisplayedCurrencyCode(int index) {
        ArrayList<SupportedCurrencies> displayedCurrencies = new ArrayList<>();;

        if (model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies supportedCurrencies : model.getSupportedCurrencies()) {
                if (supportedCurrencies.isToDisplay()) {
                    displayedCurrencies.add(supportedCurrencies);
                }
            }
        }

        Collections.sort(displayedCurrencies, new Comparator<SupportedCurrencies>()
        {
            @Override
            public int compare(SupportedCurrencies o1, SupportedCurrencies o2) {
                return o1.getIndex().compareTo(o2.getIndex());
            }

        });

        return displayedCurrencies.get(index).getCode();
    }

    /**
     * Update the transactions adapter of the wallet
     */
    public void updateTransactionsAdapter() {
        Log.d("WalletTransactionsFragment", "updateWalletTransactionsAdapter: ikhom [transact] displayAdapter now");

        // An inactive currency shows the coming-soon message instead of a list.
        if (currencyActive) {
            if (transactions.isEmpty()) {
                walletNoTransactionLinearLayout.setVisibility(View.VISIBLE);
                // INVISIBLE hides the button but keeps its space in the layout.
                walletTransactionsViewMoreButton.setVisibility(View.INVISIBLE);
            } else {
                walletNoTransactionLinearLayout.setVisibility(View.GONE);
                walletTransactionsViewMoreButton.setVisibility(View.VISIBLE);
            }

            // The old adapter is dropped and a new one is built on the current list, wallet and
            // base currency.
            walletTransactionsRecyclerView.setAdapter(null);
            walletTransactionsRecyclerView.setAdapter(new WalletTransactionsAdapter(getActivity(), wallet, transactions, model.getBaseCurrency(), false));


        } else {
            currencyNotAvailableTextView.setText(String.format(getResources().getString(R.string.currency_coming_soon_messge), currencyCode));
            walletNotActiveLinearLayout.setVisibility(View.VISIBLE);
            walletNoTransactionLinearLayout.setVisibility(View.GONE);
            walletTransactionsViewMoreButton.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.more_wallet_statements)
    public void moreStatements() {
        // The wallet is handed on both through the model and as the selected_wallet extra.
        model.setTransactionalWallet(this.wallet);
        Intent intent = new Intent(getContext(), WalletTransactionsActivity.class);
        intent.putExtra("selected_wallet", this.wallet);
        startActivity(intent);
    }

    @Subscribe
    public void onGetTransactionsEvent(GetTransactionsEvent evt) {
        walletGraphProgressbar.setVisibility(View.GONE);
        // The loading flag is cleared on success and on error alike.
        model.setLoadingTransactions(false);
        if (!evt.isError()) {
            // Every wallet page hears every reply; one asked for another currency is not this
            // page's.
            if (!currencyCode.equals(evt.getCurrency())) {
                return;
            }
            if (transactions != null) {
                // Empties the list object that the previous adapter was built on before the field
                // is replaced.
                transactions.clear();
            }

            transactions = (ArrayList<Transaction>) evt.getData();
            // Newest first; entries without a date come before dated ones
            Collections.sort(transactions, new Comparator<Transaction>() {

                @Override
                public int compare(Transaction o1, Transaction o2) {

                    // Trace: when o1 has no date and o2 has one, the result is -1, so o1 sorts
                    // first. When o1 has a date and o2 has none, the result is 1. When both lack a
                    // date, the result is 0.
                    if (o1 == null || o2 == null || o1.getCreatedAtDate() == null || o2.getCreatedAtDate() == null) {
                        if (o1 == null || o1.getCreatedAtDate() == null) {
                            if (o2 == null || o2.getCreatedAtDate() == null) {
                                return 0;
                            }
                            return -1;
                        }
                        return 1;
                    }

                    // With both dated, o2 is compared to o1, so a later date sorts ahead of an
                    // earlier one.
                    return o2.getCreatedAtDate().compareTo(o1.getCreatedAtDate());
                }
            });

            // The position is checked again; on a mismatch the sorted list is kept, but the page
            // is not redrawn.
            if (getDisplayedCurrencyCode(currencyIndex).equals(currencyCode)) {
                updateTransactionsAdapter();
            } else {
                Log.d("WalletTransactionsFragment", "onGetTransactionsEvent: ikhom results of the wrong wallet");
            }
        } else {
            // Network errors show their message in a dialog whose OK button only closes it; other
            // errors show a long toast.
            if (evt.getError().isNetworkError()) {
                DialogBuilder dialogBuilder = DialogBuilder.create(getActivity());
                dialogBuilder.setMessage(evt.getError().getMessage());
                dialogBuilder.setButtonTextRes(R.string.ok);
                dialogBuilder.setListener(
                        new DialogBuilder.ButtonListener() {

                            @Override
                            public void onDismiss() {
                                //Do nothing
                            }

                            @Override
                            public void onAccept() {
                                //Do nothing
                            }

                            @Override
                            public void onExtra() {
                                //Do nothing
                            }
                        });

                dialogBuilder.show();
            } else {
                Toast.makeText(getActivity(), R.string.wallet_transactions_acquiring_error, Toast.LENGTH_LONG).show();
            }
        }
    }
}
