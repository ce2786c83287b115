/*
 * Binds a LivenessFragment's start button and a text view, and sends clicks on the start button to
 * onStartLiveness. The button view is also kept here so unbind can remove its listener, and unbind
 * does nothing if the bindings were already cleared.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class LivenessFragment_ViewBinding implements Unbinder {

    private LivenessFragment target;

    private View startLivenessView;

    public LivenessFragment_ViewBinding(LivenessFragment target, View view) {
        this.target = target;

        // One lookup serves both the field and the click binding, which is why the description
        // names both for the error message.
        View startLivenessView = Utils.findRequiredView(view, R.id.start_liveness, "field 'startLiveness' and method 'onStartLiveness'");
        this.startLivenessView = startLivenessView;
        target.startLiveness = Utils.castView(startLivenessView, R.id.start_liveness, "field 'startLiveness'", Button.class);
        startLivenessView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onStartLiveness();
            }
        });

        target.textView = Utils.findRequiredViewAsType(view, R.id.textView17, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        LivenessFragment target = this.target;
        // A repeated unbind returns quietly instead of throwing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.startLiveness = null;
        target.textView = null;

        startLivenessView.setOnClickListener(null);
        startLivenessView = null;
    }
}
