package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.b.c;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.ActBaseA_ViewBinding;

public class ActA_ViewBinding extends ActBaseA_ViewBinding {
    public ActA_ViewBinding(ActA target, View source) {
        super(target, source);
        target.versionTextView = c.d(source,
                R.id.about_version_text, "field 'versionTextView'", TextView.class);
        target.buildFlagsTextView = c.d(source,
                R.id.about_version_build_flags_text, "field 'buildFlagsTextView'", TextView.class);
        target.copyWriteText = c.d(source,
                R.id.about_copy_write_text, "field 'copyWriteText'", TextView.class);
    }
}
