/*
 * Binds TradingAllowancePinActivity's views to its fields after the base binder runs. It binds the
 * content and progress layouts, the PIN field, the two disclaimer texts, the icon and the submit
 * button. Only the submit button gets a listener: a debounced click that calls submitButtonClick.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class TradingAllowancePinActivity_ViewBinding extends CoreActivity_ViewBinding {
    public TradingAllowancePinActivity_ViewBinding(final TradingAllowancePinActivity x, View view) {
        super(x, view);
        // Each lookup requires the view to exist and have the given type; the quoted name appears
        // only in the error raised when it does not.
        x.contentView = Utils.findRequiredViewAsType(view, R.id.content, "field 'contentView'",
                RelativeLayout.class);
        x.progressBarLayout = Utils.findRequiredViewAsType(view, R.id.progressLayout, "field 'progressBarLayout'",
                RelativeLayout.class);
        x.pinEditText = Utils.findRequiredViewAsType(view, R.id.pin_editttext, "field 'pinEditText'",
                ActivatableEditText.class);
        x.pinDisclaimerTextView = Utils.findRequiredViewAsType(view, R.id.pin_disclaimer, "field" +
                " 'pinDisclaimerTextView'", TextView.class);
        x.pinIconImageView = Utils.findRequiredViewAsType(view, R.id.pin_icon_imageview, "field 'pinIconImageView'",
                ImageView.class);

        View view2;
        view2 = Utils.findRequiredView(view, R.id.submit_btn, "field 'submitButton' and method 'submitButtonClick'");
        x.submitButton = Utils.castView(view2, R.id.submit_btn, "field 'submitButton'", Button.class);
        // The debouncing listener ignores repeat taps that arrive before the first is handled, so
        // a double tap submits the PIN only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                x.submitButtonClick();
            }
        });
        // This disclaimer is bound last, after the submit button's listener is set.
        x.allowanceFeeDisclaimerTextView = Utils.findRequiredViewAsType(view, R.id.allowance_fee_disclaimer,
                "field" +
                        " 'allowanceFeeDisclaimerTextView'", TextView.class);
    }
}
