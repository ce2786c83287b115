package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import za.co.melmevel.melmevel.R;

public class FaqView_ViewBinding implements Unbinder {
    public FaqView_ViewBinding(final FaqView target, View source) {
        target.questionTextView = butterknife.b.c.d(source, R.id.faq_question,
                "field 'questionTextView'", TextView.class);
        target.answerTextView = butterknife.b.c.d(source, R.id.faq_answer,
                "field 'answerTextView'", TextView.class);

        // Tapping the faq_header view, not the question text view itself, calls
        // questionClickHandler.
        View faqHeader = butterknife.b.c.c(source, R.id.faq_header, "method 'questionClickHandler'");
        faqHeader.setOnClickListener(new butterknife.b.b() {
            @Override
            public void a(View view) {
                target.questionClickHandler();
            }
        });
    }
}
