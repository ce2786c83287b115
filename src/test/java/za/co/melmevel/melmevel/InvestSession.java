package za.co.melmevel.melmevel;

import static za.co.melmevel.melmevel.WalletsSession.await;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import backend.Backend;
import backend.InvestRoutes;
import za.co.melmevel.melmevel.fragment.InvestmentTabFragment;
import za.co.melmevel.melmevel.fragment.PortfolioGraphFragment;
import za.co.melmevel.melmevel.fragment.SharesPortfolioFragment;

/**
 * The investment tests' way into the app: the wallet tests' session (stand-in user, launcher, log-in) with money in
 * the user's USD wallet, an active USD investment account and a tax residency on record. The investments tab is
 * opened from the dashboard's own tab bar.
 */
public final class InvestSession {

    public final WalletsSession session = new WalletsSession();
    public final Backend backend = session.backend;
    public final Backend.User user = session.user;

    public InvestSession(boolean account) {
        // ButterKnife's click debouncer is process-wide too; a test that ends right after a click leaves it shut
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        session.deposit("USD", "5000.00");
        if (account) {
            InvestRoutes.openAccount(user, "USD", "ACTIVE");
            JsonObject residency = new JsonObject();
            residency.addProperty("id", backend.nextId());
            residency.addProperty("country", "ZA");
            residency.addProperty("tax_number", "0123456789");
            user.list("tax_info").add(residency);
        }
    }

    /**
     * Stops the backend and leaves the next test a new event bus. The app takes EventBus's process-wide default, on
     * which this test's screens stay subscribed: they would answer the next test's events with requests carrying
     * this test's token, and the 401s would log the next test's user out.
     */
    public void stop() {
        // the answers still on their way land in this test, not in the next
        for (int i = 0; i < 5; i++) {
            WalletsSession.idle(100);
        }
        session.stop();
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app, logs in and opens the investments tab; returns the dashboard. */
    public Activity openInvestments() {
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.textViewDashboardToolbarInvestItem).performClick();
        return dashboard;
    }

    /** Opens the investments tab again, as a tap on the dashboard's tab does. */
    public void reopenInvestments(Activity dashboard) {
        dashboard.findViewById(R.id.textViewDashboardToolbarInvestItem).performClick();
    }

    /** Opens the investments tab; returns the USD portfolio's graph once it shows the portfolio's value. */
    public PortfolioGraphFragment openPortfolioGraph() {
        PortfolioGraphFragment graph = widget(portfolioPage(openInvestments(), "USD"), R.id.investment_graph_widget);
        WalletsSession.text(graph.getView().findViewById(R.id.investment_portfolio_balance), "");
        return graph;
    }

    /** The fragment the investments tab shows in its content frame, once it is of {@code type}. */
    public static <T extends Fragment> T shown(Activity dashboard, Class<T> type) {
        return await(() -> {
            Fragment shown = ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.screen_content);
            return type.isInstance(shown) && shown.getView() != null ? type.cast(shown) : null;
        });
    }

    /** The portfolio page of {@code ccy}, once it shows its widgets (or its watch list). */
    public static InvestmentTabFragment portfolioPage(Activity dashboard, String ccy) {
        SharesPortfolioFragment portfolio = shown(dashboard, SharesPortfolioFragment.class);
        return await(() -> {
            for (Fragment page : portfolio.getChildFragmentManager().getFragments()) {
                if (page instanceof InvestmentTabFragment && ccy.equals(page.getArguments().getString("wallet"))
                        && !page.getChildFragmentManager().getFragments().isEmpty()) {
                    return (InvestmentTabFragment) page;
                }
            }
            return null;
        });
    }

    /** The widget fragment a portfolio page shows in {@code container}. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T widget(InvestmentTabFragment page, int container) {
        return await(() -> (T) page.getChildFragmentManager().findFragmentById(container));
    }

    /** The row of {@code list} at {@code position}, once the list has that many rows. */
    public static View row(RecyclerView list, int position) {
        return await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
