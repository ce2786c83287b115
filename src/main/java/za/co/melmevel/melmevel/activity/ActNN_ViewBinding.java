/*
 * Binds the ActNN screen's views after the base binding has run. It looks up the sign-up type
 * radio group and the next button by id, and fails with a message naming the field if either is
 * missing. Clicks on the button are debounced and forwarded to the target's handler.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActNN_ViewBinding extends CoreActivity_ViewBinding {

    public ActNN_ViewBinding(final ActNN target, View source) {
        super(target, source);
        target.signUpTypeRadioGroup =
                Utils.findRequiredViewAsType(source, R.id.sign_up_type_select, "field 'signUpTypeRadioGroup'",
                        RadioGroup.class);
        // The button is found once, cast for the field, and then given the listener. Its
        // description names both the field and the method, so an error for a missing view mentions
        // both uses.
        View view =
                Utils.findRequiredView(source, R.id.sign_up_next, "field 'signUpButton' and method "
                        + "'onHaveSBAccountButtonHandler'");
        target.signUpButton = Utils.castView(view, R.id.sign_up_next, "field 'signUpButton'",
                Button.class);
        // The debouncing listener drops clicks that arrive in quick succession, so the handler is
        // not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHaveSBAccountButtonHandler();
            }
        });
    }
}
