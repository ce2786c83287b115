/*
 * Covers linking a bank account after sign-up. Each test signs a user up with account 0123456789,
 * logs in through the bank login screen with logIn, and continues on the account list. Linking
 * goes through ActAA and the one-time password that the backend records for the user, while
 * unlinking goes through a ConfirmDialogFragment tagged "info". Tests prepare state by writing
 * "linked_account" straight into the backend user before login, and read it back afterwards to see
 * what the screens sent.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;
import static za.co.melmevel.melmevel.activity.SignUpScreens.dialogMessage;
import static za.co.melmevel.melmevel.activity.SignUpScreens.next;
import static za.co.melmevel.melmevel.activity.SignUpScreens.open;
import static za.co.melmevel.melmevel.activity.SignUpScreens.signUpWithAccount;
import static za.co.melmevel.melmevel.activity.SignUpScreens.tapRow;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.ConfirmDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class StandardBankLoginActivityTest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();

    @Test
    public void theBankLoginThenAnAccountAndItsOneTimePasswordLinkTheAccount() {
        signUpWithAccount("kagiso@example.com", "0123456789");
        StandardBankLoginActivity bankLogin = logIn("kagiso@example.com", "Abcdef1!");

        SelectAccountActivity select = next(bankLogin, SelectAccountActivity.class);
        // The list's next button stays hidden until the accounts have loaded, so tapping a row
        // before then could find no matching row.
        await(() -> select.findViewById(R.id.select_account_next).getVisibility() == View.VISIBLE);
        // Picks the row whose account number view shows 0123456789.
        tapRow(select.findViewById(R.id.select_account_list), R.id.account_item_account_number, "0123456789");
        click(select, R.id.select_account_next);

        ActAA otp = next(select, ActAA.class);
        Backend.User user = app.backend.findUser("kagiso@example.com");
        // The backend records the password it sent under link_otp; the test polls for it because
        // the request runs asynchronously.
        await(() -> user.get("link_otp") != null);
        // Only the part between the first and second colons is typed; for a stored value "a:b", it
        // types "b".
        type(otp, R.id.one_time_password, user.<String>get("link_otp").split(":")[1]);
        click(otp, R.id.one_time_password_action_button);

        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(otp).getComponent().getClassName());
        assertEquals("0123456789", ((JsonObject) user.get("linked_account")).get("account_number").getAsString());
        // Checks that the app's own model records the linked account too, not just the backend.
        assertEquals("0123456789", otp.model.getMostRecentLinkedAccount().getAccountNumber());
    }

    @Test
    public void theLinkedAccountIsUnlinkedWhenChosenAgain() {
        SelectAccountActivity select = accountsWithTheFirstLinked("thabo@example.com");
        Backend.User user = app.backend.findUser("thabo@example.com");
        Button next = select.findViewById(R.id.select_account_next);
        // With the chosen account already linked, the button reads unlink instead of next.
        assertEquals(select.getString(R.string.unlink), next.getText().toString());

        click(select, R.id.select_account_next);
        // The unlink question is the fragment tagged "info", and its positive button confirms the
        // unlink.
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) select.getSupportFragmentManager().findFragmentByTag("info");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The label returns to next once the unlink reply has been handled, and by then the
        // backend has cleared the link.
        await(() -> select.getString(R.string.next).equals(next.getText().toString()));
        assertNull(user.get("linked_account"));
    }

    /** A rotation while the unlink question is up closes it: rebuilt, it would have lost its message and its answer. */
    @Test
    public void aRotationClosesTheUnlinkQuestion() {
        SelectAccountActivity select = accountsWithTheFirstLinked("sipho@example.com");
        click(select, R.id.select_account_next);

        // recreate rebuilds the activity as a rotation would, and the question must not come back
        // in the new instance.
        assertNull(ScreenRule.recreate(select).getSupportFragmentManager().findFragmentByTag("info"));
    }

    @Test
    public void anotherAccountThanTheLinkedOneReplacesIt() {
        signUpWithAccount("naledi@example.com", "0123456789");
        Backend.User user = app.backend.findUser("naledi@example.com");
        JsonObject earlier = new JsonObject();
        earlier.addProperty("account_number", "5555555555");
        // Pre-links a different account, 5555555555, so that the chosen 0123456789 does not match
        // the existing link.
        user.put("linked_account", earlier);
        SelectAccountActivity select = next(logIn("naledi@example.com", "Abcdef1!"), SelectAccountActivity.class);
        await(() -> select.findViewById(R.id.select_account_next).getVisibility() == View.VISIBLE);
        tapRow(select.findViewById(R.id.select_account_list), R.id.account_item_account_number, "0123456789");
        click(select, R.id.select_account_next);

        next(select, ActAA.class);
        // Reaching ActAA is enough for the earlier link to be gone, before the new account's
        // password has been confirmed.
        assertNull(user.get("linked_account"));
    }

    @Test
    public void wrongBankLoginDetailsAreRefused() {
        signUpWithAccount("lerato@example.com", "0987654321");
        StandardBankLoginActivity bankLogin = logIn("lerato@example.com", "wrong");

        // The refusal arrives asynchronously as a dialog, so its message is polled.
        await(() -> "The bank login details are not valid.".equals(dialogMessage()));
        // No screen was started, so the user stays on the bank login.
        assertNull(shadowOf(bankLogin).getNextStartedActivity());
    }

    /**
     * Signs {@code email} up with account 0123456789, linked on an earlier visit, logs in to the bank and returns the
     * account list once its button is shown.
     */
    private SelectAccountActivity accountsWithTheFirstLinked(String email) {
        signUpWithAccount(email, "0123456789");
        Backend.User user = app.backend.findUser(email);
        // Copies the user's first bank account into linked_account before login, so the list opens
        // with that account already linked.
        user.put("linked_account", user.list("bank_accounts").get(0));
        SelectAccountActivity select = next(logIn(email, "Abcdef1!"), SelectAccountActivity.class);
        await(() -> select.findViewById(R.id.select_account_next).getVisibility() == View.VISIBLE);
        return select;
    }

    /**
     * Fills in and submits the bank login, leaving it to the caller to wait for either the next
     * screen or an error.
     */
    private static StandardBankLoginActivity logIn(String username, String password) {
        StandardBankLoginActivity bankLogin = open(StandardBankLoginActivity.class);
        type(bankLogin, R.id.link_bank_bank_account_id_email, username);
        type(bankLogin, R.id.link_bank_password, password);
        click(bankLogin, R.id.link_bank_action_button);
        return bankLogin;
    }
}
