/*
 * Connects AllowancesActivity to its layout. Each bound field is set from the inflated view, and
 * each selector button's click is routed to the matching handler on the activity.
 * Utils.findRequiredView and findRequiredViewAsType require every id to be present; the quoted
 * text names the field or method in the failure message.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class AllowancesActivity_ViewBinding extends CoreActivity_ViewBinding {
    public AllowancesActivity_ViewBinding(final AllowancesActivity target, View view) {
        // The superclass binding runs before this class sets its own fields.
        super(target, view);

        View view1;
        // One lookup serves two purposes: the view is cast into the field and also given the click
        // listener.
        view1 = Utils.findRequiredView(view, R.id.allowances_discretionary_button, "field 'allowancesDiscretionaryButton' and method 'discretionaryAllowancesButtonClick'");
        target.allowancesDiscretionaryButton = Utils.castView(view1, R.id.allowances_discretionary_button, "field 'allowancesDiscretionaryButton'", Button.class);
        // DebouncingOnClickListener drops a click that follows too closely on one already being
        // handled, so a rapid double tap runs the handler once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discretionaryAllowancesButtonClick();
            }
        });

        View view2;
        view2 = Utils.findRequiredView(view, R.id.allowances_investment_button, "field 'allowancesInvestmentButton' and method 'investmentAllowancesButtonClick'");
        target.allowancesInvestmentButton = Utils.castView(view2, R.id.allowances_investment_button, "field 'allowancesInvestmentButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.investmentAllowancesButtonClick();
            }
        });

        View view3;
        view3 = Utils.findRequiredView(view, R.id.allowances_repatriated_button, "field 'repatriatedDiscretionaryButton' and method 'repatriatedAllowancesButtonClick'");
        target.repatriatedDiscretionaryButton = Utils.castView(view3, R.id.allowances_repatriated_button, "field 'repatriatedDiscretionaryButton'", Button.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.repatriatedAllowancesButtonClick();
            }
        });

        // These three layouts need no click handling, so they use the single-step find-and-cast
        // call.
        target.contentView = Utils.findRequiredViewAsType(view, R.id.content, "field 'contentView'", LinearLayout.class);
        target.progressBarLayout = Utils.findRequiredViewAsType(view, R.id.progressLayout, "field 'progressBarLayout'", RelativeLayout.class);
        target.buttonContentLayout = Utils.findRequiredViewAsType(view, R.id.button_content_layout, "field 'buttonContentLayout'", LinearLayout.class);
    }
}
