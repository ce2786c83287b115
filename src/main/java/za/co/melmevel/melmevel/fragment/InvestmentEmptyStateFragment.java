/*
 * Shows an empty investment screen with a looping video and, on each resume, asks the gateway for
 * the currency-based watch list, starting with USD. Replies arrive through the event bus in
 * GetSecuritiesList; a null share list after the USD request triggers an EUR request, and a null
 * list after EUR triggers GBP, after which the chain stops. The model's loading flag and forex
 * sell currency are shared state: every load checks isLoadingWatchList first and the handler
 * clears it, so one request is in flight at a time. A non-empty list reveals a button that swaps
 * this screen for the portfolio, while the three invest-now buttons check onboarding status and a
 * stored flag before opening the investment list or the tutorial.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.InvestmentListActivity;
import za.co.melmevel.melmevel.activity.InvestmentTutorialActivity;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.service.event.GetInvestmentWatchListEvent;
import za.co.melmevel.melmevel.util.KycDialog;
import za.co.melmevel.melmevel.util.StringResolver;

public class InvestmentEmptyStateFragment extends BaseFragment {

    /**
     * Last page of shares from a watch-list reply; it is only checked for content, never displayed
     * here.
     */
    private ArrayList<Share> shares;
    /**
     * Set when onResume sends the USD request, so a null reply leads to the EUR request.
     */
    private boolean retryWithUsd = false;
    /**
     * Set when the EUR request goes out, so a null reply leads to the GBP request.
     */
    private boolean retryWithEur = false;


    /**
     * Second step of the fallback chain; the model currency is set before the request so both name
     * EUR, and the flags are flipped so a null reply moves on to GBP instead of repeating EUR.
     */
    private void loadEurWatchList() {
        if (!model.isLoadingWatchList()) {
            model.setForexSellCurrency("EUR");
            gwService.getCurrencyBasedPaginatedWatchListItems(true, "EUR");
            model.setLoadingWatchList(true);
            retryWithUsd = false;
            retryWithEur = true;
        }
    }

    /**
     * Last step of the chain: clearing retryWithEur, with retryWithUsd already cleared by the EUR
     * step, means a null GBP reply matches no branch and nothing more is requested.
     */
    private void loadGbpWatchList() {
        if (!model.isLoadingWatchList()) {
            model.setForexSellCurrency("GBP");
            gwService.getCurrencyBasedPaginatedWatchListItems(true, "GBP");
            model.setLoadingWatchList(true);
            retryWithEur = false;
        }
    }

    /**
     * The loading flag is cleared before the branches because the fallback loads below skip their
     * request while it is set. Trace: onResume sends USD and gets null, EUR is sent and gets null,
     * GBP is sent and gets null, and no further request follows.
     */
    @Subscribe
    public void GetSecuritiesList(GetInvestmentWatchListEvent event) {
        progressBar.setVisibility(View.GONE);
        model.setLoadingWatchList(false);
        if (!event.isError()) {
            PaginatedShares paginatedShares = (PaginatedShares) event.getData();
            shares = paginatedShares.getShares();
            // An empty but non-null list matches none of these branches, so the dashboard button
            // stays hidden and no retry starts.
            if (shares != null && shares.size() > 0) {
                goToDashboard.setVisibility(View.VISIBLE);
            } else if (shares == null && retryWithUsd) {
               loadEurWatchList();
            } else if (shares == null && retryWithEur) {
                loadGbpWatchList();
            }
        } else if (event.getError().isNetworkError()) {
            this.getBaseActivity().showNetworkError(event);
        } else {
            Log.d("Shares", event.getError().toString());
        }
    }

    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;

    /**
     * Replaces whatever is in screen_content with a new portfolio fragment; no back-stack entry is
     * added.
     */
    @OnClick(R.id.go_to_dashboard)
    public void goToDashboard() {
        FragmentTransaction transaction =  getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screen_content, new SharesPortfolioFragment());
        transaction.commit();
    }

    /**
     * The flow below is the same for all three buttons: with no user status a KycDialog opens with
     * null, with a status other than ONBOARDED it opens with that status, and otherwise the stored
     * "u.s.i.c" value, defaulting to "false", is resolved and parsed.
     */
    @OnClick(R.id.investment_empty_invest_now_button_eur)
    public void investEurNowButtonClick() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                String is_investment_confirmed = StringResolver.resolveFirst(
                        sharedPreferences.getString("u.s.i.c", String.valueOf(false)),
                        getContext(),
                        appComponent
                );
                // parseBoolean is true only for "true" in any case, so any other resolved text
                // opens the tutorial, and the model currency is left unchanged on that path.
                if (Boolean.parseBoolean(is_investment_confirmed)) {
                    model.setForexSellCurrency("EUR");
                    startActivity(new Intent(getContext(), InvestmentListActivity.class));
                } else {
                    startActivity(new Intent(getContext(), InvestmentTutorialActivity.class));
                }
            } else {
                new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
            }
        } else {
            new KycDialog(getActivity(), null);
        }
    }

    /**
     * Same gate as the EUR button, selecting GBP on the list path.
     */
    @OnClick(R.id.investment_empty_invest_now_button_gbp)
    public void investGbpNowButtonClick() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                String is_investment_confirmed = StringResolver.resolveFirst(
                        sharedPreferences.getString("u.s.i.c", String.valueOf(false)),
                        getContext(),
                        appComponent
                );
                if (Boolean.parseBoolean(is_investment_confirmed)) {
                    model.setForexSellCurrency("GBP");
                    startActivity(new Intent(getContext(), InvestmentListActivity.class));
                } else {
                    startActivity(new Intent(getContext(), InvestmentTutorialActivity.class));
                }
            } else {
                new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
            }
        } else {
            new KycDialog(getActivity(), null);
        }
    }

    /**
     * Same gate as the EUR button, selecting USD on the list path.
     */
    @OnClick(R.id.investment_empty_invest_now_button)
    public void investNowButtonClick() {
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                String is_investment_confirmed = StringResolver.resolveFirst(
                        sharedPreferences.getString("u.s.i.c", String.valueOf(false)),
                        getContext(),
                        appComponent
                );
                if (Boolean.parseBoolean(is_investment_confirmed)) {
                    model.setForexSellCurrency("USD");
                    startActivity(new Intent(getContext(), InvestmentListActivity.class));
                } else {
                    startActivity(new Intent(getContext(), InvestmentTutorialActivity.class));
                }
            } else {
                new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
            }
        } else {
            new KycDialog(getActivity(), null);
        }
    }

    @BindView(R.id.investmentVideoView)
    VideoView videoView;

    @BindView(R.id.go_to_dashboard)
    LinearLayout goToDashboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investment_empty_state, container, false);
        ButterKnife.bind(this, view);
        new ArrayList<>();
        // A currency already in the model is kept; onResume still sets USD again whenever it
        // starts a load.
        if (model.getForexSellCurrency() == null) {
            model.setForexSellCurrency("USD");
        }
        return view;
    }

    /**
     * Each resume restarts the chain from USD; when a load is already in flight it does nothing,
     * and the retry flags keep their current values.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!model.isLoadingWatchList()) {
            model.setForexSellCurrency("USD");
            gwService.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
            model.setLoadingWatchList(true);
            retryWithUsd = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Points the video at a resource packaged in this app, addressed by numeric id through the
        // android.resource scheme.
        Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/2131820567");

        //Setting the Uri in VideoView
        videoView.setVideoURI(uri);

        videoView.requestFocus();

        //Starting the video from VideoView
        videoView.start();

        //Loop the video once it is prepared
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
    }
}
