package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import za.co.melmevel.melmevel.R;

/**
 * labelTextView is a TextInputLayout, not a text view. init and setmLabel use it only for its
 * hint.
 */
public class LabeledReadOnlyTextInputView_ViewBinding implements Unbinder {
    public LabeledReadOnlyTextInputView_ViewBinding(LabeledReadOnlyTextInputView target, View source) {
        target.labelTextView = butterknife.b.c.d(source, R.id.view_labelled_readonly_text_label,
                "field 'labelTextView'", TextInputLayout.class);
        target.inputEditText = butterknife.b.c.d(source, R.id.view_labelled_readonly_text_input,
                "field 'inputEditText'", EditText.class);
    }
}
