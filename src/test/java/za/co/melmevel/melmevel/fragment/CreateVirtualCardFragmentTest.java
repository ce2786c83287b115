/*
 * Drives the virtual-card create form from the cards list through CardsSession, which owns the
 * backend and is stopped after each test. The create helper opens the form, waits for its
 * fragment, fills in the label and number, and taps create. The tests then read what the backend
 * stored under the card's label. One test follows a valid card back into the refreshed list; the
 * other checks that a short number is flagged on its field and no card is stored.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.domain.VirtualCard;

/** Creating a virtual card on a wallet from its cards list. */
@RunWith(RobolectricTestRunner.class)
public class CreateVirtualCardFragmentTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void aNewCardIsCreatedOnTheWalletAndListed() {
        Activity cards = session.openCards();
        Activity create = create(cards, "Online shopping", "821234567");

        // The result dialog is dismissed before the checks; create.isFinishing below then shows
        // that the form closes.
        CardsSession.answer(create, R.id.dialog_dismiss);
        JsonObject card = session.stored("Online shopping");
        assertNotNull(card);
        // No wallet was switched to, so the card is created on the ZAR wallet the list opened on.
        assertEquals("ZAR", card.get("ccy").getAsString());
        // The number typed without a country prefix is stored with +27 in front, so 821234567
        // becomes +27821234567.
        assertEquals("+27821234567", card.get("contact_number").getAsString());
        assertTrue(create.isFinishing());

        // After returning to the list, await retries until the first group of the expandable list
        // holds exactly one card.
        CardsSession.back(cards);
        ExpandableListView virtual = WalletsSession.await(() -> {
            ExpandableListView list = cards.findViewById(R.id.virtual_card_expandable_listview);
            return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(0) == 1 ? list : null;
        });
        assertEquals("Online shopping", ((VirtualCard) virtual.getExpandableListAdapter().getChild(0, 0)).getLabel());
    }

    @Test
    public void aTooShortNumberIsMarkedAndNoCardIsCreated() {
        Activity create = create(session.openCards(), "Online shopping", "8212");
        // A short idle gives any request time to reach the backend, so the null stored card below
        // shows that none was made.
        WalletsSession.idle(300);

        assertNotNull(((EditText) create.findViewById(R.id.phone_editttext)).getError());
        assertNull(session.stored("Online shopping"));
    }

    /** Opens the create form from the cards list, fills it in and taps create. */
    private static Activity create(Activity cards, String label, String number) {
        cards.findViewById(R.id.add_card_floating_action_button_create_virtual_card).performClick();
        Activity create = CardsSession.next(cards);
        // Waits for the fragment tagged virtualcardadd, so its fields exist before they are filled
        // in.
        WalletsSession.fragment((androidx.fragment.app.FragmentActivity) create, "virtualcardadd");
        ((EditText) create.findViewById(R.id.virtual_card_add_description)).setText(label);
        ((EditText) create.findViewById(R.id.phone_editttext)).setText(number);
        create.findViewById(R.id.virtual_card_create_button).performClick();
        return create;
    }
}
