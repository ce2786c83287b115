/*
 * Exercises the wallets tab's transaction lists. One test reads the ZAR list and asks for a
 * statement through the statement form. The other two script the backend's transaction route to
 * fail or to hold its answer, then check how each wallet page's list copes. Pages are found by
 * walking the fragment tree for the WalletTransactionsFragment whose currencyCode matches. Every
 * step waits with WalletsSession.await or idle, since backend answers arrive asynchronously and
 * the looper must run for them to land.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.fragment.WalletTransactionsFragment;

@RunWith(RobolectricTestRunner.class)
public class WalletTransactionsActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /** Wallets tab, the ZAR wallet's transactions (a top-up), then a statement for today asked for by email. */
    @Test
    public void theWalletsTransactionsAreListedAndAStatementIsAskedFor() {
        // The deposit is made before login, so the ZAR wallet already holds one transaction when
        // its list first loads; the count of 1 below relies on it.
        session.deposit("ZAR", "1500.00");
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.navigation_wallets).performClick();
        WalletsSession.tapWhenShown(dashboard, R.id.more_wallet_statements);

        Activity transactions = WalletsSession.next(dashboard);
        RecyclerView list = WalletsSession.await(() -> {
            RecyclerView shown = transactions.findViewById(R.id.wallet_transactions);
            return shown.getChildCount() > 0 ? shown : null;
        });
        assertEquals(1, list.getAdapter().getItemCount());
        String amount = ((TextView) list.getChildAt(0).findViewById(R.id.transaction_amount)).getText().toString();
        // The amount is shown with a thousands separator, so the 1500.00 deposit appears as
        // 1,500.00.
        assertTrue(amount, amount.contains("1,500.00"));

        // The statement form is opened from the transactions screen's options menu item.
        shadowOf(transactions).clickMenuItem(R.id.card_statement);
        Activity statement = WalletsSession.next(transactions);
        pickToday(statement, R.id.start_date);
        pickToday(statement, R.id.end_date);
        Spinner account = statement.findViewById(R.id.wallet_indicator);
        // rows 0 and 1 are the prompt and "all active"; the user's wallets follow, ZAR first
        WalletsSession.await(() -> account.getAdapter() != null && account.getAdapter().getCount() > 2 ? account : null);
        account.setSelection(2);
        WalletsSession.click(statement, R.id.next_wallet);

        JsonObject asked = WalletsSession.await(() -> session.user.list("statements").isEmpty()
                ? null : session.user.list("statements").get(0));
        assertEquals("ZAR", asked.get("ccy").getAsString());
        // Both pickers confirmed today, so the stored request must carry equal start and end
        // dates, whatever today is.
        assertEquals(asked.get("start_date").getAsString(), asked.get("end_date").getAsString());
    }

    /** A failed fetch of one wallet's transactions does not keep the next wallet shown from fetching its own. */
    @Test
    public void anotherWalletsTransactionsAreFetchedAfterAFailedFetch() {
        session.deposit("ZAR", "1500.00");
        session.deposit("USD", "200.00");
        // The one-element array lets the lambda read a flag the test flips later, since captured
        // locals must be effectively final. The route reads it on each request, so flipping it
        // changes only later answers.
        boolean[] down = {true};
        session.backend.route("GET", "/api/transaction/", request -> down[0]
                ? Backend.Reply.error(500, "non_field_errors", "Please try again later.")
                : Backend.Reply.ok(session.user.list("transactions")));
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.navigation_wallets).performClick();
        // This toast text is the wallets tab's acquiring error, which shows that a fetch has
        // failed before the backend is healed.
        WalletsSession.await(() -> ShadowToast.showedToast(dashboard.getString(R.string.wallet_transactions_acquiring_error)) ? dashboard : null);

        down[0] = false;
        // the wallets' pages follow the currencies' order: AUD, GBP, EUR, USD, ZAR
        ((ViewPager2) dashboard.findViewById(R.id.walletViewPager)).setCurrentItem(3, false);
        WalletsSession.await(() -> {
            RecyclerView list = transactionsOf(((FragmentActivity) dashboard).getSupportFragmentManager(), "USD");
            // Success needs a USD list with at least one item, the 200.00 deposit, which shows the
            // earlier failure did not block this page's own fetch.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
    }

    /** A wallet's page does not list another wallet's transactions that come after it is shown. */
    @Test
    public void aWalletsPageDoesNotListAnotherWalletsTransactions() {
        session.deposit("ZAR", "1500.00");
        // the ZAR transactions are answered once the USD page is shown
        CountDownLatch zar = new CountDownLatch(1);
        // zarAsked tells the test that the ZAR request has reached the backend and is now held on
        // the latch. Requests for other currencies get an empty list at once.
        AtomicBoolean zarAsked = new AtomicBoolean();
        session.backend.route("GET", "/api/transaction/", request -> {
            if (!"ZAR".equals(request.query("ccy"))) {
                return Backend.Reply.ok(new ArrayList<>());
            }
            zarAsked.set(true);
            // The ZAR answer waits on the latch for up to 15 seconds, so the handler cannot block
            // indefinitely. It is released only after the USD page is in view.
            zar.await(15, TimeUnit.SECONDS);
            return Backend.Reply.ok(session.user.list("transactions"));
        });
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.navigation_wallets).performClick();
        WalletsSession.await(() -> zarAsked.get() ? zarAsked : null);

        // the wallets' pages follow the currencies' order: AUD, GBP, EUR, USD, ZAR
        ((ViewPager2) dashboard.findViewById(R.id.walletViewPager)).setCurrentItem(3, false);
        FragmentManager fragments = ((FragmentActivity) dashboard).getSupportFragmentManager();
        WalletsSession.await(() -> transactionsOf(fragments, "USD"));
        // The half-second idle lets the USD page settle with its own empty answer before the late
        // ZAR answer is released.
        WalletsSession.idle(500);
        // Releasing the latch now delivers the ZAR transactions while USD is the shown page; the
        // following idle gives that answer time to reach the views.
        zar.countDown();
        WalletsSession.idle(1000);
        // The USD list must still have no adapter: neither its own empty answer nor the late ZAR
        // one may have filled it.
        assertNull(transactionsOf(fragments, "USD").getAdapter());
    }

    /** The transactions list of the wallets tab's page for {@code ccy}. */
    private static RecyclerView transactionsOf(FragmentManager fragments, String ccy) {
        for (Fragment shown : fragments.getFragments()) {
            // A matching page counts only once its view exists; until then the search goes on and
            // may end in null, which await treats as not yet.
            if (shown instanceof WalletTransactionsFragment && ccy.equals(((WalletTransactionsFragment) shown).currencyCode)
                    && shown.getView() != null) {
                return shown.getView().findViewById(R.id.wallet_dashboard_transactions);
            }
            // Pages can sit inside other fragments, so each fragment's child manager is searched
            // depth-first, and the first match wins.
            RecyclerView found = transactionsOf(shown.getChildFragmentManager(), ccy);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the date field's picker and confirms the day it offers (today). */
    private static void pickToday(Activity screen, int field) {
        WalletsSession.click(screen, field);
        // The picker is found by the STATEMENT_PICKER tag in the activity's fragment manager;
        // await retries until the dialog fragment has been added.
        DialogFragment picker = WalletsSession.await(() -> (DialogFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag("STATEMENT_PICKER"));
        // The fragment's dialog and its confirm button may exist only after the fragment is added,
        // so they get their own wait. Confirming without touching the calendar keeps the offered
        // day.
        WalletsSession.<View>await(() -> picker.getDialog() == null ? null
                : picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button)).performClick();
        // A short idle lets the picked date reach the field before the next picker is opened.
        WalletsSession.idle(100);
    }
}
