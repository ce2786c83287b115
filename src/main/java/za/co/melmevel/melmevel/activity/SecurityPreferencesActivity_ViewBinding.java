/*
 * Binds the security preferences screen: the biometric switch becomes a field and reports each
 * checked change to toggleSwitchBioAuthClick, while debounced clicks on the device management
 * entry and on the biometric toggle row go to their own handlers.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class SecurityPreferencesActivity_ViewBinding extends CoreActivity_ViewBinding {
  public SecurityPreferencesActivity_ViewBinding(final SecurityPreferencesActivity target,
      View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.preferences_bio_toggle_switch, "field 'preferencesBioSwitch' and method 'toggleSwitchBioAuthClick'");
    target.preferencesBioSwitch = Utils.castView(view, R.id.preferences_bio_toggle_switch, "field 'preferencesBioSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.toggleSwitchBioAuthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_management, "method 'manageDevicesClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageDevicesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.preferences_bio_toggle, "method 'toggleBioAuthClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBioAuthClick();
      }
    });
  }
}
