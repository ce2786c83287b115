/*
 * Assigns the three views of DynamicSelfieFragment by id into its fields, matching the @BindView
 * annotations there. Each lookup is a required one, so a layout lacking any of these ids fails
 * while binding instead of leaving a null field.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class DynamicSelfieFragment_ViewBinding implements Unbinder {
    public DynamicSelfieFragment_ViewBinding(DynamicSelfieFragment target, View source) {
        target.documentImageView = Utils.findRequiredViewAsType(source, R.id.document_image_view, "field 'documentImageView'", ImageView.class);
        target.documentTitle = Utils.findRequiredViewAsType(source, R.id.document_title, "field 'documentTitle'", TextView.class);
        target.documentDescription = Utils.findRequiredViewAsType(source, R.id.document_description, "field 'documentDescription'", TextView.class);
    }
    @Override @CallSuper public void unbind() {
    }
}
