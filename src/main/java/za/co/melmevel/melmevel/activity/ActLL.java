package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

/**
 * signup complete
 */
public class ActLL extends BaseActivity {

    @OnClick(R.id.action_button)
    public void onActionButtonClickHandler() {
        Intent intent = new Intent(this, LoginActivity.class);
        // When LoginActivity is already in the stack, CLEAR_TOP finishes every activity above it, this
        // screen included, and brings LoginActivity forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!setContentLayout(R.layout.activity_sign_up_complete)) {
            return;
        }
    }

}
