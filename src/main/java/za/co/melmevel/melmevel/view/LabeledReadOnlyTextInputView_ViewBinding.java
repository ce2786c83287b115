/*
 * Connects LabeledReadOnlyTextInputView's label layout and edit text fields to views by id, and
 * clears both on unbind.
 */
package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import za.co.melmevel.melmevel.R;

public class LabeledReadOnlyTextInputView_ViewBinding implements Unbinder {
    private LabeledReadOnlyTextInputView target;

    public LabeledReadOnlyTextInputView_ViewBinding(LabeledReadOnlyTextInputView target, View source) {
        this.target = target;

        target.labelTextView = Utils.findRequiredViewAsType(source, R.id.view_labelled_readonly_text_label,
                "field 'labelTextView'", TextInputLayout.class);
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.view_labelled_readonly_text_input,
                "field 'inputEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling the stored target first makes a repeated unbind throw instead of clearing the
        // fields twice.
        LabeledReadOnlyTextInputView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelTextView = null;
        target.inputEditText = null;
    }
}
