/*
 * Butter Knife binding that, after the base binding, assigns ActA's three about-screen text views
 * from the source view and fails with an exception naming any field whose view is missing.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActA_ViewBinding extends CoreActivity_ViewBinding {
    public ActA_ViewBinding(ActA target, View source) {
        super(target, source);
        target.versionTextView = Utils.findRequiredViewAsType(source,
                R.id.about_version_text, "field 'versionTextView'", TextView.class);
        target.buildFlagsTextView = Utils.findRequiredViewAsType(source,
                R.id.about_version_build_flags_text, "field 'buildFlagsTextView'", TextView.class);
        target.copyWriteText = Utils.findRequiredViewAsType(source,
                R.id.about_copy_write_text, "field 'copyWriteText'", TextView.class);
    }
}
