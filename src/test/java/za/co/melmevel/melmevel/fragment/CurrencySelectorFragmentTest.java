/*
 * Sets a USD rate and a GBP deposit on the backend, logs in, switches the home view to the forex
 * tab, and checks the CurrencySelectorFragment it shows. The list check waits for the RecyclerView
 * to get an adapter and laid-out rows. The graph check waits for the LineChart to get data, then
 * compares its first and last points. WalletsSession supplies the login, lookup of fragments by
 * tag, and the waiting helpers.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class CurrencySelectorFragmentTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /** The forex tab lists the currencies with the user's balances and draws the USD rate's history. */
    @Test
    public void forexTabListsCurrenciesAndGraphsTheRateHistory() {
        // The rate is set before login, so the forex view reads 18.90 from its first load and the
        // graph's last point matches it.
        WalletRoutes.setRate(session.backend, "USD", "18.90");
        session.deposit("GBP", "75.00");
        Activity dashboard = session.logIn();
        // Waiting for the global_view fragment makes sure the toolbar's forex item exists before
        // it is clicked.
        WalletsSession.fragment(dashboard, "global_view");
        dashboard.findViewById(R.id.textViewDashboardToolbarForexItem).performClick();
        Fragment home = WalletsSession.fragment(dashboard, "home");
        assertEquals(CurrencySelectorFragment.class, home.getClass());

        RecyclerView list = WalletsSession.await(() -> {
            RecyclerView shown = home.getView().findViewById(R.id.currency_items);
            return shown.getAdapter() != null && shown.getChildCount() > 0 ? shown : null;
        });
        // There are five rows even though only GBP holds a balance, so a currency is listed
        // whether or not the user holds any of it.
        assertEquals(5, list.getAdapter().getItemCount());
        TextView rate = dashboard.findViewById(R.id.forex_graph_zar_value);
        assertEquals("18.90", WalletsSession.text(rate, "0.00"));
        LineChart graph = WalletsSession.await(() -> {
            LineChart chart = dashboard.findViewById(R.id.forex_graph);
            return chart.getData() != null ? chart : null;
        });
        com.github.mikephil.charting.data.LineDataSet history = graph.getData().getDataSets().get(0);
        // The history runs from 18.5 at its first point to 18.9 at its last, the rate set above.
        assertEquals(18.5f, history.getEntryForIndex(0).getY(), 0.001f);
        assertEquals(18.9f, history.getEntryForIndex(history.getEntryCount() - 1).getY(), 0.001f);
    }
}
