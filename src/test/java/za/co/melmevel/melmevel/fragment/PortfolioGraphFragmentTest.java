/*
 * Tests the portfolio graph widget on an investment page. With two buy orders, it shows a balance
 * of $843.50 and a chart of 30 entries, which becomes 365 once the year button is tapped. The
 * second test replaces the portfolio-performance route to hold the USD "Year" request on one latch
 * and every non-USD request on another. It switches to EUR while the USD year is pending and reads
 * the EUR balance before the EUR answer may arrive. This checks that the late USD answer does not
 * fill the EUR page.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.InvestSession.portfolioPage;
import static za.co.melmevel.melmevel.InvestSession.turnToEurosThenRelease;
import static za.co.melmevel.melmevel.InvestSession.widget;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class PortfolioGraphFragmentTest {

    @Rule
    public final InvestSession session = new InvestSession();

    @Test
    public void theGraphShowsThePortfolioValueAndItsPerformanceOverTheChosenPeriod() {
        session.openAccount();
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");
        InvestRoutes.order(session.backend, session.user, "BLUEO", "BUY", "10");

        View view = session.openPortfolioGraph().getView();
        // $361.50 for 3 ACME plus $482.00 for 10 BLUEO gives $843.50.
        assertEquals("$843.50", ((TextView) view.findViewById(R.id.investment_portfolio_balance)).getText().toString());
        LineChart chart = view.findViewById(R.id.security_graph);
        await(() -> chart.getData() != null && chart.getData().getEntryCount() == 30 ? chart : null);

        view.findViewById(R.id.graph_1_year).performClick();
        // The year's line is awaited here, because tapping the year button asks the server for the
        // "Year" period, as the route in the next test shows.
        await(() -> chart.getData().getEntryCount() == 365 ? chart : null);
    }

    @Test
    public void thePageShownDoesNotTakeAnotherCurrencysAnswer() {
        session.openAccount();
        InvestRoutes.openAccount(session.user, "EUR", "ACTIVE");
        Activity dashboard = session.logIn();
        // the USD year is answered once the EUR page is shown, the EUR portfolio only at the end
        CountDownLatch usdYear = new CountDownLatch(1);
        CountDownLatch euros = new CountDownLatch(1);
        AtomicBoolean yearAsked = new AtomicBoolean();
        session.backend.route("GET", "/api/investments/portfolio-performance", request -> {
            boolean dollars = "USD".equals(request.query("ccy"));
            // Only the USD year request is parked on usdYear. The USD month request answers at
            // once, so the first page can show its balance.
            if (dollars && "Year".equals(request.query("period"))) {
                yearAsked.set(true);
                usdYear.await(15, TimeUnit.SECONDS);
            } else if (!dollars) {
                // Any non-USD request waits on euros, so the EUR page cannot receive its own
                // answer before the balance is read.
                euros.await(15, TimeUnit.SECONDS);
            }
            JsonObject profitLoss = new JsonObject();
            profitLoss.addProperty("value", "0.00");
            profitLoss.addProperty("percentage", "0.00");
            JsonObject performance = new JsonObject();
            // Only USD answers carry a value. An empty EUR balance therefore can only mean no
            // answer was applied.
            performance.addProperty("total_positions_value", dollars ? "843.50" : "0.00");
            performance.add("profit_loss_metrics", profitLoss);
            return Backend.Reply.ok(performance);
        });
        session.reopenInvestments(dashboard);
        View usd = widget(portfolioPage(dashboard, "USD"), R.id.investment_graph_widget).getView();
        assertEquals("$843.50", text(usd.findViewById(R.id.investment_portfolio_balance), ""));
        usd.findViewById(R.id.graph_1_year).performClick();
        // The currency switch must follow the parked year request, or there would be no late
        // answer to race.
        await(() -> yearAsked.get() ? yearAsked : null);

        View eur = widget(turnToEurosThenRelease(dashboard, usdYear), R.id.investment_graph_widget).getView();
        String shown = ((TextView) eur.findViewById(R.id.investment_portfolio_balance)).getText().toString();
        // The balance is read before euros is released, so a non-empty text could only come from
        // the late USD answer. Releasing afterwards lets the parked request finish.
        euros.countDown();
        assertEquals("", shown);
    }
}
