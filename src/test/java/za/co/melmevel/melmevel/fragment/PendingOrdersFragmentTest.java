package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.InvestSession.portfolioPage;
import static za.co.melmevel.melmevel.InvestSession.row;
import static za.co.melmevel.melmevel.InvestSession.widget;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.InvestRoutes;
import backend.WalletRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class PendingOrdersFragmentTest {

    private InvestSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void anOrderOnAClosedMarketWaitsInTheListUntilItIsCancelledAndItsMoneyReturns() {
        session = new InvestSession(true);
        BigDecimal before = WalletRoutes.balance(session.user, "USD");
        // the market of Zenith Mining is closed, so the order stays open
        InvestRoutes.order(session.backend, session.user, "ZENM", "BUY", "5");
        Activity dashboard = session.openInvestments();

        PendingOrdersFragment pending = widget(portfolioPage(dashboard, "USD"), R.id.investment_pending_widget);
        View order = row((RecyclerView) pending.getView().findViewById(R.id.pendingShareListRecyclerView), 1);
        assertEquals("Zenith Mining", text(order.findViewById(R.id.security_name_textview), ""));
        order.findViewById(R.id.security_layout_background).performClick();
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        Button cancel = dialog.findViewById(R.id.dialog_dismiss);
        assertEquals("Cancel order", cancel.getText().toString());
        cancel.performClick();

        await(() -> "CANCELLED".equals(session.user.list("security_orders").get(0).get("status").getAsString()) ? session : null);
        assertEquals(before, WalletRoutes.balance(session.user, "USD"));
        await(() -> pending.getView().findViewById(R.id.pendingOrderParentLayout).getVisibility() == View.GONE ? pending : null);
    }
}
