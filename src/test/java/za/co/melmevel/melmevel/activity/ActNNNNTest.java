/*
 * Covers the investment transactions screen opened from the portfolio graph, and the statement
 * form reached from it. pick and statementForm fill in the form's date range through the date
 * dialogs. statementRequest waits for the first statement request the backend records for the
 * user. The tests check three things: a filled buy order is listed, a search on an empty list
 * shows no rows, and the statement request carries the report kind and the form's currency, which
 * is USD when the spinner is left alone.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.InvestSession.row;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.idle;
import static za.co.melmevel.melmevel.WalletsSession.next;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.fragment.PortfolioGraphFragment;

@RunWith(RobolectricTestRunner.class)
public class ActNNNNTest {

    @Rule
    public final InvestSession session = new InvestSession();

    /** Picks {@code daysAgo} in the date dialog the field opens. */
    private static void pick(Activity screen, int field, int daysAgo) {
        screen.findViewById(field).performClick();
        // The latest dialog after the click is taken as the date picker, and the cast fails if the
        // field opened anything else.
        DatePickerDialog picker = (DatePickerDialog) await(ShadowDialog::getLatestDialog);
        Calendar day = Calendar.getInstance();
        // Counted back from the device clock, e.g. daysAgo 30 on the 31st gives the 1st of that
        // month. Calendar rolls the month and year over as needed.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets the form take in the picked date before the next step reads it.
        idle(50);
    }

    /** Opens the statement form from the transactions screen, with the last 30 days picked. */
    private static Activity statementForm(Activity transactions) {
        transactions.findViewById(R.id.generate_statements_button).performClick();
        Activity statements = next(transactions);
        pick(statements, R.id.start_date, 30);
        // Picking 30 days ago to 1 day ago keeps the end after the start and before today.
        pick(statements, R.id.end_date, 1);
        return statements;
    }

    /** The first statement request the stand-in kept. */
    private JsonObject statementRequest() {
        // null keeps the wait going until the first request is recorded. The emptiness check comes
        // first, so an empty list never reaches get(0).
        return await(() -> session.user.list("statement_requests").isEmpty() ? null
                : session.user.list("statement_requests").get(0));
    }

    @Test
    public void theTransactionsListTheFilledOrdersAndAStatementCanBeRequestedForTheirCurrency() {
        session.openAccount();
        // One filled buy of 3 ACME is placed before the graph opens, so the transactions screen
        // has a row to list.
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");
        PortfolioGraphFragment graph = session.openPortfolioGraph();

        graph.getView().findViewById(R.id.investment_transaction_button).performClick();
        Activity transactions = next(graph.getActivity());
        RecyclerView list = transactions.findViewById(R.id.investment_transactions_recyclerview);
        // The row text is built from the order side and the instrument's full name, not from its
        // symbol.
        assertEquals("Buy: Acme Industries", text(row(list, 0).findViewById(R.id.transaction_description), ""));

        Activity statements = statementForm(transactions);
        ((CheckBox) statements.findViewById(R.id.investment_portfolio_checkbox)).setChecked(true);
        // With the portfolio box ticked, the request is expected to be a portfolio report.
        statements.findViewById(R.id.generate_statements_button).performClick();

        JsonObject request = statementRequest();
        assertEquals("portfolio-report", request.get("report").getAsString());
        // USD is the currency when the spinner is left as the form opened it.
        assertEquals("USD", request.get("ccy").getAsString());
        // the progress dialog shows until the answer brings the confirmation
        View dismiss = await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss));
        assertEquals("OK", text(dismiss, ""));
    }

    /** With no transactions yet, a search finds nothing and the screen stays. */
    @Test
    public void aSearchOnAnEmptyTransactionsListShowsNoRows() {
        session.openAccount();
        PortfolioGraphFragment graph = session.openPortfolioGraph();
        graph.getView().findViewById(R.id.investment_transaction_button).performClick();
        Activity transactions = next(graph.getActivity());
        View progress = transactions.findViewById(R.id.progressBarLayout);
        // The search runs only after loading ends, so an empty result comes from the filter and
        // not from a list still loading.
        await(() -> progress.getVisibility() == View.GONE ? progress : null);

        ((EditText) transactions.findViewById(R.id.searchView)).setText("Acme");

        // getChildCount counts the rows bound on screen, which is zero when the adapter has
        // nothing to show.
        assertEquals(0, ((RecyclerView) transactions.findViewById(R.id.investment_transactions_recyclerview)).getChildCount());
    }

    /** The statement goes out in the currency picked on its form. */
    @Test
    public void aStatementIsRequestedInTheCurrencyPickedOnItsForm() {
        session.openAccount();
        // A second account in GBP gives the form's currency spinner a choice beyond the first
        // account.
        InvestRoutes.openAccount(session.user, "GBP", "ACTIVE");
        PortfolioGraphFragment graph = session.openPortfolioGraph();
        graph.getView().findViewById(R.id.investment_transaction_button).performClick();
        Activity statements = statementForm(next(graph.getActivity()));
        Spinner currency = statements.findViewById(R.id.sell_currency_spinner);
        // Spinner items are LabelIndex values matched by label. If no GBP entry exists, the
        // selection stays as it was and the final check fails.
        for (int i = 0; i < currency.getCount(); i++) {
            if ("GBP".equals(((LabelIndex) currency.getItemAtPosition(i)).getLabel())) {
                currency.setSelection(i);
            }
        }
        // The idle lets the selection take effect before the request is sent.
        idle(50);
        statements.findViewById(R.id.generate_statements_button).performClick();

        assertEquals("GBP", statementRequest().get("ccy").getAsString());
    }
}
