/*
 * Wires the submit button to the fragment's gotItThanksClicked method, and the debouncing listener
 * suppresses rapid repeat clicks.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class GotItThanksFragment_ViewBinding implements Unbinder {

    public GotItThanksFragment_ViewBinding(final GotItThanksFragment target, View view) {
        Utils.findRequiredView(view, R.id.got_it_thanks_submit, "method 'gotItThanksClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotItThanksClicked();
            }
        });
    }

    /**
     * Empty, so the listener stays on the button, still holding the fragment, after unbind.
     */
    @Override
    public void unbind() {
    }
}
