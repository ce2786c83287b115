/*
 * Shows a RequestCallbackFragment in the screen_content container, unless setContentLayout returns
 * true.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.RequestCallbackFragment;

public class RequestCallbackActivity extends BaseActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if(setContentLayout(R.layout.activity_request_callback))return;

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // No back stack entry is added, so back does not pop this fragment on its own.
                ft.replace(R.id.screen_content, new RequestCallbackFragment()).commit();
        }
}
