/*
 * Butter Knife binding that attaches a click listener to each of the four option views, each
 * calling the matching method on ActAAAA. The base binding runs first; a missing view fails with
 * an exception naming the method it was meant for.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActAAAA_ViewBinding extends CoreActivity_ViewBinding {
    public ActAAAA_ViewBinding(final ActAAAA target, View source) {
        super(target, source);
        // One local reused for all four lookups, since each listener captures the target and not
        // the view.
        View view;
        view = Utils.findRequiredView(source, R.id.more_options_offshore_account, "method 'moreOptionsOffshoreAccount'");
        // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts
        // after the previous click has run, so a quick double tap starts the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreOptionsOffshoreAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_options_offshore_investment, "method 'moreOptionsOffshoreInvestment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreOptionsOffshoreInvestment();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_options_liberty_offshore_plan, "method 'moreOptionsOffshoreLibertyPlan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreOptionsOffshoreLibertyPlan();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_options_offshore_web_trader, "method 'moreOptionsOffshoreWebTrader'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreOptionsOffshoreWebTrader();
            }
        });
    }
}
