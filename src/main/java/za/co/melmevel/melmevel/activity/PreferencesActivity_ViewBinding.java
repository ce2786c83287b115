/*
 * Wires five settings rows to PreferencesActivity with Butter Knife helpers. Each row is looked up
 * as a required view and given a DebouncingOnClickListener that forwards the tap to one handler on
 * the target. No view is stored in a target field; only the listeners stay attached.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Wires the settings rows of PreferencesActivity to its click handlers.
 */
public class PreferencesActivity_ViewBinding extends CoreActivity_ViewBinding {
  /**
   * target is final because every anonymous listener below captures it.
   */
  public PreferencesActivity_ViewBinding(final PreferencesActivity target, View source) {
    super(target, source);

    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // rows fails here at bind time, with the quoted description in the message.
    Utils.findRequiredView(source, R.id.preferences_marketing_policy, "method 'marketingPolicyClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marketingPolicyClick();
      }
    });
    Utils.findRequiredView(source, R.id.preferences_data_policy, "method 'dataPolicyClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dataPolicyClick();
      }
    });
    Utils.findRequiredView(source, R.id.preferences_reset_password, "method 'resetPasswordClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPasswordClick();
      }
    });
    Utils.findRequiredView(source, R.id.preferences_security, "method 'toggleBioAuthClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBioAuthClick();
      }
    });
    Utils.findRequiredView(source, R.id.preferences_push_notifications, "method 'openPushNOtificationSettings'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPushNOtificationSettings();
      }
    });
  }
}
