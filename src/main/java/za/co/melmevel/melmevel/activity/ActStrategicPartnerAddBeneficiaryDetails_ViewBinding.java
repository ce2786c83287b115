/*
 * Binds the btn_next view under the root to btnNext after the superclass binding. The lookup
 * throws if the layout lacks that id or the view is not a Button.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActStrategicPartnerAddBeneficiaryDetails_ViewBinding extends CoreActivity_ViewBinding {
    public ActStrategicPartnerAddBeneficiaryDetails_ViewBinding(ActStrategicPartnerAddBeneficiaryDetails target, View view) {
        super(target, view);
        target.btnNext = Utils.findRequiredViewAsType(view, R.id.btn_next, "field 'btnNext'", Button.class);
    }
}
