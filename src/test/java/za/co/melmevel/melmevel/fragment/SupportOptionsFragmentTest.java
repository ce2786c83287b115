/*
 * Tests the support tab's options list. Position 0 opens the messenger, after accepting the
 * out-of-office prompt when it applies. Position 1 starts InfoCardActivity with the guide,
 * position 2 starts ActN and position 3 starts RequestCallbackActivity. The option helper waits
 * for the row's view holder, taps it, idles briefly and returns the next started activity.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.ProfileScreens;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.activity.ActN;
import za.co.melmevel.melmevel.activity.InfoCardActivity;
import za.co.melmevel.melmevel.activity.RequestCallbackActivity;
import za.co.melmevel.melmevel.activity.ScreenRule;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.InfoCard;

@RunWith(RobolectricTestRunner.class)
public class SupportOptionsFragmentTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    private Activity dashboard;

    @Before
    public void openTheSupportTab() {
        dashboard = app.logIn();
        ScreenRule.click(dashboard, R.id.navigation_support);
        WalletsSession.fragment(dashboard, "support");
    }

    /** Taps the support option at {@code position} and returns the screen it starts. */
    private Activity option(int position) {
        RecyclerView options = dashboard.findViewById(R.id.support_options);
        View row = WalletsSession.await(() -> {
            RecyclerView.ViewHolder holder = options.findViewHolderForAdapterPosition(position);
            // At position 3, the tap goes to the support_callback view inside the row rather than
            // to the row itself.
            return holder == null ? null : position == 3 ? holder.itemView.findViewById(R.id.support_callback)
                    : holder.itemView;
        });
        row.performClick();
        WalletsSession.idle(100);
        // Position 0 returns null, because the chat is checked through
        // ProfileScreens.messengerOpened rather than by a started activity.
        return position == 0 ? null : WalletsSession.next(dashboard);
    }

    @Test
    public void theSupportTabOpensTheChatTheGuideTheFaqAndTheCallBack() {
        option(0);
        // Outside office hours, the chat first shows a prompt that must be accepted before the
        // messenger opens.
        if (((BaseActivity) dashboard).isOutOfOffice()) {
            ScreenRule.accept();
        }
        assertTrue(ProfileScreens.messengerOpened());

        InfoCardActivity guide = (InfoCardActivity) option(1);
        assertEquals(dashboard.getString(R.string.support_option_learn),
                ((InfoCard) guide.getIntent().getSerializableExtra("info_card")).getTitle());
        assertTrue(option(2) instanceof ActN);
        assertTrue(option(3) instanceof RequestCallbackActivity);
    }
}
