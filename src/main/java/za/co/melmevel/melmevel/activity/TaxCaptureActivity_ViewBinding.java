/*
 * Assigns TaxCaptureActivity's frame layout from the root view, after the base binding. The layout
 * must contain a FrameLayout with this id, since Butterknife's required lookup raises an error
 * otherwise.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class TaxCaptureActivity_ViewBinding extends CoreActivity_ViewBinding {

    public TaxCaptureActivity_ViewBinding(TaxCaptureActivity taxCaptureActivity, View view) {
        super(taxCaptureActivity, view);
        taxCaptureActivity.taxCaptureFrameLayout = Utils.findRequiredViewAsType(view, R.id.taxCaptureFrameLayout, "field 'taxCaptureFrameLayout'", FrameLayout.class);
    }
}
