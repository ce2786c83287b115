/*
 * Shows the sign-up start screen, where the user picks a residency type from a radio group before
 * going on. onCreate reads a stored id through StringResolver, opts the analytics SDK in, and logs
 * a screen state that carries that id. The Next handler then either asks for a choice, opens
 * ActLLL for the foreign option, or logs an interaction event and opens ActNN for any other
 * option. The uuid field set in onCreate is used by both the screen state and the event.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

public class SignUpIntroActivity extends BaseActivity {

  @BindView(R.id.nationality_type_select)
  RadioGroup signUpTypeRadioGroup;

  @BindView(R.id.sign_up_next)
  Button signUpButton;
  /**
   * Stays null unless the "u.i.a.c" preference exists, and is passed into the analytics maps as it
   * is.
   */
  private String uuid;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (setContentLayout(R.layout.activity_sign_up_intro)) {
      return;
    }
    if (preferences.contains("u.i.a.c")) {
      uuid = StringResolver.resolveFirst(preferences.getString("u.i.a.c", ""), this, crypto);
    }
    // Opt-in is set before the screen state below is logged.
    MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN);

    signUpTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any check change marks the button as ready; the background is never reset, since a radio
        // group cannot be cleared by tapping.
        signUpButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
      }
    });

    setToolbarTitle(getString(R.string.signup));

    HashMap<String,String> analMap = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), uuid);
    Log.d("SignUpIntroActivity", "onCreate: jdoe tagging "+ getString(R.string.tagging_sa_resident_fn__screen) +" UUID: TESTING_UUID");
    AnalyticsTracker.logAdobeState(getString(R.string.tagging_sa_resident_fn__screen), analMap);

  }

  @OnClick(R.id.sign_up_next)
  public void onHaveSBAccountButtonHandler() {
    // -1 is the RadioGroup value for no checked button, so a dialog asks for a choice and nothing
    // starts.
    if (signUpTypeRadioGroup.getCheckedRadioButtonId() == -1) {
      DialogBuilder dialogBuilder = DialogBuilder.create(this);
      dialogBuilder.setMessage(R.string.sign_up_please_select);
      dialogBuilder.setAcceptText(R.string.ok);

      dialogBuilder.show();
    } else if (signUpTypeRadioGroup.getCheckedRadioButtonId() == R.id.sign_up_foreign) {
      Intent intent = new Intent(SignUpIntroActivity.this, ActLLL.class);

      startActivity(intent);
    } else {
      Log.d("SignUpIntroActivity", "iEventTag: jdoe itagging " + getString(R.string.tagging_widget_interaction_residence_event));
      // Three key and value pairs: widget name, interaction, and the uuid, which may be null.
      HashMap<String, String> analMap = AnalyticsTracker.mapOfThree(
          getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_residence_event),
          getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_residence_event),
          getString(R.string.tagging_uuid_widget_name), uuid
      );
      AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), analMap);
      startActivity(new Intent(this, ActNN.class));
    }
  }
}
