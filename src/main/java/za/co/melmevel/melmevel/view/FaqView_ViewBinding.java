/*
 * Connects FaqView's two text view fields by id and attaches a click listener on the header that
 * calls questionClickHandler. unbind clears the fields and detaches the listener.
 */
package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class FaqView_ViewBinding implements Unbinder {
    private FaqView target;

    /**
     * The header view is kept here, not on the target, so unbind can remove the listener it set.
     */
    private View faqHeader;

    public FaqView_ViewBinding(final FaqView target, View source) {
        this.target = target;

        target.questionTextView = Utils.findRequiredViewAsType(source, R.id.faq_question,
                "field 'questionTextView'", TextView.class);
        target.answerTextView = Utils.findRequiredViewAsType(source, R.id.faq_answer,
                "field 'answerTextView'", TextView.class);

        faqHeader = Utils.findRequiredView(source, R.id.faq_header, "method 'questionClickHandler'");
        // The debouncing listener from ButterKnife drops rapid repeat clicks before calling
        // doClick, which forwards to the target's handler.
        faqHeader.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.questionClickHandler();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaqView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.questionTextView = null;
        target.answerTextView = null;

        // The listener is removed so that a click after unbind cannot reach a target whose fields
        // are now null.
        faqHeader.setOnClickListener(null);
        faqHeader = null;
    }
}
