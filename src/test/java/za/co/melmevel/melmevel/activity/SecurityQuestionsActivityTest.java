/*
 * Checks a login that the backend answers with a security-questions requirement. That login must
 * open the questions screen, which refuses a partial set of answers and stores a full set. After
 * that, the next login must go through to the dashboard.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.shown;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.ServerErrorCode;

@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionsActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    /**
     * Reads the row's view holder, which is null for a row that is not laid out yet, so callers
     * must wait for the rows first.
     */
    private static void answer(SecurityQuestionsActivity questions, int row, String text) {
        TextInputLayout field = questions.setSecurityQuestions.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.item_input_layout);
        field.getEditText().setText(text);
    }

    @Test
    public void aLoginThatAsksForSecurityAnswersKeepsThemAndGoesOnToTheDashboard() {
        Backend.User ann = app.backend.addUser("ann@example.com", "Secret#123");
        ann.profile.addProperty("terms_accepted_at", "2024-01-01T00:00:00Z");
        // Makes the backend answer this user's login with the security-questions requirement.
        ann.required = ServerErrorCode.SECURITY_QUESTIONS_REQUIRED;
        LoginActivity login = ScreenRule.start(LoginActivity.class);
        type(login, R.id.login_email, "ann@example.com");
        type(login, R.id.login_password, "Secret#123");
        click(login, R.id.login_action_button);

        SecurityQuestionsActivity questions = follow(login, SecurityQuestionsActivity.class);
        // Row 2 is the third question; once its holder exists, all three rows can be answered.
        await(() -> questions.setSecurityQuestions.findViewHolderForAdapterPosition(2) != null);
        // Row 1 is left blank, so the first submit must fail.
        answer(questions, 0, "Greenside High");
        answer(questions, 2, "Beetle");
        click(questions, R.id.signing_security_questions_action_button);
        assertTrue(shown(questions, R.id.error_text));
        assertEquals(questions.getString(R.string.security_questions_unanswered),
                ((TextView) questions.findViewById(R.id.error_text)).getText().toString());
        // The refused submit sends nothing, so no answers reach the backend.
        assertTrue(ann.list("security_answers").isEmpty());

        answer(questions, 1, "Durban");
        click(questions, R.id.signing_security_questions_action_button);
        // Waits for the screen to finish, after which the backend must hold all three answers.
        await(questions::isFinishing);
        assertEquals(3, ann.list("security_answers").size());

        // The login screen is still behind the questions screen; a second tap logs in and now goes
        // to the dashboard.
        click(login, R.id.login_action_button);
        assertEquals(DashboardActivity.class.getName(), started(login).getComponent().getClassName());
    }
}
