/*
 * Shows the dynamic share detail layout and, each time the screen returns to the foreground, asks
 * the inherited service for the investments account status.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class DynamicShareDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dynamic_share_detail_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        service.getInvestmentsAccountStatus();
    }
}
