/*
 * Opens the FAQ from the Help section of the side menu after login. It checks that the list shows
 * one item per FAQ entry the backend holds, and that the first category header reads Wallets.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.ProfileScreens;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class ActNTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    @Test
    public void theFaqListsTheServersCategories() {
        Activity faq = ProfileScreens.open(ProfileScreens.sideMenu(app.logIn(), "Help"), R.id.faq_button);

        RecyclerView list = faq.findViewById(R.id.faq_recyclerview);
        // Waiting for the first holder means the answer has been bound before the items are
        // counted.
        RecyclerView.ViewHolder first = WalletsSession.await(() -> list.findViewHolderForAdapterPosition(0));
        assertEquals(app.backend.list("faq").size(), list.getAdapter().getItemCount());
        assertEquals("Wallets", ((TextView) first.itemView.findViewById(R.id.faq_category_header_text)).getText().toString());
    }
}
