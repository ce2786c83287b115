/*
 * Connects DeclinedAllowanceFragment's two view fields and its apply click handler to views found
 * by id in the inflated layout. Each lookup is required, so a missing id or a wrong view type
 * fails at binding rather than later. The quoted strings name the field or method for that error.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class DeclinedAllowanceFragment_ViewBinding implements Unbinder {

    /**
     * Binds the views and click listener of the given DeclinedAllowanceFragment.
     */
    public DeclinedAllowanceFragment_ViewBinding(final DeclinedAllowanceFragment target, View source) {

        View view;
        // apply_btn is both a field and a click target, so it is looked up once, cast to Button,
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyButton' and method 'applyButtonClick'");
        target.applyButton = Utils.castView(view, R.id.apply_btn, "field 'applyButton'", Button.class);
        // DebouncingOnClickListener drops a second click that comes right after the first. A
        // double tap therefore starts TradingAllowancePinActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyButtonClick();
            }
        });
        target.contactSupportTextView = Utils.findRequiredViewAsType(source, R.id.profile_allowances_contact, "field 'contactSupportTextView'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
