package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.WalletsSession.await;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class PortfolioGraphFragmentTest {

    private InvestSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void theGraphShowsThePortfolioValueAndItsPerformanceOverTheChosenPeriod() {
        session = new InvestSession(true);
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");
        InvestRoutes.order(session.backend, session.user, "BLUEO", "BUY", "10");

        View view = session.openPortfolioGraph().getView();
        assertEquals("$843.50", ((TextView) view.findViewById(R.id.investment_portfolio_balance)).getText().toString());
        LineChart chart = view.findViewById(R.id.security_graph);
        await(() -> chart.getData() != null && chart.getData().getEntryCount() == 30 ? chart : null);

        view.findViewById(R.id.graph_1_year).performClick();
        await(() -> chart.getData().getEntryCount() == 365 ? chart : null);
    }
}
