/*
 * Binds InvestmentCompleteActivity's views after the shared CoreActivity bindings. Four text views
 * are looked up and cast into its fields, and the dismiss button is wired to call
 * reviewOrderButtonClick.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class InvestmentCompleteActivity_ViewBinding extends CoreActivity_ViewBinding {
    public InvestmentCompleteActivity_ViewBinding(final InvestmentCompleteActivity target, View source) {
        super(target, source);

        // Each lookup fails at bind time if the layout lacks the id or the view is not a TextView;
        // the error message carries the quoted field name.
        target.sharesPurchasedTextView = Utils.findRequiredViewAsType(source, R.id.shares_purchased_tv, "field 'sharesPurchasedTextView'", TextView.class);
        target.sharePlacedTextView = Utils.findRequiredViewAsType(source, R.id.placed_textview, "field 'sharePlacedTextView'", TextView.class);
        target.descriptionOneTV = Utils.findRequiredViewAsType(source, R.id.basic_textview, "field 'descriptionOneTV'", TextView.class);
        target.descriptionTwoTV = Utils.findRequiredViewAsType(source, R.id.second_textview, "field 'descriptionTwoTV'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dismiss_button, "method 'reviewOrderButtonClick'");
        // The debouncing listener ignores a repeat tap that arrives before the previous click is
        // handled, so one double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reviewOrderButtonClick();
            }
        });
    }
}
