/*
 * Expandable FAQ entry view. The constructor inflates its layout into itself and binds the
 * question and answer text views. Each setter stores its string and rewrites both views, and a
 * click on the header toggles the answer between visible and gone.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;

public class FaqView extends FrameLayout {

    @BindView(R.id.faq_question)
    TextView questionTextView;

    @BindView(R.id.faq_answer)
    TextView answerTextView;

    private String question;
    private String answer;

    /**
     * This is the only constructor, so the view is built from XML or with an explicit attribute
     * set.
     */
    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_faq_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Both text views are dereferenced; the constructor binds them before either setter can run.
     */
    private void updateTexts() {
        questionTextView.setText(question);
        answerTextView.setText(answer);
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    @OnClick(R.id.faq_header)
    public void questionClickHandler() {
        // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE, so the first
        // click on an answer hidden by the layout shows it.
        answerTextView.setVisibility(answerTextView.getVisibility() == VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        updateTexts();
    }

    public void setQuestion(String question) {
        this.question = question;
        updateTexts();
    }
}
