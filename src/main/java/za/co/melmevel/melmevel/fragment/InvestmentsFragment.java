/*
 * Hosts the investments screen. It requests the investment account status on each resume and, when
 * the status event arrives, swaps either an empty-state fragment or the shares portfolio fragment
 * into its content frame. A loading flag on the shared model stops a second request while one is
 * in flight. The received status is cached on the model.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class InvestmentsFragment extends BaseFragment {

    @BindView(R.id.screen_content)
    FrameLayout content;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investment_view, container, false);
        ButterKnife.bind(this, view);
        Log.d("InvestmentsFragment", "onResume: rbell itagging "+getString(R.string.tagging_investments_screen));
        // The screen-view analytics state is logged each time the view is created.
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_investments_screen), null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests on every resume; if a request is already marked as loading, nothing is sent
        // and the progress view is not shown.
        requestAccountStatus();
    }

    private void showInvestmentScreen() {
        if(model.getInvestmentsAccountStatus() != null) {
            // Without any investment account the onboarding screen is shown
            if(model.getInvestmentsAccountStatus().getUsdInvestmentStatus() == null
                    && model.getInvestmentsAccountStatus().getEurInvestmentStatus() == null
                    && model.getInvestmentsAccountStatus().getGbpInvestmentStatus() == null){
                // No USD, EUR or GBP status means there is no investment account. The return keeps
                // the portfolio fragment from replacing the empty state.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.screen_content, new InvestmentEmptyStateFragment());
                transaction.commit();
                return;
            }
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.screen_content, new SharesPortfolioFragment());
            transaction.commit();
        } else{
            // A null cached status triggers another request, which is sent only when no load is
            // already marked in progress.
            requestAccountStatus();
        }
    }

    private void requestAccountStatus() {
        // The flag lives on the shared model and is cleared only in GetInvestmentStatus.
        if (!model.isLoadingAccoutStatus()) {
            model.setLoadingAccoutStatus(true);
            gwService.getInvestmentsAccountStatus();
            showProgress();
        }
    }

    private void showContent() {
        progressBar.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        content.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Content is shown and the loading flag cleared before branching, so every outcome ends the
     * loading state. Network errors are passed to the base activity. Other errors show a dialog
     * with the error's message, falling back to a string resource when there is no error object.
     */
    @Subscribe
    public void GetInvestmentStatus(InvestmentAccountStatusEvent event) {
        showContent();
        model.setLoadingAccoutStatus(false);
        if (!event.isError()) {
            model.setInvestmentsAccountStatus((InvestmentsAccountStatus) event.getData());
            showInvestmentScreen();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            String errorMessage = event.getError() != null ? event.getError().getMessage() : getResources().getString(R.string.error_occurred);
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.show();
        }
    }
}
