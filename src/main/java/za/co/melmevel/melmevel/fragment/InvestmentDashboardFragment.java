/*
 * Loads the user's investment account status and fills a content container with a child fragment:
 * either a holdings screen or an empty state. When the view is created, an onboarded user triggers
 * a gateway request and sees a progress indicator, and any other known status goes straight to the
 * empty state. The response arrives through an event bus subscriber, which stores each currency's
 * portfolio status in the shared model and then calls showContent. showContent picks the child
 * fragment from those model values.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class InvestmentDashboardFragment extends BaseFragment {


    /**
     * Shown while the status request is pending, and hidden as soon as any response arrives,
     * whether success or error.
     */
    @BindView(R.id.progressLayout)
    RelativeLayout progressBar;

    @BindView(R.id.layout_content)
    FrameLayout screenLayoutContent;

    @BindView(R.id.content)
    RelativeLayout contentHolderLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_usd_investment_dashboard, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Makes both layouts visible and picks the child screen from the model rather than from the
     * last response, so portfolio statuses stored earlier in the shared model also count.
     */
    public void showContent() {
        contentHolderLayout.setVisibility(View.VISIBLE);
        screenLayoutContent.setVisibility(View.VISIBLE);

        // One non-null portfolio among GBP, EUR and USD is enough for the holdings screen; replace
        // swaps out whatever child was in the container before.
        if (model.getGbpPortfolioAccountStatus() != null || model.getEurPortfolioAccountStatus() != null || model.getUsdPortfolioAccountStatus() != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.layout_content, new InvestmentHolderFragment());
            fragmentTransaction.commit();
        } else {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.layout_content, new InvestmentEmptyStateFragment());
            fragmentTransaction.commit();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset every time the view is built.
        model.setNavigationalDirection(null);

        // When the global status or its status string is null, nothing is requested and neither
        // the progress indicator nor any child screen is shown.
        if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                // The result comes back through GetInvestmentAccountStatus below.
                gwService.getInvestmentsAccountStatus();
                progressBar.setVisibility(View.VISIBLE);
            } else {
                //Show non onboarded content
                contentHolderLayout.setVisibility(View.VISIBLE);
                screenLayoutContent.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.layout_content, new InvestmentEmptyStateFragment());
                fragmentTransaction.commit();

            }
        }
    }


    /**
     * Called by the event bus with the status response; it hides the progress indicator first, so
     * the indicator never stays up after a reply, including network errors that show nothing else.
     */
    @Subscribe
    public void GetInvestmentAccountStatus(InvestmentAccountStatusEvent event) {
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            InvestmentsAccountStatus data = (InvestmentsAccountStatus) event.getData();
            model.setInvestmentsAccountStatus(data);

            // The checks run EUR, GBP, USD, and each present portfolio overwrites the forex sell
            // and selected currency, so the last present one wins: with EUR and USD both present,
            // both portfolios are stored but USD becomes the selected currency.
            if (data.getEurInvestmentStatus() != null) {

                model.setEurPortfolioAccountStatus(data.getEurInvestmentStatus());
                model.setForexSellCurrency("EUR");
                model.setSelectedCurrency("EUR");


            }


            if (data.getGbpInvestmentStatus() != null) {
                model.setGbpPortfolioAccountStatus(data.getGbpInvestmentStatus());
                model.setForexSellCurrency("GBP");
                model.setSelectedCurrency("GBP");

            }

            if (data.getUsdInvestmentStatus() != null) {
                model.setUsdPortfolioAccountStatus(data.getUsdInvestmentStatus());
                model.setForexSellCurrency("USD");
                model.setSelectedCurrency("USD");

            }
            this.showContent();

        } else if (!event.getError().isNetworkError()) {

            // Shows the first non-field error from the response when that list is present,
            // otherwise the generic error string.
            String error = (event.getError().getNonFieldErrors() != null)
                    ? event.getError().getNonFieldErrors().get(0)
                    : getResources().getString(R.string.error_occurred);


            //start error dialog
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setMessage(error);
            // All three callbacks are empty, so the dialog only informs and the content area stays
            // hidden after the error.
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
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
            dialogBuilder.show();
        }
    }
}
