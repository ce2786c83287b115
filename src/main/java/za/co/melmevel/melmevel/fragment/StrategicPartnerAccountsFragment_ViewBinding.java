/*
 * Assigns the strategic partner fragment's header description text and partner plans list from the
 * view, requiring each id to exist with the given type. unbind leaves both fields set.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class StrategicPartnerAccountsFragment_ViewBinding implements Unbinder {
    public StrategicPartnerAccountsFragment_ViewBinding(StrategicPartnerAccountsFragment target, View source) {
        target.txtInvestHeaderDescription = Utils.findRequiredViewAsType(source, R.id.txtInvestDescription, "field 'txtInvestHeaderDescription'", TextView.class);
        target.recyclerPartnerPlans = Utils.findRequiredViewAsType(source, R.id.recyclerPartnerPlans, "field 'recyclerPartnerPlans'", RecyclerView.class);
    }

    public void unbind() {
    }
}
