/*
 * Wires LoginActivity's fields and click handlers to the login layout in one pass after the base
 * binding. A view that carries both a field and a handler is looked up once and cast, and a view
 * with only a handler is looked up and given a listener. Every listener is ButterKnife's debounced
 * kind and calls a no-argument method on the activity. All fields are written directly, so they
 * must not be private.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the login screen: the input fields, the fingerprint controls, the login button and three
 * navigation targets.
 */
public class LoginActivity_ViewBinding extends CoreActivity_ViewBinding {
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);

        // One local is reused for every view that needs a listener; each listener captures target,
        // not view, so overwriting it between blocks changes nothing already wired.
        View view;
        // Both inputs must be EditText or a subclass; switching the layout to another widget type
        // makes binding throw here.
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'emailEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEditText'", EditText.class);
        // The show-password image and the error text are fields only; this binding adds no click
        // handler to them.
        target.showPasswordImageView = Utils.findRequiredViewAsType(source, R.id.login_show_password, "field 'showPasswordImageView'", ImageView.class);
        target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
        target.showFingerprint = Utils.findRequiredViewAsType(source, R.id.show_fingerprint, "field 'showFingerprint'", LinearLayout.class);
        // The fingerprint image and the fingerprint button both call onFingerprintClicked, so
        // either one starts the same flow.
        view = Utils.findRequiredView(source, R.id.login_fingerprint_auth_image, "field 'login_fingerprint_auth_image' and method 'onFingerprintClicked'");
        target.login_fingerprint_auth_image = Utils.castView(view, R.id.login_fingerprint_auth_image, "field 'login_fingerprint_auth_image'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both fingerprint views call this with no argument, so onFingerprintClicked
                // cannot tell a tap on the image from a tap on the button.
                target.onFingerprintClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_fingerprint_auth_button, "field 'login_fingerprint_auth_button' and method 'onFingerprintClicked'");
        target.login_fingerprint_auth_button = Utils.castView(view, R.id.login_fingerprint_auth_button, "field 'login_fingerprint_auth_button'", Button.class);
        // Because the debounce is shared, tapping the image and the button in the same instant
        // runs onFingerprintClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFingerprintClicked();
            }
        });
        // Debounced, so a fast double tap calls attemptLogin once.
        view = Utils.findRequiredView(source, R.id.login_action_button, "field 'login_action_button' and method 'attemptLogin'");
        target.login_action_button = Utils.castView(view, R.id.login_action_button, "field 'login_action_button'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attemptLogin();
            }
        });
        // These three are bound as fields only, and this binding attaches no listener to them.
        target.acceptTermsTextView = Utils.findRequiredViewAsType(source, R.id.acceptTermsTextView, "field 'acceptTermsTextView'", TextView.class);
        target.registerTextView = Utils.findRequiredViewAsType(source, R.id.registerTextView, "field 'registerTextView'", TextView.class);
        // The id backgroundImageView must hold a RelativeLayout, not an image view.
        target.splashBackgroundView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'splashBackgroundView'", RelativeLayout.class);
        // The forgot, help and privacy layouts are click targets only, with no field on
        // LoginActivity. Each must exist in the layout or binding throws.
        view = Utils.findRequiredView(source, R.id.forgotLayout, "method 'navigateToForgotPasscode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToForgotPasscode();
            }
        });
        // Bound as a plain View, so helpLayout can be any view type.
        view = Utils.findRequiredView(source, R.id.helpLayout, "method 'navigateToNeedHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToNeedHelp();
            }
        });
        // login_privacy_policy_button likewise needs no particular type, only to be present in the
        // layout.
        view = Utils.findRequiredView(source, R.id.login_privacy_policy_button, "method 'navigateToPrivacyPolicy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToPrivacyPolicy();
            }
        });
    }
}
