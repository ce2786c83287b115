package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class LibertyOffshoreFragment_ViewBinding implements Unbinder {
    public LibertyOffshoreFragment_ViewBinding(final LibertyOffshoreFragment target, View view) {
        // This is the fragment's only binding, and the button id does not match the handler name.
        // Renaming either one breaks this lookup.
        Utils.findRequiredView(view, R.id.liberty_offshore_button, "method 'webTraderFindOutMoreClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.webTraderFindOutMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
