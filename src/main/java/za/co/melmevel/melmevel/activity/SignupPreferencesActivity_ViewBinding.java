/*
 * Wires SignupPreferencesActivity's views to its fields and handlers after the superclass binding
 * runs. Each view is looked up by id and must exist, otherwise binding fails with a message naming
 * the field and method. Both switches get checked-change listeners that ignore the new state and
 * call their handler on every flip, so each handler reads the switch itself. The Next and Skip
 * buttons get debouncing click listeners, which drop rapid repeat taps.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class SignupPreferencesActivity_ViewBinding extends CoreActivity_ViewBinding {

  public SignupPreferencesActivity_ViewBinding(SignupPreferencesActivity target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.preferences_bio_toggle_switch, "field 'preferencesBioSwitch' and method 'toggleBioAuthClick'");
    target.preferencesBioSwitch = Utils.castView(view, R.id.preferences_bio_toggle_switch, "field 'preferencesBioSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.toggleBioAuthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.preferences_notifications_toggle_switch, "field 'notificationsSwitch' and method 'openPushNotificationSettings'");
    target.notificationsSwitch = Utils.castView(view, R.id.preferences_notifications_toggle_switch, "field 'notificationsSwitch'", Switch.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.openPushNotificationSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'gotoNext'");
    // Only the click handler is bound for Next and Skip; neither has a field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'skipAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipAction();
      }
    });
  }
}
