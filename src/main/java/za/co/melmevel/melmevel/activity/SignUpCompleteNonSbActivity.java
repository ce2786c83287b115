/*
 * Inflates the completion layout. A tap on the action button starts the next screen in a new task
 * that replaces the current one.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

/**
 * Final screen of the non-SB sign-up. Its only action opens SignupPreferencesActivity.
 */
public class SignUpCompleteNonSbActivity extends BaseActivity {
  @OnClick(R.id.action_button)
  public void onActionButtonClickHandler() {
    Intent intent = new Intent(this, SignupPreferencesActivity.class);
    // CLEAR_TASK together with NEW_TASK empties the existing task, so Back cannot return to the
    // sign-up screens.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A true result from setContentLayout ends onCreate at once.
    if (setContentLayout(R.layout.activity_sign_up_complete_non_sb)) {
      return;
    }
  }

}
