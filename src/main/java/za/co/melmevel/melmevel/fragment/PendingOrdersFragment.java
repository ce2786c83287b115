/*
 * Shows the pending investment orders of one currency as a tab inside an InvestmentTabFragment.
 * onViewCreated reads the tab's currency, position and active flag from its arguments. onResume
 * loads only while that position still maps to the same currency and, for USD, EUR and GBP, only
 * while the parent reports the account active. Requests go out through gwService, and replies
 * arrive as events in GetPendingNetPositions and CancelPendingOrder. The model's loading flag is
 * shared by every tab: each request sets it and any list reply clears it, so a new request waits
 * until the last one has answered.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.PendingInvestmentAdapter;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.PendingSecurityNetPosition;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.service.event.CancelPendingSecurityEvent;
import za.co.melmevel.melmevel.service.event.PendingSecurityListEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class PendingOrdersFragment extends BaseFragment implements PendingInvestmentAdapter.PendingClickListener
{
    @BindView(R.id.pendingShareListRecyclerView)
    RecyclerView pendingListView;
    @BindView(R.id.pendingOrdersRelativeLayout)
    RelativeLayout pendingOrderLayout;
    @BindView(R.id.pendingOrderProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.pendingOrderParentLayout)
    LinearLayout parent;

    /**
     * The currency this tab shows, from the "currency" argument; every list reply is filtered by
     * it.
     */
    private String currencyCode;
    private boolean currencyActive;
    /**
     * This tab's position among the displayed currencies, checked against getCurrencyCodeAt in
     * onResume.
     */
    private int index;

    /**
     * Held so that the dialog's onAccept can close it.
     */
    private Dialog cancelDialog;

    private void showPendingOrders(ArrayList<PendingSecurityNetPosition> pendingSecurityNetPositions) {
        parent.setVisibility(View.VISIBLE);
        pendingOrderLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // createHeaderPosition's blank entry goes in at index 0, so three orders reach the adapter
        // as four items with the blank one first. The list passed in is changed.
        pendingSecurityNetPositions.add(0,createHeaderPosition());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        pendingListView.setLayoutManager(mLayoutManager);
        PendingInvestmentAdapter sellInvestmentAdapter = new PendingInvestmentAdapter(getContext(),pendingSecurityNetPositions,this,currencyCode);
        pendingListView.setAdapter(sellInvestmentAdapter);
    }

    /**
     * Used for an empty or null reply and for an inactive account; it hides the progress bar too,
     * so no spinner is left running.
     */
    private void hidePendingOrders(){
        progressBar.setVisibility(View.GONE);
        parent.setVisibility(View.GONE);
        pendingOrderLayout.setVisibility(View.GONE);
    }

    private PendingSecurityNetPosition createHeaderPosition(){
        return new PendingSecurityNetPosition();
    }

    /**
     * Sorts the displayed currencies by getIndex and picks the one at position. For example,
     * displayed ZAR, USD and EUR with indices 2, 0 and 1 sort to USD, EUR, ZAR, so position 1
     * gives EUR. A position past the end throws IndexOutOfBoundsException, and so does any
     * position when the model has no currencies.
     */
    private String getCurrencyCodeAt(int position){
        final ArrayList<SupportedCurrencies> toDisplayCurrencies = new ArrayList<>();
        List<SupportedCurrencies> allCurrencies = model.getSupportedCurrencies();
        if(allCurrencies != null){
            for(SupportedCurrencies current: allCurrencies){
                if(current.isToDisplay()){
                    toDisplayCurrencies.add(current);
                }
            }
        }
        Collections.sort(toDisplayCurrencies, new Comparator<SupportedCurrencies>() {
            @Override
            public int compare(SupportedCurrencies lhs, SupportedCurrencies rhs) {
                return lhs.getIndex().compareTo(rhs.getIndex());
            }
        });
        return toDisplayCurrencies.get(position).getCode();
    }

    @Subscribe
    public void GetPendingNetPositions(PendingSecurityListEvent event){
        progressBar.setVisibility(View.GONE);
        // The shared flag is cleared before the currency check, so a reply for any currency lets
        // the next request from any tab go out.
        model.setLoadingPendingOrders(false);
        // Every tab hears every reply; one asked for another currency is not this tab's.
        if(!currencyCode.equals(event.getCurrency())){
            return;
        }
        if(!event.isError()){
            List<PendingSecurityNetPosition> pendingSecurityOrders = (List<PendingSecurityNetPosition>) event.getData();
            if(pendingSecurityOrders != null) {
                if (pendingSecurityOrders.size() > 0) {
                    // A copy, because showPendingOrders inserts into it and every subscriber gets
                    // the same event data.
                    showPendingOrders(new ArrayList<>(pendingSecurityOrders));
                }
                else{
                    hidePendingOrders();
                }
            }
            else{
                hidePendingOrders();
            }
        }
        else{
            // On error the list keeps whatever visibility it had; only the progress bar is hidden.
            Toast.makeText(getContext(),"Error "+event.getError().getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result of cancelPendingOrder. A cancelled order leaves the list, so the orders are requested
     * again; a failure brings the list back with the error.
     */
    @Subscribe
    public void CancelPendingOrder(CancelPendingSecurityEvent event){
        if(!event.isError()){
            // Skipped while any pending-orders request is out, for example the delayed reload from
            // onPendingClick.
            if(!model.isLoadingPendingOrders()){
                gwService.getPendingOrdersByCurrency(currencyCode);
                model.setLoadingPendingOrders(true);
            }
        }
        else{
            // The list was set invisible when the cancel was sent; a failure makes it visible
            // again.
            progressBar.setVisibility(View.GONE);
            pendingOrderLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(),"Error "+event.getError().getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPendingClick(final PendingSecurityNetPosition position) {
        String message;
        final String positionId = position.getId();

        // A "Sell" order gets a blank message; any other type gets the cancel text formatted with
        // this tab's currency code.
        if(position.getPendingOrderType().equals("Sell")) {
            message = " ";
        }
        else{
            message = getResources().getString(R.string.cancel_pending_order_message,currencyCode);
        }

        DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setTitle(R.string.cancel_pending_order_title);
        builder.setMessage(message);
        builder.setNegativeText("Cancel order");
        builder.setPositiveText("Keep order");
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                // onDismiss sends the cancel; the list goes invisible, keeping its space, while
                // the progress bar runs.
                pendingOrderLayout.setVisibility(View.INVISIBLE);
                gwService.cancelPendingOrder(positionId);
                progressBar.setVisibility(View.VISIBLE);

                // Reload the pending orders shortly after the cancel request
                Handler handler = new Handler();
                // After 1000 ms a reload is asked for unless one is already out. Both this and the
                // success path of CancelPendingOrder try to reload, and the shared flag lets only
                // the first through. The Handler uses the looper of the thread that built it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        if(!model.isLoadingPendingOrders()){
                            gwService.getPendingOrdersByCurrency(currencyCode);
                            model.setLoadingPendingOrders(true);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                },1000);
            }

            @Override
            public void onExtra() {

            }

            // onAccept only closes the dialog, and the order stays.
            @Override
            public void onAccept() {
                cancelDialog.dismiss();
            }
        });

        cancelDialog =  builder.show();




    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_active_shares_portfolio_pending, container, false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This local parent is the enclosing InvestmentTabFragment and shadows the parent layout
        // field; the cast throws ClassCastException if the parent fragment is of another type.
        InvestmentTabFragment parent = ((InvestmentTabFragment)getParentFragment());
        if(!currencyActive){
            return;
        }
        if(model.getSupportedCurrencies() == null){
            return;
        }
        // Loads only when the currency now at this tab's index is still this tab's; with index 1
        // and code EUR, getCurrencyCodeAt(1) must return EUR.
        if(!getCurrencyCodeAt(index).equals(currencyCode)){
            return;
        }

        // USD, EUR and GBP also need their account active according to the parent
        // InvestmentTabFragment. Any other code goes straight to loading.
        if(currencyCode.equals("USD")){
            if(!parent.isUsdActive(model.getInvestmentsAccountStatus())){
                hidePendingOrders();
                return;
            }
        }
        else if(currencyCode.equals("EUR")){
            if(!parent.isEurActive(model.getInvestmentsAccountStatus())){
                hidePendingOrders();
                return;
            }
        }
        else if(currencyCode.equals("GBP")){
            if(!parent.isGbpActive(model.getInvestmentsAccountStatus())){
                hidePendingOrders();
                return;
            }
        }
        // Same shared-flag guard as in CancelPendingOrder; the flag is cleared when
        // GetPendingNetPositions receives a reply.
        if(!model.isLoadingPendingOrders()){
            gwService.getPendingOrdersByCurrency(currencyCode);
            model.setLoadingPendingOrders(true);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present, and their values set the fields that onResume and the
        // event methods compare against.
        Bundle args  = getArguments();
        currencyCode = args.getString("currency");
        index = args.getInt("index");
        currencyActive = args.getBoolean("CURRENCY_ACTIVE");
        InvestmentsAccountStatus iStatus = (InvestmentsAccountStatus) args.getSerializable("INVESTMENT_ACCOUNTS");
    }
}
