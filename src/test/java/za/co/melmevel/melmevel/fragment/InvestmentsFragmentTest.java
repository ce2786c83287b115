/*
 * Tests the Investments tab through InvestSession's static helpers. portfolioPage picks a
 * currency's page, widget picks a child fragment by id, row takes a list row and shown finds a
 * fragment by class. With an account, the USD page's owned-shares list shows each position, and
 * tapping the Qty heading reorders it. Without an account, the tab shows an intro fragment whose
 * button starts InvestmentTutorialActivity.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.InvestSession.portfolioPage;
import static za.co.melmevel.melmevel.InvestSession.row;
import static za.co.melmevel.melmevel.InvestSession.shown;
import static za.co.melmevel.melmevel.InvestSession.widget;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class InvestmentsFragmentTest {

    @Rule
    public final InvestSession session = new InvestSession();

    @Test
    public void theInvestmentsTabShowsTheUsdPortfolioWithItsPositions() {
        session.openAccount();
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");

        Activity dashboard = session.openInvestments();

        InvestmentTabFragment usd = portfolioPage(dashboard, "USD");
        ActiveSharesPortfolioFragment owned = widget(usd, R.id.investment_owned_widget);
        // Row 0 is the heading (the sort test taps it), so the first position is row 1.
        View position = row((RecyclerView) owned.getView().findViewById(R.id.ownedShareListRecyclerView), 1);
        assertEquals("Acme Industries", text(position.findViewById(R.id.security_name_textview), ""));
        assertEquals("3", ((TextView) position.findViewById(R.id.quantity_textview)).getText().toString());
        // 3 shares valued at $361.50 total means ACME is priced at $120.50 each.
        assertEquals("$361.50", ((TextView) position.findViewById(R.id.total_value_textview)).getText().toString());
    }

    /** The first tap on the portfolio's Qty heading puts the largest holding first. */
    @Test
    public void tappingQtyPutsTheLargestHoldingFirst() {
        session.openAccount();
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");
        InvestRoutes.order(session.backend, session.user, "BLUEO", "BUY", "10");

        Activity dashboard = session.openInvestments();
        ActiveSharesPortfolioFragment owned = widget(portfolioPage(dashboard, "USD"), R.id.investment_owned_widget);
        RecyclerView list = owned.getView().findViewById(R.id.ownedShareListRecyclerView);
        View heading = row(list, 0);
        // Sorting is detected by the adapter being replaced, so the current one is kept to compare
        // against.
        RecyclerView.Adapter<?> unsorted = list.getAdapter();
        heading.findViewById(R.id.quantity_textview).performClick();
        await(() -> list.getAdapter() != unsorted ? list : null);
        // BLUEO's 10 shares outnumber ACME's 3, so the largest holding's row shows 10 at the first
        // position after the heading.
        assertEquals("10", ((TextView) row(list, 1).findViewById(R.id.quantity_textview)).getText().toString());
    }

    @Test
    public void withoutAnInvestmentAccountTheTabShowsTheIntroAndItsInvestButtonOpensTheTutorial() {

        Activity dashboard = session.openInvestments();

        InvestmentEmptyStateFragment intro = shown(dashboard, InvestmentEmptyStateFragment.class);
        intro.getView().findViewById(R.id.investment_empty_invest_now_button).performClick();
        assertEquals("za.co.melmevel.melmevel.activity.InvestmentTutorialActivity",
                await(() -> shadowOf(dashboard).getNextStartedActivity()).getComponent().getClassName());
    }
}
