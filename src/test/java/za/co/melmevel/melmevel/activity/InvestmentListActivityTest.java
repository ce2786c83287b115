package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.InvestSession.row;
import static za.co.melmevel.melmevel.InvestSession.shown;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.idle;
import static za.co.melmevel.melmevel.WalletsSession.next;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.fragment.InvestmentEmptyStateFragment;
import za.co.melmevel.melmevel.fragment.PortfolioGraphFragment;
import za.co.melmevel.melmevel.fragment.SharesWatchlistFragment;
import za.co.melmevel.melmevel.fragment.WalletTabsFragment;

@RunWith(RobolectricTestRunner.class)
public class InvestmentListActivityTest {

    @Rule
    public final InvestSession session = new InvestSession();

    @Test
    public void beforeTheTutorialThePortfoliosInvestButtonOpensTheCurrencyTabsWithTheWatchListOfTheirCurrency() {
        PortfolioGraphFragment graph = portfolioOfOneShare();

        InvestNowActivity investNow = investNow(graph);
        WalletTabsFragment tabs = currencyTabs(investNow);
        TabLayout currencies = await(() -> tabs.getView() == null ? null : (TabLayout) tabs.getView().findViewById(R.id.walletTabLayout));
        assertEquals(6, await(() -> currencies.getTabCount() == 0 ? null : currencies.getTabCount()).intValue());
        SharesWatchlistFragment watchList = await(() -> (SharesWatchlistFragment) investNow.getSupportFragmentManager()
                .findFragmentById(R.id.dynamic_shares_list));
        assertEquals("View USD shares", text(watchList.getView().findViewById(R.id.view_currency_shares_button), ""));
        watchList.getView().findViewById(R.id.view_all_button).performClick();
        assertEquals(InvestmentListActivity.class, next(investNow).getClass());
    }

    @Test
    public void afterTheWatchListFailsToLoadAnotherCurrencyStillAsksForItsWatchList() {
        PortfolioGraphFragment graph = portfolioOfOneShare();
        // every watch-list page the invest-now screen asks for fails
        AtomicInteger asked = new AtomicInteger();
        session.backend.route("GET", "/api/investments/security-paginated/", request -> {
            if ("true".equals(request.query("watchlist"))) {
                asked.incrementAndGet();
            }
            return Backend.Reply.error(500, "non_field_errors", "Please try again later.");
        });

        InvestNowActivity investNow = investNow(graph);
        await(() -> asked.get() > 0 ? asked : null);
        WalletTabsFragment tabs = currencyTabs(investNow);
        TabLayout currencies = await(() -> tabs.getView() == null ? null : (TabLayout) tabs.getView().findViewById(R.id.walletTabLayout));
        await(() -> currencies.getTabCount() == 0 ? null : currencies);
        idle(1000);
        int failed = asked.get();
        // choosing another currency asks for its watch list again
        for (int i = 0; i < currencies.getTabCount(); i++) {
            if (tabs.getCurrencyCodeAt(i).equals("EUR")) {
                currencies.getTabAt(i).select();
            }
        }
        await(() -> asked.get() > failed ? asked : null);
    }

    /** A rotation gives the currency tabs the pages their pager kept; the page shown is still relabelled for its currency. */
    @Test
    public void afterARotationTheShownCurrencyPageStillNamesItsCurrency() {
        PortfolioGraphFragment graph = portfolioOfOneShare();
        InvestNowActivity investNow = investNow(graph);
        assertEquals("View USD shares", text(shownPage(currencyTabs(investNow)).findViewById(R.id.view_all_button), "View all shares"));

        InvestNowActivity rotated = ScreenRule.recreate(investNow);
        assertEquals("View USD shares", text(shownPage(currencyTabs(rotated)).findViewById(R.id.view_all_button), "View all shares"));
    }

    @Test
    public void afterTheTutorialTheListShowsTheCurrencysSharesAndEtfsAndTheSearchFindsOne() {
        Activity list = openList();
        RecyclerView shares = list.findViewById(R.id.shareExpandableList);
        assertEquals("Acme Industries", text(row(shares, 1).findViewById(R.id.headingTitle), ""));
        assertEquals(5, shares.getAdapter().getItemCount());
        // the user's USD wallet was made before the EUR and GBP ones: the spinner still shows the list's currency,
        // and a currency picked by its name loads its own shares
        Spinner currency = list.findViewById(R.id.sell_currency_spinner);
        assertEquals("USD", ((LabelIndex) currency.getSelectedItem()).getLabel());
        pick(list, "EUR");
        await(() -> shares.getAdapter().getItemCount() == 2 ? shares : null);
        assertEquals("Rheinwerk Automotive", text(row(shares, 1).findViewById(R.id.headingTitle), ""));
        pick(list, "USD");
        await(() -> shares.getAdapter().getItemCount() == 5 ? shares : null);
        loaded(list);
        list.findViewById(R.id.eft_tab_button).performClick();
        await(() -> shares.getAdapter().getItemCount() == 2 ? shares : null);
        assertEquals("World Index Fund", text(row(shares, 1).findViewById(R.id.headingTitle), ""));

        list.findViewById(R.id.search_tab_button).performClick();
        Activity search = next(list);
        ((EditText) search.findViewById(R.id.searchView)).setText("cirr");
        RecyclerView found = search.findViewById(R.id.shareExpandableList);
        assertEquals("Cirrus Cloud Systems", text(row(found, 1).findViewById(R.id.headingTitle), ""));
        assertEquals(2, found.getAdapter().getItemCount());
    }

    @Test
    public void aCurrencyPickedWhileAnotherLoadsShowsItsOwnShares() {
        Activity list = openList();
        loaded(list);
        // the euro shares are answered only once pounds are picked (the stand-in answers one request at a time)
        CountDownLatch euros = new CountDownLatch(1);
        AtomicBoolean eurosAsked = new AtomicBoolean();
        session.backend.route("GET", "/api/investments/security-paginated", request -> {
            boolean eur = "EUR".equals(request.query("ccy"));
            if (eur) {
                eurosAsked.set(true);
                euros.await(15, TimeUnit.SECONDS);
            }
            return Backend.Reply.ok(pageOf(eur ? "Rheinwerk Automotive" : "Thames Utilities"));
        });
        choose(list, "EUR");
        await(() -> eurosAsked.get() ? eurosAsked : null);
        choose(list, "GBP");
        // the spinner's selection callbacks settle before the euro answer comes in
        await(() -> "GBP".contentEquals(list.getTitle()) ? list : null);
        idle(500);
        euros.countDown();
        RecyclerView shares = list.findViewById(R.id.shareExpandableList);
        await(() -> shares.getAdapter() != null && shares.getAdapter().getItemCount() == 2 ? shares : null);
        idle(1000);

        assertEquals("Thames Utilities", text(row(shares, 1).findViewById(R.id.headingTitle), ""));
        assertEquals(2, shares.getAdapter().getItemCount());
    }

    @Test
    public void theWatchListTabShowsTheShareWatchedFromTheList() {
        Activity list = openList();
        RecyclerView shares = list.findViewById(R.id.shareExpandableList);
        row(shares, 3).findViewById(R.id.outerWatchlistImageView).performClick();
        await(() -> session.user.list("watchlist").size() == 1 ? session : null);
        loaded(list);

        list.findViewById(R.id.watchlist_tab_button).performClick();
        await(() -> shares.getAdapter().getItemCount() == 2 ? shares : null);
        assertEquals("Cirrus Cloud Systems", text(row(shares, 1).findViewById(R.id.headingTitle), ""));
    }

    @Test
    public void aClickOnTheListIsNoRowsAndARowClickedOpensItsShare() {
        Activity list = openList();
        RecyclerView shares = list.findViewById(R.id.shareExpandableList);
        View blueOrchard = row(shares, 2);
        shares.performClick();

        blueOrchard.performClick();
        Activity detail = next(list);
        assertEquals("Blue Orchard Foods", text(detail.findViewById(R.id.security_name_textview), ""));
    }

    /** Starts the app, logs in and opens the share list through the investments tab's tutorial; returns the list. */
    private Activity openList() {
        Activity dashboard = session.openInvestments();
        shown(dashboard, InvestmentEmptyStateFragment.class).getView()
                .findViewById(R.id.investment_empty_invest_now_button).performClick();
        Activity tutorial = next(dashboard);
        tutorial.findViewById(R.id.investment_skip_textView).performClick();
        return next(tutorial);
    }

    /** A list page of one share named {@code name}. */
    private static JsonObject pageOf(String name) {
        JsonObject share = new JsonObject();
        share.addProperty("id", name);
        share.addProperty("ticker", name);
        share.addProperty("name", name);
        share.addProperty("display_type", "SINGLE_SHARE");
        share.addProperty("last_price", 10.0);
        JsonArray results = new JsonArray();
        results.add(share);
        JsonObject page = new JsonObject();
        page.addProperty("count", 1);
        page.add("results", results);
        return page;
    }

    /** Opens an investment account with one ACME share bought and shows its portfolio graph. */
    private PortfolioGraphFragment portfolioOfOneShare() {
        session.openAccount();
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "1");
        return session.openPortfolioGraph();
    }

    /** Taps the portfolio's invest button; returns the invest-now screen it opens. */
    private static InvestNowActivity investNow(PortfolioGraphFragment graph) {
        graph.getView().findViewById(R.id.investment_invest_now_button).performClick();
        return (InvestNowActivity) next(graph.getActivity());
    }

    /** The invest-now screen's currency tabs, once they are there. */
    private static WalletTabsFragment currencyTabs(InvestNowActivity investNow) {
        return await(() -> (WalletTabsFragment) investNow.getSupportFragmentManager()
                .findFragmentById(R.id.investment_dynamic_currency_menu));
    }

    /** The page the currency tabs' pager shows, once it is laid out. */
    private static View shownPage(WalletTabsFragment tabs) {
        ViewPager2 pager = await(() -> tabs.getView() == null ? null : (ViewPager2) tabs.getView().findViewById(R.id.walletViewPager));
        return row((RecyclerView) pager.getChildAt(0), pager.getCurrentItem());
    }

    /** Waits for the list's loads to end: the currency spinner's selections (two a pick) each reload it. */
    private static void loaded(Activity list) {
        idle(300);
        await(() -> list.findViewById(R.id.progressBarLayout).getVisibility() == View.GONE ? list : null);
    }

    /** Picks the list's currency named {@code code} once its loads have ended, as a person does. */
    private static void pick(Activity list, String code) {
        loaded(list);
        choose(list, code);
    }

    /** Picks the list's currency named {@code code}, loading or not. */
    private static void choose(Activity list, String code) {
        Spinner spinner = list.findViewById(R.id.sell_currency_spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (code.equals(((LabelIndex) spinner.getItemAtPosition(i)).getLabel())) {
                spinner.setSelection(i);
            }
        }
    }
}
