/*
 * Follows a USD investment account through the watch-list widget. It goes from the widget's
 * empty-state button to the USD shares list and into one share's detail, where a tap adds the
 * share to the backend's watchlist. It then goes back to a restarted dashboard, whose widget lists
 * the share and removes it again. InvestSession helpers find the portfolio page by currency, the
 * widget inside it and list rows by position. Each backend change is awaited on session.user
 * before the screen is checked.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.InvestSession.back;
import static za.co.melmevel.melmevel.InvestSession.portfolioPage;
import static za.co.melmevel.melmevel.InvestSession.row;
import static za.co.melmevel.melmevel.InvestSession.widget;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.next;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class CurrencyWatchListFragmentTest {

    @Rule
    public final InvestSession session = new InvestSession();

    @Test
    public void aShareAddedOnItsScreenShowsOnTheCurrencyWatchListAndLeavesItWhenRemoved() {
        // A pending USD account is enough for the investments tab to show a USD portfolio page
        // whose watch-list widget is in its empty state.
        InvestRoutes.openAccount(session.user, "USD", "PENDING");
        Activity dashboard = session.openInvestments();
        InvestmentTabFragment usd = portfolioPage(dashboard, "USD");
        CurrencyWatchListFragment watchList = widget(usd, R.id.investment_empty_state);
        View viewShares = watchList.getView().findViewById(R.id.view_currency_shares_button);
        // The button's label names the page's currency.
        assertEquals("View USD shares", text(viewShares, "View shares"));

        viewShares.performClick();
        Activity list = next(dashboard);
        row((RecyclerView) list.findViewById(R.id.shareExpandableList), 1).findViewById(R.id.headingTitle).performClick();
        Activity detail = next(list);
        // Reading the security name waits for the detail to load before the watchlist toggle is
        // tapped.
        text(detail.findViewById(R.id.security_name_textview), "");
        detail.findViewById(R.id.watchlistlayout).performClick();
        // await retries until exactly one watchlist entry is stored, which confirms that the tap
        // reached the backend.
        await(() -> session.user.list("watchlist").size() == 1 ? session : null);
        assertEquals("ACME", session.user.list("watchlist").get(0).get("ticker").getAsString());

        // back from the list restarts the dashboard on its investments tab, which shows the list anew
        back(detail).onBackPressed();
        Activity home = next(list);
        // The widget is looked up again on the new dashboard, since the earlier one belongs to the
        // old activity.
        CurrencyWatchListFragment refreshed = widget(portfolioPage(home, "USD"), R.id.investment_empty_state);
        View acme = row((RecyclerView) refreshed.getView().findViewById(R.id.shareExpandableList), 1);
        assertEquals("Acme Industries", text(acme.findViewById(R.id.headingTitle), ""));
        // Tapping the row's watchlist icon removes the share. The backend list must then empty,
        // and the widget must show its empty-state view again.
        acme.findViewById(R.id.outerWatchlistImageView).performClick();
        await(() -> session.user.list("watchlist").isEmpty() ? session : null);
        await(() -> refreshed.getView().findViewById(R.id.empty_state_watch_list).getVisibility() == View.VISIBLE ? refreshed : null);
    }
}
