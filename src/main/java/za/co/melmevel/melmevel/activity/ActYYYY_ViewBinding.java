/*
 * Wires ActYYYY's annotated fields and click handlers to views in source, after
 * CoreActivity_ViewBinding binds the parent's own views. Each field is looked up by id as a
 * required view of the stated type. The three clickable views also get debounced listeners that
 * call nextButtonClick, confirmPasswordVisibilityClick and passwordVisibilityClick. The
 * description strings name the field and method for the error raised when a required view is
 * missing.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class ActYYYY_ViewBinding extends CoreActivity_ViewBinding {
    public ActYYYY_ViewBinding(final ActYYYY target, View source) {
        super(target, source);

        // One local holds each clickable view so it can be both cast into its field and given its
        // listener.
        View view;
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_editttext, "field 'passwordEditText'", ActivatableEditText.class);
        target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password_editttext, "field 'confirmPasswordEditText'", ActivatableEditText.class);
        target.passwordImageView = Utils.findRequiredViewAsType(source, R.id.password_icon_imageview, "field 'passwordImageView'", ImageView.class);
        target.confirmPasswordImageView = Utils.findRequiredViewAsType(source, R.id.confirm_password_icon_imageview, "field 'confirmPasswordImageView'", ImageView.class);
        // sign_up_next is a field and a click target at once, so it is found as a plain View first
        // and cast afterwards.
        view = Utils.findRequiredView(source, R.id.sign_up_next, "field 'signUpNextButton' and method 'nextButtonClick'");
        target.signUpNextButton = Utils.castView(view, R.id.sign_up_next, "field 'signUpNextButton'", Button.class);
        // DebouncingOnClickListener drops a second click arriving right after the first, so one
        // tap starts one validation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_password_visibility_button, "field 'confirmPasswordVisibilityButton' and method 'confirmPasswordVisibilityClick'");
        target.confirmPasswordVisibilityButton = Utils.castView(view, R.id.confirm_password_visibility_button, "field 'confirmPasswordVisibilityButton'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmPasswordVisibilityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.password_visibility_button, "field 'passwordVisibilityButton' and method 'passwordVisibilityClick'");
        target.passwordVisibilityButton = Utils.castView(view, R.id.password_visibility_button, "field 'passwordVisibilityButton'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.passwordVisibilityClick();
            }
        });
    }
}
