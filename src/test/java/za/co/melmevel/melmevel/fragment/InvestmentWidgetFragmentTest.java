package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class InvestmentWidgetFragmentTest {

    private InvestSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void theGlobalViewCardShowsThePortfolioOverAMonthAndAYear() {
        session = new InvestSession(true);
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");
        InvestRoutes.order(session.backend, session.user, "BLUEO", "BUY", "10");

        View card = session.openGlobalViewWidget().getView();
        assertEquals("$843.50", text(card.findViewById(R.id.portfolio_value_textview), ""));
        assertEquals(View.VISIBLE, card.findViewById(R.id.filledCardState).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.emptyCardState).getVisibility());
        LineChart chart = card.findViewById(R.id.security_graph);
        await(() -> chart.getData() != null && chart.getData().getEntryCount() == 30 ? chart : null);

        // the year's line came with the month's: the card redraws at once, without a round trip
        card.findViewById(R.id.graph_1_year).performClick();
        assertEquals(365, chart.getData().getEntryCount());
    }

    @Test
    public void withoutAnInvestmentAccountTheCardInvitesToInvestAndOpensTheTutorial() {
        session = new InvestSession(false);

        InvestmentWidgetFragment widget = session.openGlobalViewWidget();
        View card = widget.getView();
        await(() -> card.findViewById(R.id.emptyCardState).getVisibility() == View.VISIBLE ? card : null);
        assertEquals(View.GONE, card.findViewById(R.id.filledCardState).getVisibility());
        card.findViewById(R.id.investment_invest_now_button).performClick();
        assertEquals("za.co.melmevel.melmevel.activity.InvestmentTutorialActivity",
                await(() -> shadowOf(widget.getActivity()).getNextStartedActivity()).getComponent().getClassName());
    }
}
