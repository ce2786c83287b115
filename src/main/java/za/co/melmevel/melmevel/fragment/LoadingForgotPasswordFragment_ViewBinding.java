/*
 * Attaches onNext to the btnToRemove view; no fields are bound.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class LoadingForgotPasswordFragment_ViewBinding implements Unbinder {
    public LoadingForgotPasswordFragment_ViewBinding(final LoadingForgotPasswordFragment target, View source) {
        View view;
        // Throws if the layout has no btnToRemove view; the debouncing listener drops rapid repeat
        // clicks before calling onNext.
        view = Utils.findRequiredView(source, R.id.btnToRemove, "method 'onNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNext();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
