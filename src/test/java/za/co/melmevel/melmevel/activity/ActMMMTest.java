/*
 * Opens the cards list through a cards session that is stopped after each test, and checks two
 * cases. With a ZAR card labelled Groceries and a USD card labelled Travel, only Groceries is
 * listed in the first group of the virtual card list. With no cards, the empty state shows and the
 * list layout is hidden.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.domain.VirtualCard;

/** The cards list: a wallet's physical and virtual cards, reached from the home view. */
@RunWith(RobolectricTestRunner.class)
public class ActMMMTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        // Called after every test because the session field is not registered as a JUnit rule.
        session.stop();
    }

    @Test
    public void aWalletsVirtualCardsAreListedAndOthersLeftOut() {
        session.card("Groceries", "ZAR", "120.00");
        session.card("Travel", "USD", "0");

        Activity cards = session.openCards();

        // The adapter is set once the cards arrive, so the wait returns the list only after it has
        // one.
        ExpandableListView virtual = WalletsSession.await(() -> {
            ExpandableListView list = cards.findViewById(R.id.virtual_card_expandable_listview);
            return list.getExpandableListAdapter() != null ? list : null;
        });
        assertEquals(1, virtual.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Groceries", ((VirtualCard) virtual.getExpandableListAdapter().getChild(0, 0)).getLabel());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.card_list_layout).getVisibility());
    }

    @Test
    public void aWalletWithoutCardsShowsTheEmptyState() {
        Activity cards = session.openCards();

        View empty = cards.findViewById(R.id.card_empty_states_layout);
        // The wait is on the empty layout turning visible rather than on a fixed delay, so the
        // list layout is checked only after loading ends.
        WalletsSession.await(() -> empty.getVisibility() == View.VISIBLE ? empty : null);
        assertEquals(View.GONE, cards.findViewById(R.id.card_list_layout).getVisibility());
    }
}
