package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.ProfileSession.tap;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import za.co.melmevel.melmevel.ProfileSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class FragIITest {
    @Rule
    public ProfileSession app = new ProfileSession();

    private Activity callBack;

    @Before
    public void openTheCallBack() {
        callBack = app.open(app.sideMenu(app.logIn(), "Help"), R.id.support_callback_button);
    }

    private void type(int id, String text) {
        ((TextView) callBack.findViewById(id)).setText(text);
    }

    private List<JsonObject> requests() {
        return app.user.list("call_back_requests");
    }

    @Test
    public void aCallBackIsRequestedForTheChosenReason() {
        tap(callBack, R.id.reason_edittext);
        CountrySelectorSheet<?> reasons = (CountrySelectorSheet<?>) WalletsSession.await(() ->
                ((AppCompatActivity) callBack).getSupportFragmentManager().findFragmentByTag("reasons_bottomsheet"));
        RecyclerView.ViewHolder card = WalletsSession.await(() -> reasons.countriesView.findViewHolderForAdapterPosition(1));
        card.itemView.performClick();
        type(R.id.phone_editttext, "712345678");
        type(R.id.nature_edittext, "My card was declined");
        tap(callBack, R.id.request_callback);

        ProfileSession.dialog();
        assertEquals(1, requests().size());
        assertEquals("CARD", requests().get(0).get("reason").getAsString());
        assertEquals("+27 712345678", requests().get(0).get("phone_number").getAsString());
    }

    @Test
    public void withoutAReasonNothingIsSentAndTheReasonIsAskedFor() {
        WalletsSession.idle(500);
        type(R.id.phone_editttext, "712345678");
        type(R.id.nature_edittext, "My card was declined");
        tap(callBack, R.id.request_callback);

        assertEquals(View.VISIBLE, callBack.findViewById(R.id.id_reason_imageview).getVisibility());
        WalletsSession.idle(500);
        assertTrue(requests().isEmpty());
    }
}
