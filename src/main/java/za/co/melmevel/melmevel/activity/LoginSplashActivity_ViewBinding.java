/*
 * Binds LoginSplashActivity's terms text and background layout to its fields after the
 * CoreActivity bindings. It also routes taps on the login and register buttons to loginButtonClick
 * and registerButtonClick.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class LoginSplashActivity_ViewBinding extends CoreActivity_ViewBinding {
    public LoginSplashActivity_ViewBinding(final LoginSplashActivity target, View source) {
        super(target, source);

        target.acceptTermsTextView = Utils.findRequiredViewAsType(source, R.id.acceptTermsTextView, "field 'acceptTermsTextView'", TextView.class);
        // The view at backgroundImageView is cast to ConstraintLayout, so the layout must use that
        // type there or binding fails.
        target.splashBackgroundView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'splashBackgroundView'", ConstraintLayout.class);
        // One local View is reused for both buttons; each button is looked up only to attach its
        // listener and is not stored on the target.
        View view;
        view = Utils.findRequiredView(source, R.id.login_action_button, "method 'loginButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_action_button, "method 'registerButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerButtonClick();
            }
        });
    }
}
