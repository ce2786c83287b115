package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds InvestmentFragment's progress layout and the screen_content frame that holds the screen
 * content.
 */
public class InvestmentFragment_ViewBinding implements Unbinder {

    public InvestmentFragment_ViewBinding(InvestmentFragment target, View source) {

        target.progressBar = Utils.d(source, R.id.progress_bar, "field 'progressBar'",
                RelativeLayout.class);
        target.content = Utils.d(source, R.id.screen_content, "field 'content'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
