/*
 * Lists the pending investment orders for the model's forex sell currency and lets the user cancel
 * one. onCreateView and refreshPendingOrders hide the section when the portfolio account status
 * for USD, EUR or GBP is null; otherwise they request orders through gwService. Results arrive as
 * EventBus events: GetPendingNetPosition fills or hides the RecyclerView, and CancelPendingOrder
 * reloads after a cancel. The model's loading-pending-orders flag is shared state that blocks
 * duplicate requests. It is set when a request goes out and cleared when its result arrives.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.PendingInvestmentAdapter;
import za.co.melmevel.melmevel.domain.PendingSecurityNetPosition;
import za.co.melmevel.melmevel.service.event.CancelPendingSecurityEvent;
import za.co.melmevel.melmevel.service.event.PendingSecurityListEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class InvestmentPendingOrdersFragment extends BaseFragment implements PendingInvestmentAdapter.PendingClickListener {

    @BindView(R.id.pendingOrderParentLayout)
    LinearLayout parent;
    @BindView(R.id.pendingShareListRecyclerView)
    RecyclerView pendingListView;
    @BindView(R.id.pendingOrderProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.pendingOrdersRelativeLayout)
    RelativeLayout pendingOrderLayout;

    /**
     * Holds the most recently shown dialog, either an error message or the cancel confirmation;
     * the confirmation's dismiss button closes whatever is stored here.
     */
    private Dialog cancelDialog;
    /**
     * Snapshot of the model's loading flag taken in onCreateView; it is read only by the debug log
     * lines.
     */
    boolean wasLoadingPendingOrders;

    /**
     * Requests orders only when the given currency equals the forex sell currency, which counts as
     * "USD" when unset. The model's loading flag stops a second request while one is in flight.
     * GetPendingNetPosition clears the flag when the result arrives.
     */
    private void requestPendingOrders(String currency) {
        String forexCurrency = "USD";
        if(model.getForexSellCurrency() != null){
            forexCurrency = model.getForexSellCurrency();
        }
        // Every caller in this class passes model.getForexSellCurrency(), so a set currency always
        // matches itself. An unset one arrives as null, fails the match and sends no request.
        if(forexCurrency.equals(currency)){
            Log.d("InvestmentPendingOrdersFragment", "getPendingOrder: " + "jdoe [debug]  pending Order: " +model.isLoadingPendingOrders() +" isPending Order " +wasLoadingPendingOrders);
            if (!model.isLoadingPendingOrders()) {
                gwService.getPendingOrdersByCurrency(model.getForexSellCurrency());
                // The flag is raised right after the call; GetPendingNetPosition lowers it on
                // success or error.
                model.setLoadingPendingOrders(true);
                Log.d("InvestmentPendingOrdersFragment", "getPendingOrder: " + "jdoe [debug] loading api /api/investments/open-orders");
            }
        }
    }

    /**
     * Hides the spinner, the outer container and the list layout together, collapsing the whole
     * section.
     */
    private void hidePendingOrders(){
        progressBar.setVisibility(View.GONE);
        parent.setVisibility(View.GONE);
        pendingOrderLayout.setVisibility(View.GONE);

    }

    public void showPendingOrders(ArrayList<PendingSecurityNetPosition> pendingData) {

        // An empty list collapses the section instead of showing an empty RecyclerView.
        if( pendingData.size()>0 ) {
            // A blank entry goes at position 0 ahead of the real orders, so the adapter receives
            // one more item than the data; for example, 3 orders give 4 entries.
            ArrayList<PendingSecurityNetPosition> arrayList = new ArrayList<>();
            PendingSecurityNetPosition pendingSecurityNetPosition = new PendingSecurityNetPosition();
            arrayList.add(pendingSecurityNetPosition);
            arrayList.addAll(pendingData);
            parent.setVisibility(View.VISIBLE);
            pendingOrderLayout.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are built on every call and replace the previous
            // ones.
            pendingListView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerView.Adapter adapter = new PendingInvestmentAdapter(getContext(), arrayList, this, model.getForexSellCurrency());
            adapter.notifyDataSetChanged();
            pendingListView.setAdapter(adapter);
        }
        else{
            hidePendingOrders();
        }
    }

    /**
     * The spinner is hidden on every outcome. The loading flag is cleared on every outcome. Null
     * data leaves the views as they are.
     */
    @Subscribe
    public void GetPendingNetPosition(PendingSecurityListEvent pendingSecurityListEvent){
        progressBar.setVisibility(View.GONE);
        if (!pendingSecurityListEvent.isError()) {
            Log.d("InvestmentPendingOrdersFragment", "GetPendingNetPosition: " + "jdoe [debug]  pending Order: " +model.isLoadingPendingOrders());
            model.setLoadingPendingOrders(false);
            // The cast assumes the event carries an ArrayList of PendingSecurityNetPosition; any
            // other list type would throw ClassCastException here.
            ArrayList<PendingSecurityNetPosition> pendingData = (ArrayList<PendingSecurityNetPosition>) pendingSecurityListEvent.getData();
            if( pendingData != null ) {
                if (pendingData.size()>0){
                    showPendingOrders(pendingData);
                }
                else{
                    hidePendingOrders();
                }
            }
        } else {
            model.setLoadingPendingOrders(false);
            // Network failures are handed to the base activity; only other errors produce a dialog
            // here.
            if (pendingSecurityListEvent.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(pendingSecurityListEvent);
            } else {
                String errorMessage;
                if (pendingSecurityListEvent.getError().getNonFieldErrors() != null) {
                    // Only the first non-field error is shown; any further messages are ignored.
                    errorMessage = pendingSecurityListEvent.getError().getNonFieldErrors().get(0);
                } else {
                    errorMessage = getResources().getString(R.string.error_occurred);
                }
                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setMessage(errorMessage);
                // The listener adds no behaviour to any of the three buttons.
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                cancelDialog = dialogBuilder.show();
            }
        }
    }

    /**
     * Result of cancelPendingOrder. A cancelled order leaves the list, so the orders are requested
     * again; a failure brings the list back and shows the server's message.
     */
    @Subscribe
    public void CancelPendingOrder(CancelPendingSecurityEvent event) {
        if (!event.isError()) {
            // This reload can coincide with the one posted in onAccept; the loading flag lets only
            // the first through while it is in flight.
            requestPendingOrders(model.getForexSellCurrency());
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            // Reverses what onAccept changed, hiding the spinner and making the invisible list
            // visible again.
            progressBar.setVisibility(View.GONE);
            pendingOrderLayout.setVisibility(View.VISIBLE);
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred));
            cancelDialog = dialogBuilder.show();
        }
    }

    public void refreshPendingOrders(String currency) {
        // The argument only selects which account status to check; the request itself uses the
        // model's sell currency. For example, "EUR" with a null EUR status hides the list, while a
        // currency other than the three listed always falls through to the request.
        if(model.getUsdPortfolioAccountStatus()==null && currency.equals("USD")){
            pendingOrderLayout.setVisibility(View.GONE);
        }
        else if(model.getEurPortfolioAccountStatus()==null && currency.equals("EUR")){
            pendingOrderLayout.setVisibility(View.GONE);
        }
        else if(model.getGbpPortfolioAccountStatus()==null && currency.equals("GBP")){
            pendingOrderLayout.setVisibility(View.GONE);
        }
        else{
            requestPendingOrders(model.getForexSellCurrency());
        }
    }

    @Override
    public void onPendingClick(PendingSecurityNetPosition pendingSecurityNetPosition) {

        final String orderId = pendingSecurityNetPosition.getId();
        String messageOrder;
        // "Sell" orders get a single-space message; all other types get the resource message
        // formatted with the upper-cased sell currency.
        if (pendingSecurityNetPosition.getPendingOrderType().equals("Sell")) {
            messageOrder = " ";
        } else {
            messageOrder = getResources().getString(R.string.cancel_pending_order_message, model.getForexSellCurrency().toUpperCase(Locale.US));
        }
        DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
        dialogBuilder.setTitle(R.string.cancel_pending_order_title);
        dialogBuilder.setMessage(messageOrder);
        dialogBuilder.setAcceptText("Cancel order");
        dialogBuilder.setDismissText("Keep order");
        dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                // INVISIBLE keeps the list's space in the layout while the spinner shows in its
                // place.
                pendingOrderLayout.setVisibility(View.INVISIBLE);
                gwService.cancelPendingOrder(orderId);
                progressBar.setVisibility(View.VISIBLE);
                // Reload the pending orders shortly after the cancel request
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms after the cancel request. If the cancel result already
                        // started a reload that is still loading, the model flag skips this one.
                        requestPendingOrders(model.getForexSellCurrency());
                    }
                }, 1000);
            }

            @Override
            public void onDismiss() {
                cancelDialog.dismiss();
            }

            @Override
            public void onExtra() {

            }
        });
        cancelDialog = dialogBuilder.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investment_pending_orders, container, false);
        ButterKnife.bind(this, view);
        // Taken before any request in this method can raise the flag, so it records the state left
        // by earlier work.
        wasLoadingPendingOrders = model.isLoadingPendingOrders();
        Log.d("InvestmentPendingOrdersFragment", "onCreateView: " + "jdoe [debug]  pending Order: " +model.isLoadingPendingOrders() +" isPending Order " +wasLoadingPendingOrders);
        // Same per-currency check as refreshPendingOrders but keyed by the sell currency itself.
        // This path also hides the spinner.
        if((model.getUsdPortfolioAccountStatus()==null)&&(model.getForexSellCurrency().equals("USD"))){
            pendingOrderLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        else if((model.getEurPortfolioAccountStatus()==null)&&(model.getForexSellCurrency().equals("EUR"))){
            pendingOrderLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        else if((model.getGbpPortfolioAccountStatus()==null)&&(model.getForexSellCurrency().equals("GBP"))){
            pendingOrderLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        else{
            // The request goes out only after ButterKnife has bound the views, so the result
            // handler has views to update.
            requestPendingOrders(model.getForexSellCurrency());
        }
        return view;
    }
  
}
