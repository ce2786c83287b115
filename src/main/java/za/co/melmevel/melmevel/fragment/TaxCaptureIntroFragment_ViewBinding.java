/*
 * Binds the tax capture intro fragment's two buttons and keeps the target and both clicked views,
 * so that unbind can undo this work. Clicks go through debouncing listeners, which ignore rapid
 * repeats and call the fragment's next or cancel methods.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * The next button is kept in the field nextButton and calls next(). The cancel button only gets a
 * click handler calling cancel() and is stored in no field.
 */
public class TaxCaptureIntroFragment_ViewBinding implements Unbinder {
    private TaxCaptureIntroFragment target;

    private View viewNext;

    private View viewCancel;

    public TaxCaptureIntroFragment_ViewBinding(final TaxCaptureIntroFragment target, View source) {
        this.target = target;
        View view;
        // One lookup serves both the field and the click handler, and castView checks the type.
        view = Utils.findRequiredView(source, R.id.tax_capture_intro_next_button, "field 'nextButton' and method 'next'");
        target.nextButton = Utils.castView(view, R.id.tax_capture_intro_next_button, "field 'nextButton'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.tax_capture_intro_cancel_button, "method 'cancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    /**
     * The target is cleared first, so a second call returns at the null check. Removing the
     * listeners stops clicks from reaching the fragment after unbinding.
     */
    public void unbind() {
        TaxCaptureIntroFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.nextButton = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
