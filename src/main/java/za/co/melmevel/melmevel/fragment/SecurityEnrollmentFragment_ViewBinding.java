/*
 * Wires the enrollment screen in one constructor pass. Both text fields must be bound before any
 * tap on next, because onNextClicked reads both of them.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the ID number and phone number fields and routes the next button to onNextClicked().
 */
public class SecurityEnrollmentFragment_ViewBinding implements Unbinder {
    public SecurityEnrollmentFragment_ViewBinding(final SecurityEnrollmentFragment target, View source) {
        target.idNumberEditText = Utils.findRequiredViewAsType(source, R.id.security_enrollment_id_number, "field 'idNumberEditText'", EditText.class);
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.security_enrollment_phone_number, "field 'phoneNumberEditText'", EditText.class);
        // The next button is looked up only to attach its listener, so no field keeps it. A
        // missing id throws here.
        Utils.findRequiredView(source, R.id.security_enrollment_next, "method 'onNextClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClicked();
            }
        });
    }

    /**
     * Does nothing, so both fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
