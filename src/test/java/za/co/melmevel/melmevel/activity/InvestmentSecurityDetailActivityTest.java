package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.InvestSession.portfolioPage;
import static za.co.melmevel.melmevel.InvestSession.row;
import static za.co.melmevel.melmevel.InvestSession.widget;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.next;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.ActiveSharesPortfolioFragment;

@RunWith(RobolectricTestRunner.class)
public class InvestmentSecurityDetailActivityTest {

    private InvestSession session;

    @After
    public void stop() {
        session.stop();
    }

    /** Opens the security of the portfolio's first position. */
    static Activity openFirstPosition(Activity dashboard) {
        ActiveSharesPortfolioFragment owned = widget(portfolioPage(dashboard, "USD"), R.id.investment_owned_widget);
        row((RecyclerView) owned.getView().findViewById(R.id.ownedShareListRecyclerView), 1)
                .findViewById(R.id.security_layout_background).performClick();
        return next(dashboard);
    }

    @Test
    public void aPositionOpensWithItsHoldingAndTheChartFollowsTheChosenPeriod() {
        session = new InvestSession(true);
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");

        Activity detail = openFirstPosition(session.openInvestments());

        assertEquals("3", text(detail.findViewById(R.id.quantity_shares_textview), ""));
        assertEquals("Acme Industries", text(detail.findViewById(R.id.security_name_textview), ""));
        assertEquals("$361.50", text(detail.findViewById(R.id.current_value_textview), ""));
        LineChart chart = detail.findViewById(R.id.security_graph);
        assertEquals(7, chart.getData().getEntryCount());
        detail.findViewById(R.id.graph_1_month).performClick();
        await(() -> chart.getData().getEntryCount() == 30 ? chart : null);
    }
}
