/*
 * Reaches tax residency capture the way a buyer with no residency on record does, then tests
 * saving a residency. residencyForm opens an investment account, empties the user's tax_info and
 * places an order so that a position exists. It then opens that position's detail, taps buy, steps
 * past the intro, answers both questions no, and picks the first country from the country search,
 * handing its result back by hand. tap presses a dialog button by its label.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.idle;
import static za.co.melmevel.melmevel.activity.ScreenRule.shown;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.InvestRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** Tax residency capture, as the share screen opens it before a first purchase. */
@RunWith(RobolectricTestRunner.class)
public class TaxCaptureActivityTest {
    @Rule
    public InvestSession app = new InvestSession();

    /**
     * The share screen's buy, for a user with no tax residency on record, opens the tax capture: the residency form
     * after the intro, the two US questions answered no, and a country picked.
     */
    private TaxCaptureActivity residencyForm(Backend.User user) {
        app.openAccount();
        // An empty tax_info is what makes buy open the tax capture instead of the purchase.
        user.list("tax_info").clear();
        // The order gives the investments list a first position to open.
        InvestRoutes.order(app.backend, user, "ACME", "BUY", "1");
        Activity detail = InvestmentSecurityDetailActivityTest.openFirstPosition(app.openInvestments());
        WalletsSession.text(detail.findViewById(R.id.security_name_textview), "");
        click(detail, R.id.buy_button_detail_view);
        TaxCaptureActivity tax = (TaxCaptureActivity) WalletsSession.next(detail);
        click(tax, R.id.tax_capture_intro_next_button);
        // The questions are answered only after the progress layout has gone, since they are not
        // usable before the form loads.
        await(() -> !shown(tax, R.id.progressLayout));
        click(tax, R.id.taxIndicatorNo);
        click(tax, R.id.usTaxResidenceNo);
        // the country picker opens once the countries have come (a tap before them does nothing)
        WalletsSession.field(tax.getSupportFragmentManager().findFragmentById(R.id.taxCaptureFrameLayout), "countriesLoaded");
        click(tax, R.id.selectCountryDropdownBtn);
        CountrySearchActivity countries = follow(tax, CountrySearchActivity.class);
        RecyclerView list = countries.findViewById(R.id.country_recycler_view);
        // Countries arrive asynchronously, so the first row is tapped only once any row exists.
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.country_search_display_text).performClick();
        idle();
        // receiveResult matches the country screen's start intent to the request the tax screen
        // made, and delivers the picked country with its result code.
        shadowOf(tax).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        // Lets the tax screen show the chosen country before the caller reads it.
        idle();
        return tax;
    }

    /** Taps the dialog button of that text (the tax screens' positive and negative buttons). */
    private static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the accept and dismiss buttons are checked, and the first one whose text matches is
        // clicked.
        for (int id : new int[]{R.id.dialog_accept, R.id.dialog_dismiss}) {
            android.widget.TextView button = dialog.findViewById(id);
            if (button != null && text.contentEquals(button.getText())) {
                button.performClick();
                idle();
                return;
            }
        }
        // Fails the test when neither button carries that text, for example when no dialog of the
        // expected kind is up.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void aResidencyWithItsTaxNumberIsSavedAndListed() {
        Backend.User user = app.user;
        TaxCaptureActivity tax = residencyForm(user);
        // The country code shown after the pick is the value the backend should store.
        String country = ((android.widget.TextView) tax.findViewById(R.id.selectedCountryCode)).getText().toString();
        type(tax, R.id.taxNumber, "0123456789");
        click(tax, R.id.tax_capture_next_button);
        // Answers the dialog that appears after next with "Add New", which sends the residency.
        tap("Add New");

        // Exactly one entry must reach tax_info, and its fields must match the form.
        await(() -> user.list("tax_info").size() == 1);
        assertEquals(country, user.list("tax_info").get(0).get("country").getAsString());
        assertEquals("0123456789", user.list("tax_info").get(0).get("tax_number").getAsString());
        RecyclerView saved = tax.findViewById(R.id.completedTaxFormRecyclerView);
        // The saved residency must also appear as one row in the completed list.
        await(() -> saved.getChildCount() == 1);
    }

    @Test
    public void aResidencyWithoutATaxNumberIsNotSent() {
        Backend.User user = app.user;
        TaxCaptureActivity tax = residencyForm(user);
        click(tax, R.id.tax_capture_next_button);

        // A missing tax number shows the error and sends nothing, so tax_info stays empty.
        assertTrue(shown(tax, R.id.taxNumberError));
        assertTrue(user.list("tax_info").isEmpty());
    }
}
