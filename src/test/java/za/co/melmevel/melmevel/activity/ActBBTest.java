/*
 * Tests linking a physical card through the link screen opened from the cards list, with one
 * CardsSession per test that is stopped after each test. The number is typed in four groups of
 * four and stored as one sixteen-digit string, and the PIN is entered twice. One link creates one
 * card record per currency, in the order USD, GBP, EUR and AUD. The top-up offered afterwards
 * opens the linked card in the currency picked from the sheet.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bigbangbutton.editcodeview.EditCodeView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.fragment.CurrencyCardsFragment;

/** Linking a physical forex card: its number, a name and a PIN entered twice; then a top-up of it. */
@RunWith(RobolectricTestRunner.class)
public class ActBBTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void aForexCardIsLinkedInEachForexCurrencyAndOneIsToppedUp() {
        Activity cards = session.openCards();
        cards.findViewById(R.id.link_card_floating_action_button).performClick();
        Activity link = CardsSession.next(cards);

        CardsSession.type(link.findViewById(R.id.link_physical_card_card_number), "5244");
        CardsSession.type(link.findViewById(R.id.link_physical_card_card_number_02), "9112");
        CardsSession.type(link.findViewById(R.id.link_physical_card_card_number_03), "3456");
        CardsSession.type(link.findViewById(R.id.link_physical_card_card_number_04), "7890");
        ((EditText) link.findViewById(R.id.link_physical_card_card_label)).setText("Holiday");
        CardsSession.type((EditCodeView) link.findViewById(R.id.link_physical_card_card_pin), "13579");
        CardsSession.type((EditCodeView) link.findViewById(R.id.link_physical_card_card_confirmation_pin), "13579");
        link.findViewById(R.id.physical_card_link_button).performClick();

        // The confirmation dialog must be accepted before the cards are read from the user.
        CardsSession.answer(link, R.id.dialog_accept);
        List<String> currencies = new ArrayList<>();
        // Every card must carry the same label, physical flag and joined number; only the currency
        // differs, and its order is checked.
        for (JsonObject card : session.user.list("cards")) {
            assertEquals("Holiday", card.get("label").getAsString());
            assertTrue(card.get("is_physical").getAsBoolean());
            assertEquals("5244911234567890", card.get("cardNumber").getAsString());
            currencies.add(card.get("ccy").getAsString());
        }
        assertEquals(List.of("USD", "GBP", "EUR", "AUD"), currencies);

        // the top-up offered next: the currency sheet, then the top-up of the linked card in that currency
        DialogFragment sheet = WalletsSession.await(() -> {
            for (Fragment f : ((FragmentActivity) link).getSupportFragmentManager().getFragments()) {
                if (f instanceof CurrencyCardsFragment && ((DialogFragment) f).getDialog() != null) {
                    return (DialogFragment) f;
                }
            }
            return null;
        });
        // Picking GBP starts the top-up activity; its virtualcardtopup fragment is awaited before
        // the model's card is read.
        sheet.getDialog().findViewById(R.id.dashboard_sheet_gbp_currency_button).performClick();
        FragmentActivity topUp = (FragmentActivity) CardsSession.next(link);
        WalletsSession.fragment(topUp, "virtualcardtopup");
        VirtualCard card = ((VirtualCardActivity) topUp).model.getTransactionalCard();
        assertEquals("Holiday", card.getLabel());
        assertEquals("GBP", card.getCurrency());
    }

    @Test
    public void aCardNumberPutRightAfterItWasTypedIsTheOneLinked() {
        Activity cards = session.openCards();
        cards.findViewById(R.id.link_card_floating_action_button).performClick();
        Activity link = CardsSession.next(cards);
        EditCodeView third = link.findViewById(R.id.link_physical_card_card_number_03);

        CardsSession.type(link.findViewById(R.id.link_physical_card_card_number), "5244");
        CardsSession.type(link.findViewById(R.id.link_physical_card_card_number_02), "9112");
        CardsSession.type(third, "3465");
        CardsSession.type(link.findViewById(R.id.link_physical_card_card_number_04), "7890");
        // the slip in the third group is put right once all four are typed
        third.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        third.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        CardsSession.type(third, "56");
        ((EditText) link.findViewById(R.id.link_physical_card_card_label)).setText("Holiday");
        CardsSession.type((EditCodeView) link.findViewById(R.id.link_physical_card_card_pin), "13579");
        CardsSession.type((EditCodeView) link.findViewById(R.id.link_physical_card_card_confirmation_pin), "13579");
        link.findViewById(R.id.physical_card_link_button).performClick();

        // Yields the first card once any exists; null keeps await retrying.
        JsonObject card = WalletsSession.await(() -> session.user.list("cards").isEmpty() ? null : session.user.list("cards").get(0));
        assertEquals("5244911234567890", card.get("cardNumber").getAsString());
    }
}
