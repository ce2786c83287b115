/*
 * Binds the action_button view under the given root to ActLL, so each debounced click calls
 * onActionButtonClickHandler on the target. The superclass constructor runs first, and a missing
 * button makes the lookup throw.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActLL_ViewBinding extends CoreActivity_ViewBinding {
    public ActLL_ViewBinding(final ActLL target, View view) {
        super(target, view);
        Utils.findRequiredView(view, R.id.action_button, "method 'onActionButtonClickHandler'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onActionButtonClickHandler();
            }
        });
    }
}
