/*
 * Binds the confirmation screen's views to StrategicPartnerPaymentCompleteActivity. The superclass
 * binds the base fields first, then four text views are looked up by id and assigned to the
 * target. The Done button is wired to btnDoneClicked.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class StrategicPartnerPaymentCompleteActivity_ViewBinding extends CoreActivity_ViewBinding {
    public StrategicPartnerPaymentCompleteActivity_ViewBinding(StrategicPartnerPaymentCompleteActivity target, View source) {
        super(target, source);

        // Each lookup fails with the given field description if the id is absent or the view has
        // another type.
        target.txtPartnerName = Utils.findRequiredViewAsType(source, R.id.txtPartnerName, "field 'txtPartnerName'", TextView.class);
        target.txtConfirmationText = Utils.findRequiredViewAsType(source, R.id.txtConfirmationPayment, "field 'txtConfirmationText'", TextView.class);
        target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txtAccountName, "field 'txtAccount'", TextView.class);
        target.txtQueries = Utils.findRequiredViewAsType(source, R.id.txtEmailQueries, "field 'txtQueries'", TextView.class);

        // A debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap sends one wallet request.
        Utils.findRequiredView(source, R.id.btn_done, "method 'btnDoneClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnDoneClicked();
            }
        });
    }
}
