package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Keeps no view fields. It only wires the info view's debounced click to
 * webTraderFindOutMoreClick(), and that view must exist or binding throws.
 */
public class WebTraderInfoFragment_ViewBinding implements Unbinder {
    public WebTraderInfoFragment_ViewBinding(final WebTraderInfoFragment target, View source) {
        View view = source;
        Utils.findRequiredView(view, R.id.web_trader_info, "method 'webTraderFindOutMoreClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.webTraderFindOutMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is kept to release.
    }
}
