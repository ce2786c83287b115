/*
 * Attaches SecurityQuestionsActivity's views after the base binding. The question list, error text
 * and edit text are each looked up by id and cast to their type; a missing view fails with a
 * message naming the field. The action button is not kept as a field. Its debounced clicks are
 * forwarded to onActionButtonClick.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.NoScrollRecyclerView;

public class SecurityQuestionsActivity_ViewBinding extends CoreActivity_ViewBinding {
    
    public SecurityQuestionsActivity_ViewBinding(final SecurityQuestionsActivity target, View source) {
        super(target, source);
        target.setSecurityQuestions = Utils.findRequiredViewAsType(source, R.id.security_question_populated, "field 'setSecurityQuestions'", NoScrollRecyclerView.class);
        target.errorTextView =
                Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
       target.changeFocus=
                Utils.findRequiredViewAsType(source,R.id.change_focus, "field 'changeFocus'",EditText.class);
        // The description names only the method, because no field holds this view.
        View view = Utils.findRequiredView(source, R.id.signing_security_questions_action_button, "method 'onActionButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onActionButtonClick();
            }
        });
    }

}
