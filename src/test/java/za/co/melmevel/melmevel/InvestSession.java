package za.co.melmevel.melmevel;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.InvestRoutes;
import za.co.melmevel.melmevel.fragment.InvestmentTabFragment;
import za.co.melmevel.melmevel.fragment.InvestmentWidgetFragment;
import za.co.melmevel.melmevel.fragment.PortfolioGraphFragment;
import za.co.melmevel.melmevel.fragment.SharesPortfolioFragment;

/**
 * The investment tests' way into the app, as a rule around each test: the wallet tests' session (stand-in user,
 * launcher, log-in) with money in the user's USD wallet; {@link #openAccount} adds an active USD investment account
 * and a tax residency on record. The investments tab is opened from the dashboard's own tab bar.
 */
public final class InvestSession extends WalletsSession {

    @Override
    protected void before() {
        super.before();
        // ButterKnife's click debouncer is process-wide too; a test that ends right after a click leaves it shut
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        deposit("USD", "5000.00");
    }

    /** An active USD investment account, with the tax residency the orders ask about. */
    public void openAccount() {
        InvestRoutes.openAccount(user, "USD", "ACTIVE");
        JsonObject residency = new JsonObject();
        residency.addProperty("id", backend.nextId());
        residency.addProperty("country", "ZA");
        residency.addProperty("tax_number", "0123456789");
        user.list("tax_info").add(residency);
    }

    /**
     * Stops the backend and leaves the next test a new event bus. The app takes EventBus's process-wide default, on
     * which this test's screens could stay subscribed: they would answer the next test's events with requests
     * carrying this test's token, and the 401s would log the next test's user out.
     */
    @Override
    protected void after() {
        // the answers still on their way land in this test, not in the next
        idle(500);
        super.after();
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
        Activity dashboard = logIn();
        dashboard.findViewById(R.id.textViewDashboardToolbarInvestItem).performClick();
        return dashboard;
    }

    /** Opens the investments tab again, as a tap on the dashboard's tab does. */
    public void reopenInvestments(Activity dashboard) {
        dashboard.findViewById(R.id.textViewDashboardToolbarInvestItem).performClick();
    }

    /**
     * Leaves {@code screen} with the back key, in Android's order: it pauses, the screen under it comes back
     * (restarted and resumed), then it stops and is destroyed. Returns the screen under it.
     */
    public static Activity back(Activity screen) {
        Map<Activity, ActivityController<? extends Activity>> screens = screens();
        List<Activity> order = new ArrayList<>(screens.keySet());
        Activity under = order.get(order.indexOf(screen) - 1);
        screen.onBackPressed();
        ActivityController<? extends Activity> left = screens.remove(screen);
        left.pause();
        screens.get(under).restart().resume();
        left.stop().destroy();
        idle(300);
        return under;
    }

    /** The screens WalletsSession built and has not destroyed, oldest first (it keeps no back key of its own). */
    @SuppressWarnings("unchecked")
    private static Map<Activity, ActivityController<? extends Activity>> screens() {
        try {
            Field field = WalletsSession.class.getDeclaredField("SCREENS");
            field.setAccessible(true);
            return (Map<Activity, ActivityController<? extends Activity>>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the investments tab; returns the USD portfolio's graph once it shows the portfolio's value. */
    public PortfolioGraphFragment openPortfolioGraph() {
        PortfolioGraphFragment graph = widget(portfolioPage(openInvestments(), "USD"), R.id.investment_graph_widget);
        text(graph.getView().findViewById(R.id.investment_portfolio_balance), "");
        return graph;
    }

    /** Starts the app and logs in; returns the investments card of the dashboard's global view. */
    public InvestmentWidgetFragment openGlobalViewWidget() {
        Activity dashboard = logIn();
        return await(() -> {
            Fragment card = ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.globalview_investment_widget);
            return card instanceof InvestmentWidgetFragment && card.getView() != null ? (InvestmentWidgetFragment) card : null;
        });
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

    /**
     * Turns the portfolio to the EUR page (the pages follow the currencies' order: AUD, GBP, EUR, USD), then lets the
     * answer {@code held} keeps back for the page left come in; returns the EUR page once that answer has had time
     * to land.
     */
    public static InvestmentTabFragment turnToEurosThenRelease(Activity dashboard, CountDownLatch held) {
        ((ViewPager2) dashboard.findViewById(R.id.sharePortfolioViewPager)).setCurrentItem(2, false);
        portfolioPage(dashboard, "EUR");
        idle(500);
        held.countDown();
        idle(1000);
        return portfolioPage(dashboard, "EUR");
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
