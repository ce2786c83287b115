/*
 * Butter Knife binding that finds the progress layout and the content frame in the source view and
 * assigns them to the activity's fields after the base binding runs. A view that is missing or has
 * the wrong type fails with an exception naming the field.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActAAAAA_ViewBinding extends CoreActivity_ViewBinding {
    public ActAAAAA_ViewBinding(ActAAAAA target, View source) {
        super(target, source);
        target.progressBarLayout = Utils.findRequiredViewAsType(source,
                R.id.progress_bar_layout, "field 'progressBarLayout'", RelativeLayout.class);
        target.screenContent = Utils.findRequiredViewAsType(source,
                R.id.screen_content, "field 'screenContent'", FrameLayout.class);
    }
}
