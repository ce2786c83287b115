/*
 * Tests the call-back request form, opened from the Help side menu's callback button before each
 * test. A rotation while the reasons sheet is up leaves no sheet behind. Choosing the reason at
 * position 1 and filling in the fields stores one request with reason CARD and the number prefixed
 * by +27. Without a reason, nothing is stored and the reason marker is shown. openTheReasons waits
 * until the form's reasons have loaded before tapping the reason field.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import za.co.melmevel.melmevel.ProfileScreens;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.activity.ScreenRule;

@RunWith(RobolectricTestRunner.class)
public class RequestCallbackFragmentTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    private Activity callBack;

    @Before
    public void openTheCallBack() {
        callBack = ProfileScreens.open(ProfileScreens.sideMenu(app.logIn(), "Help"), R.id.support_callback_button);
    }

    /** A rotation while the reasons are up closes them: rebuilt, the sheet would have lost its list. */
    @Test
    public void aRotationClosesTheReasons() {
        openTheReasons();
        // The sheet is awaited before recreating, so that the null check after rotation proves the
        // sheet was removed rather than never shown.
        WalletsSession.fragment(callBack, "reasons_bottomsheet");

        AppCompatActivity rotated = ScreenRule.recreate((AppCompatActivity) callBack);
        assertNull(rotated.getSupportFragmentManager().findFragmentByTag("reasons_bottomsheet"));
    }

    private List<JsonObject> requests() {
        // The user's stored list is read afresh on each call, so repeated checks see requests
        // added since.
        return app.user.list("call_back_requests");
    }

    @Test
    public void aCallBackIsRequestedForTheChosenReason() {
        openTheReasons();
        CountrySelectorSheet<?> reasons = (CountrySelectorSheet<?>) WalletsSession.await(() ->
                ((AppCompatActivity) callBack).getSupportFragmentManager().findFragmentByTag("reasons_bottomsheet"));
        // The row at position 1 is the one whose stored reason is expected to be CARD.
        RecyclerView.ViewHolder card = WalletsSession.await(() -> reasons.countriesView.findViewHolderForAdapterPosition(1));
        card.itemView.performClick();
        type(callBack, R.id.phone_editttext, "712345678");
        type(callBack, R.id.nature_edittext, "My card was declined");
        click(callBack, R.id.request_callback);

        ScreenRule.await(() -> !requests().isEmpty());
        // After the wait, the size check also catches a request sent more than once.
        assertEquals(1, requests().size());
        assertEquals("CARD", requests().get(0).get("reason").getAsString());
        // The typed 712345678 is expected to be stored as "+27 712345678", with the prefix and a
        // space.
        assertEquals("+27 712345678", requests().get(0).get("phone_number").getAsString());
    }

    @Test
    public void withoutAReasonNothingIsSentAndTheReasonIsAskedFor() {
        WalletsSession.idle(500);
        type(callBack, R.id.phone_editttext, "712345678");
        type(callBack, R.id.nature_edittext, "My card was declined");
        click(callBack, R.id.request_callback);

        assertEquals(View.VISIBLE, callBack.findViewById(R.id.id_reason_imageview).getVisibility());
        // The absence of a request cannot be awaited, so a fixed idle gives any request time to
        // arrive before the empty check.
        WalletsSession.idle(500);
        assertTrue(requests().isEmpty());
    }

    /** Taps the reason field once the server's reasons have come (the field opens them only then). */
    private void openTheReasons() {
        WalletsSession.await(() -> {
            for (androidx.fragment.app.Fragment shown : ((AppCompatActivity) callBack).getSupportFragmentManager().getFragments()) {
                if (shown instanceof RequestCallbackFragment && ((RequestCallbackFragment) shown).choices != null) {
                    return shown;
                }
            }
            return null;
        });
        click(callBack, R.id.reason_edittext);
    }
}
