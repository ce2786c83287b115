/*
 * Linear layout that shows a label as the hint of a material text input layout and a value as the
 * text of an edit text. Both come from styled attributes at inflation and can be replaced by the
 * setters. The getters return the stored strings, not what the edit text currently holds.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.Styleables;

/**
 * A view that offers a label and a value.
 *
 */
public class LabeledReadOnlyTextInputView extends LinearLayout {

    @BindView(R.id.view_labelled_readonly_text_input)
    EditText inputEditText;

    @BindView(R.id.view_labelled_readonly_text_label)
    TextInputLayout labelTextView;

    private String label;
    private String value;

    public LabeledReadOnlyTextInputView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(final AttributeSet attrs, final int defStyle) {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_labeled_readonly_text_input,
                this);

        // Binding must come before the attributes are read, because the next steps write to the
        // bound fields.
        ButterKnife.bind(contentView);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, Styleables.labeledReadOnlyTextInputViewAttrs, defStyle, 0);
        // Index 0 is the label and index 1 the value, so this order must match the Styleables
        // array. An attribute that is not set reads as null, which gives no hint or an empty text.
        this.label = a.getString(0);
        this.value = a.getString(1);
        this.labelTextView.setHint(this.label);
        this.inputEditText.setText(this.value);
        a.recycle();
    }

    public String getmLabel() {
        return label;
    }

    public String getmValue() {
        return value;
    }

    /**
     * The label is shown as the text input layout's hint, so it floats above the field once the
     * field has text.
     */
    public void setmLabel(final String label) {
        this.label = label;
        this.labelTextView.setHint(label);
    }

    /**
     * Only the stored string and the shown text change. If the user edits the field, getmValue
     * still returns the last value set here.
     */
    public void setmValue(final String value) {
        this.value = value;
        this.inputEditText.setText(value);
    }
}
