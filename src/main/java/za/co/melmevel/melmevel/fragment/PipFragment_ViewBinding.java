/*
 * Connects the view with id pip_next to PipFragment.onPipNextClicked through a debouncing click
 * listener; the lookup is required, so a missing id fails at construction.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class PipFragment_ViewBinding implements Unbinder {
    public PipFragment_ViewBinding(PipFragment target, View source) {
        View pipNextView = Utils.findRequiredView(source, R.id.pip_next, "method 'onPipNextClicked'");
        pipNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPipNextClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
