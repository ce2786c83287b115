/*
 * Tests the pending-orders widget on an investment portfolio page. An order on a closed market
 * stays in the list. Cancelling it from its dialog marks the stored order CANCELLED, restores the
 * USD balance and hides the list. The second test replaces the open-orders route so that the USD
 * answer is parked on a CountDownLatch until the EUR tab is shown. This checks that a late USD
 * answer is not listed on the EUR page.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static za.co.melmevel.melmevel.InvestSession.portfolioPage;
import static za.co.melmevel.melmevel.InvestSession.row;
import static za.co.melmevel.melmevel.InvestSession.turnToEurosThenRelease;
import static za.co.melmevel.melmevel.InvestSession.widget;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import backend.InvestRoutes;
import backend.WalletRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class PendingOrdersFragmentTest {

    @Rule
    public final InvestSession session = new InvestSession();

    @Test
    public void anOrderOnAClosedMarketWaitsInTheListUntilItIsCancelledAndItsMoneyReturns() {
        session.openAccount();
        // The balance is read before ordering so that the check after cancelling shows the order's
        // money came back in full.
        BigDecimal before = WalletRoutes.balance(session.user, "USD");
        // the market of Zenith Mining is closed, so the order stays open
        InvestRoutes.order(session.backend, session.user, "ZENM", "BUY", "5");
        Activity dashboard = session.openInvestments();

        PendingOrdersFragment pending = widget(portfolioPage(dashboard, "USD"), R.id.investment_pending_widget);
        View order = row((RecyclerView) pending.getView().findViewById(R.id.pendingShareListRecyclerView), 1);
        assertEquals("Zenith Mining", text(order.findViewById(R.id.security_name_textview), ""));
        order.findViewById(R.id.security_layout_background).performClick();
        // The dialog opens after the row tap, so the latest shown dialog is awaited.
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        Button cancel = dialog.findViewById(R.id.dialog_dismiss);
        assertEquals("Cancel order", cancel.getText().toString());
        cancel.performClick();

        // The stored order's status is polled because the cancel reaches the backend
        // asynchronously.
        await(() -> "CANCELLED".equals(session.user.list("security_orders").get(0).get("status").getAsString()) ? session : null);
        assertEquals(before, WalletRoutes.balance(session.user, "USD"));
        // The whole pending section is expected to hide once no open order remains.
        await(() -> pending.getView().findViewById(R.id.pendingOrderParentLayout).getVisibility() == View.GONE ? pending : null);
    }

    @Test
    public void theTabShownDoesNotListAnotherCurrencysOrders() {
        session.openAccount();
        // A second, EUR, investment account makes a EUR portfolio page available besides the USD
        // one.
        InvestRoutes.openAccount(session.user, "EUR", "ACTIVE");
        Activity dashboard = session.logIn();
        // the USD orders are answered once the EUR tab is shown
        CountDownLatch usd = new CountDownLatch(1);
        // usdAsked tells the test the USD request has reached the route and is parked on the
        // latch.
        AtomicBoolean usdAsked = new AtomicBoolean();
        session.backend.route("GET", "/api/investments/open-orders", request -> {
            JsonArray open = new JsonArray();
            // Only USD requests get an order. Every other currency gets an empty array at once.
            if ("USD".equals(request.query("ccy"))) {
                usdAsked.set(true);
                // If the latch is never released, await returns after 15 seconds and the order is
                // still sent.
                usd.await(15, TimeUnit.SECONDS);
                JsonObject order = new JsonObject();
                order.addProperty("id", "1");
                order.addProperty("name", "Zenith Mining");
                order.addProperty("last_price", "12.40");
                order.addProperty("buy_sell", "Buy");
                order.addProperty("quantity", "5");
                open.add(order);
            }
            return Backend.Reply.ok(open);
        });
        session.reopenInvestments(dashboard);
        portfolioPage(dashboard, "USD");
        // Switching tabs before the USD request is parked would not test a late answer, so the
        // test waits for usdAsked.
        await(() -> usdAsked.get() ? usdAsked : null);

        // The latch holding the USD reply is handed to turnToEurosThenRelease, which yields the
        // EUR page.
        PendingOrdersFragment eur = widget(turnToEurosThenRelease(dashboard, usd), R.id.investment_pending_widget);
        // A null adapter means nothing was listed: the EUR answer was empty, and the late USD
        // order was not taken.
        assertNull(((RecyclerView) eur.getView().findViewById(R.id.pendingShareListRecyclerView)).getAdapter());
    }
}
