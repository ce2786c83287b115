package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.InvestSession.row;
import static za.co.melmevel.melmevel.WalletsSession.fragment;
import static za.co.melmevel.melmevel.WalletsSession.next;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.fragment.WebTraderInfoFragment;

@RunWith(RobolectricTestRunner.class)
public class WebTraderActivityTest {

    private InvestSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void theMoreMenusWebTraderRowShowsTheWebTraderInfoWhoseLinkOpensTheWebTrader() {
        session = new InvestSession(false);
        Activity dashboard = session.session.logIn();
        dashboard.findViewById(R.id.navigation_more).performClick();
        Fragment more = fragment(dashboard, "more");
        row((RecyclerView) more.getView().findViewById(R.id.more_options), 1).performClick();

        Activity webTrader = next(dashboard);
        WebTraderInfoFragment info = WalletsSession.await(() -> (WebTraderInfoFragment)
                ((WebTraderActivity) webTrader).getSupportFragmentManager().findFragmentById(R.id.screen_content));
        info.getView().findViewById(R.id.web_trader_info).performClick();
        Intent link = shadowOf(webTrader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(webTrader.getString(R.string.web_trader_url), link.getDataString());
    }
}
