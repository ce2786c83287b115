/*
 * ButterKnife binding for the consent screen. It looks up each required view by id, casts it into
 * the activity's fields, and wires the policy row and both switches to their click handlers. The
 * base binding runs first.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActXXXX_ViewBinding extends CoreActivity_ViewBinding {

    public ActXXXX_ViewBinding(final ActXXXX activity, View view) {
        super(activity, view);

        // findRequiredView throws if the id is missing from the inflated layout. The description
        // string names the field and method in that error message.
        View viewPolicyView = Utils.findRequiredView(view, R.id.view_policy, "field 'viewPolicyLayout' and method 'viewPolicy'");
        activity.viewPolicyLayout = Utils.castView(viewPolicyView, R.id.view_policy, "field 'viewPolicyLayout'", RelativeLayout.class);
        // The debouncing listener drops a repeated click that arrives before it re-enables itself,
        // so a quick double tap sends only one request or opens only one policy screen.
        viewPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.viewPolicy();
            }
        });

        View allDataTypesView = Utils.findRequiredView(view, R.id.all_data_types_toggle_switch, "field 'allDataTypesSwitch' and method 'allCheckedDataType'");
        activity.allDataTypesSwitch = Utils.castView(allDataTypesView, R.id.all_data_types_toggle_switch, "field 'allDataTypesSwitch'", Switch.class);
        // Clicks, not checked-state changes, reach allCheckedDataType. That is why the activity
        // can call setChecked on this switch without re-entering the handler.
        allDataTypesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.allCheckedDataType();
            }
        });

        View analyticalDataTypesView = Utils.findRequiredView(view, R.id.analytical_data_types_toggle_switch, "field 'analyticalDataTypesSwitch' and method 'analyticalCheckedDataType'");
        activity.analyticalDataTypesSwitch = Utils.castView(analyticalDataTypesView, R.id.analytical_data_types_toggle_switch, "field 'analyticalDataTypesSwitch'", Switch.class);
        analyticalDataTypesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.analyticalCheckedDataType();
            }
        });

        // These views only have fields assigned and no listeners. A missing id or a view of the
        // wrong type makes the binding throw.
        activity.bulletOne = Utils.findRequiredViewAsType(view, R.id.bullet_point_one, "field 'bulletOne'", TextView.class);
        activity.bulletTwo = Utils.findRequiredViewAsType(view, R.id.bullet_point_two, "field 'bulletTwo'", TextView.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressRelativeLayout, "field 'progressBar'", RelativeLayout.class);
        activity.dataLayout = Utils.findRequiredViewAsType(view, R.id.dataRelativeLayout, "field 'dataLayout'", RelativeLayout.class);
    }
}
