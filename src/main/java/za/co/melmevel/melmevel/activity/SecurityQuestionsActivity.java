package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity;
import za.co.melmevel.melmevel.adapter.SecurityQuestionAdapter;
import za.co.melmevel.melmevel.domain.SecurityQuestion;
import za.co.melmevel.melmevel.domain.SecurityQuestionAnswer;
import za.co.melmevel.melmevel.service.event.GetSecurityQuestionsEvent;
import za.co.melmevel.melmevel.service.event.SetSecurityQuestionAnswerEvent;
import za.co.melmevel.melmevel.view.NoScrollRecyclerView;

/**
 * Sets the answers to the server's security questions, opened when the server refuses calls until
 * they are set (SecurityQuestionUpdateRequiredEvent). Every question needs an answer; each answer is
 * sent on its own, and once all are kept the screen closes, back to where the user was.
 */
public class SecurityQuestionsActivity extends CoreActivity implements SecurityQuestionAdapter.RemovableHintListener {

    NoScrollRecyclerView setSecurityQuestions;

    /** Takes the focus from the answer rows before they are read. */
    EditText changeFocus;

    SecurityQuestionAdapter adapter = new SecurityQuestionAdapter();

    /** The answers sent whose reply has not come yet. */
    private int answersToSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_security_questions)) {
            return;
        }

        setToolbarTitle(getString(R.string.security_questions_title));
        // the listener goes in before the rows are made, which capture it
        adapter.setListener(this);
        setSecurityQuestions.setLayoutManager(new LinearLayoutManager(this));
        setSecurityQuestions.setAdapter(adapter);

        showLoading(true);
        service.getSecurityQuestions();
    }

    @Subscribe
    @SuppressWarnings("unchecked")
    public void onSecurityQuestions(GetSecurityQuestionsEvent event) {
        showLoading(false);
        if (!event.isError()) {
            adapter.setQuestions((List<SecurityQuestion>) event.getData());
        } else {
            showErrorDialog(event, R.string.error_occurred);
        }
    }

    /**
     * A question left unanswered shows the error text and sends nothing; otherwise each answer is
     * sent.
     */
    public void onActionButtonClick() {
        changeFocus.requestFocus();
        hideKeyboard();
        if (adapter.getItemCount() == 0) {
            showLoading(true);
            service.getSecurityQuestions();
            return;
        }
        List<SecurityQuestion> answered = adapter.getAnsweredQuestions();
        if (answered.size() < adapter.getItemCount()) {
            errorTextView.setText(R.string.security_questions_unanswered);
            errorTextView.setVisibility(View.VISIBLE);
            return;
        }
        errorTextView.setVisibility(View.GONE);
        showLoading(true);
        answersToSend = answered.size();
        for (SecurityQuestion question : answered) {
            service.setSecurityQuestionAnswer(new SecurityQuestionAnswer(question.getQuestion(), question.getAnswer()));
        }
    }

    @Subscribe
    public void onSecurityQuestionAnswerSet(SetSecurityQuestionAnswerEvent event) {
        if (!event.isError()) {
            if (--answersToSend == 0) {
                showLoading(false);
                finish();
            }
        } else {
            showLoading(false);
            showErrorDialog(event, R.string.error_occurred);
        }
    }

    /** The row's remove button clears its answer. */
    @Override
    public void onRemoveClicked(View focusedView, int position) {
        ((EditText) focusedView).setText("");
    }

    @Override
    public void onFocusGained(EditText focusedView) {
    }
}
