package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.bigbangbutton.editcodeview.EditCodeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** Setting a virtual card's 3D Secure code; a code not repeated exactly is not sent. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardSetCodeFragmentTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    private Activity openSetCode() {
        session.card("Groceries", "ZAR", "0");
        Activity card = session.openCard(session.openCards(), "Groceries", false);
        card.findViewById(R.id.card_detail_change_pin).performClick();
        Activity setCode = CardsSession.next(card);
        WalletsSession.fragment((FragmentActivity) setCode, "virtualcardsetcode");
        return setCode;
    }

    @Test
    public void theCodeIsSet() {
        Activity setCode = openSetCode();
        CardsSession.type(setCode.findViewById(R.id.pin_3d_virtual_card_change), "48213");
        CardsSession.type(setCode.findViewById(R.id.confirm_3d_pin_change), "48213");
        setCode.findViewById(R.id.virtual_card_action_button).performClick();

        CardsSession.dialog();
        assertEquals("48213", WalletsSession.await(() -> session.stored("Groceries").get("code_3ds")).getAsString());
    }

    @Test
    public void aMismatchedCodeClearsTheBoxesAndIsNotSent() {
        Activity setCode = openSetCode();
        EditCodeView code = setCode.findViewById(R.id.pin_3d_virtual_card_change);
        EditCodeView confirm = setCode.findViewById(R.id.confirm_3d_pin_change);
        CardsSession.type(code, "48213");
        CardsSession.type(confirm, "48231");
        setCode.findViewById(R.id.virtual_card_action_button).performClick();
        WalletsSession.idle(500);

        assertEquals(0, code.getCodeLength());
        assertEquals(0, confirm.getCodeLength());
        assertFalse(session.stored("Groceries").has("code_3ds"));
    }
}
