/*
 * Checks that the home view's info-card pager shows the cards the backend serves and leaves out a
 * null entry in that list. The test logs in through the WalletsSession rule and switches to the
 * "global_view" fragment. It then waits for the pager's adapter and first page, and checks the
 * page count, the first card's title and button, and the indicator.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class FragInfoCardsTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    @Test
    public void theHomeViewShowsTheInfoCardsInTheirOrder() {
        // a null card in the list is left out
        app.backend.list("info_cards").add(null);
        Activity dashboard = app.logIn();
        WalletsSession.fragment(dashboard, "global_view");
        ViewPager pager = dashboard.findViewById(R.id.infocards_viewpager);
        WalletsSession.await(() -> pager.getAdapter());
        // await hands back what the supplier returned, so first is the pager's first child once
        // one exists.
        View first = WalletsSession.await(() -> pager.getChildCount() > 0 ? pager.getChildAt(0) : null);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Global view", ((TextView) first.findViewById(R.id.cardview_info_feature_bold_textview))
                .getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.cardview_info_find_out_more_button).getVisibility());
        // The indicator is expected to hold one child per page, matching the adapter count of 2
        // checked above.
        assertEquals(2, ((android.view.ViewGroup) dashboard.findViewById(R.id.infocards_viewpager_indicator))
                .getChildCount());
    }
}
