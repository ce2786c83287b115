/*
 * Goes from the More tab's first option to the offshore account request form and checks that the
 * form is filled in from the profile. It then picks the dialling code from the country list and
 * sends the request. The test waits on the form fragment's countries field before tapping the
 * phone code. Finally it reads the first request recorded for the user to check the last name, the
 * session's email and the phone number.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class ActZTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /**
     * More tab, offshore account: the request form, filled in from the profile, with the dialling code picked from
     * the country list, asks the bank for an account.
     */
    @Test
    public void anOffshoreAccountIsAskedForWithTheProfilesDetails() {
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.navigation_more).performClick();
        WalletsSession.await(() -> {
            RecyclerView options = dashboard.findViewById(R.id.more_options);
            // The options list may not be inflated yet, so null is returned until both the list
            // and its first holder exist.
            return options == null ? null : options.findViewHolderForAdapterPosition(0);
        }).itemView.performClick();

        Activity offshore = WalletsSession.next(dashboard);
        WalletsSession.tapWhenShown(offshore, R.id.offshore_account_info_continue);
        TextView firstName = WalletsSession.await(() -> offshore.findViewById(R.id.offshore_account_request_first_name));
        // The first name shown comes from the profile, since nothing has been typed yet.
        assertEquals("Thandi", WalletsSession.text(firstName, ""));
        // the picker lists the countries the form keeps from their answer: the tap waits for it, as a person does
        WalletsSession.field(((FragmentActivity) offshore).getSupportFragmentManager().findFragmentById(R.id.screen_content),
                "countries");
        WalletsSession.click(offshore, R.id.phone_code_layout);
        Activity countries = WalletsSession.next(offshore);
        WalletsSession.row(countries, R.id.country_recycler_view, R.id.country_search_display_text, "South Africa")
                .findViewById(R.id.country_search_display_text).performClick();
        // back returns to the form, which then carries the picked country's dialling code.
        WalletsSession.back(countries, offshore);
        WalletsSession.type(offshore, R.id.phone_editttext, "821234567");
        WalletsSession.click(offshore, R.id.request_account);

        JsonObject asked = WalletsSession.await(() -> session.user.list("iom_account_requests").isEmpty()
                ? null : session.user.list("iom_account_requests").get(0));
        assertEquals("Mokoena", asked.get("last_name").getAsString());
        assertEquals(WalletsSession.EMAIL, asked.get("email").getAsString());
        // The dialling code and the typed number are joined with no leading zero, e.g. +27 and
        // 821234567 give +27821234567.
        assertEquals("+27821234567", asked.get("phone_number").getAsString());
    }
}
