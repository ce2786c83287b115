/*
 * Options menu screen with four buttons, each starting a different activity on top of this one
 * without finishing it. The click handlers are wired by its view binding class.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class ActAAAA extends BaseActivity {

    @OnClick(R.id.more_options_offshore_account)
    public void moreOptionsOffshoreAccount() {
        startActivity(new Intent(this, ActZ.class));
    }

    @OnClick(R.id.more_options_offshore_investment)
    public void moreOptionsOffshoreInvestment() {
        startActivity(new Intent(this, ActBBB.class));
    }

    @OnClick(R.id.more_options_liberty_offshore_plan)
    public void moreOptionsOffshoreLibertyPlan() {
        startActivity(new Intent(this, ActCCC.class));

    }

    @OnClick(R.id.more_options_offshore_web_trader)
    public void moreOptionsOffshoreWebTrader() {
        startActivity(new Intent(this, WebTraderActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_more_options)) return;
        // The title comes from a string resource, so its text changes with the app's resources and
        // locale.
        setToolbarTitle(getString(R.string.title_activity_act_aaa));

    }
}
