/*
 * Fetches info cards and shows them in a swipeable pager with a page indicator, or an empty-state
 * card when none come back. onCreateView binds the views, starts the fetch with gwService, shows
 * the progress bar and reads eftReferenceCode from the model's user. The EventBus handler
 * onGetInfoCards then hides the bar, drops null entries, sorts the cards by index and passes the
 * list to showInfoCards. Errors are passed to the host DashboardActivity instead.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.adapter.InfoCardPagerAdapter;
import za.co.melmevel.melmevel.domain.InfoCard;
import za.co.melmevel.melmevel.service.event.GetInfoCardsEvent;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class FragInfoCards extends BaseFragment implements InfoCardPagerAdapter.InfoCardListener {


    @BindView(R.id.cardview_info_progressbar)
    ProgressBar cardviewProgress;
    @BindView(R.id.infocards_empty_cardview)
    CardView emptyStateInfoCard;
    @BindView(R.id.infocards_viewpager)
    ViewPager infocardsViewPager;
    @BindView(R.id.infocards_viewpager_indicator)
    CirclePageIndicatorWithoutTouch infocardsCirclePageIndicatorWithoutTouch;
    /**
     * Captured once in onCreateView and handed to the InfoCardPagerAdapter; it falls back to an
     * empty string when the model has no user.
     */
    private String eftReferenceCode;
    private DashboardActivity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_cards, container, false);
        ButterKnife.bind(this, view);
        // The cast assumes DashboardActivity always hosts this fragment; any other host throws
        // ClassCastException here.
        activity = (DashboardActivity) getBaseActivity();
        gwService.getInfoCards();
        cardviewProgress.setVisibility(View.VISIBLE);
        eftReferenceCode = model.getUser() != null ? model.getUser().getEftReferenceCode() : "";
        return view;


    }


    @Subscribe
    public void onGetInfoCards(GetInfoCardsEvent event) {
        cardviewProgress.setVisibility(View.GONE);
        if (!event.isError()) {
            // The cast requires the event data to be an ArrayList of InfoCard, and that list is
            // then changed in place.
            ArrayList<InfoCard> infoCards = (ArrayList<InfoCard>) event.getData();
            // Removes every null entry, so the comparator below never calls getIndex on null.
            infoCards.removeAll(Collections.singleton(null));
            // Order the cards by their index
            Collections.sort(infoCards, new Comparator<InfoCard>() {
                @Override
                public int compare(InfoCard infoCard1, InfoCard infoCard2) {
                    // The sign of the index difference decides the order: cards with indexes 3 and
                    // 1 give 2, so the index-1 card comes first.
                    return infoCard1.getIndex() - infoCard2.getIndex();
                }
            });
            showInfoCards(infoCards);
        } else {
            // Network failures get the host's network error display; any other error shows the
            // generic error string.
            if (event.getError().isNetworkError()) {
                activity.showNetworkError(event);
            } else {
                activity.showErrorMessage(event, getResources().getString(R.string.error));
            }
        }
    }

    private void showInfoCards(ArrayList<InfoCard> infoCards) {
        // With no cards, only the empty-state card shows and the pager gets no adapter.
        if (infoCards.size() == 0) {
            emptyStateInfoCard.setVisibility(View.VISIBLE);
        } else {
            emptyStateInfoCard.setVisibility(View.GONE);
            // This fragment is passed in as the adapter's InfoCardListener.
            infocardsViewPager.setAdapter(new InfoCardPagerAdapter(getContext(), infoCards, eftReferenceCode, FragInfoCards.this));
            infocardsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Attached after setAdapter, so the indicator is given a pager that already holds the
            // cards.
            infocardsCirclePageIndicatorWithoutTouch.setViewPager(infocardsViewPager);


        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
