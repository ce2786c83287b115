/*
 * Looks up the password form views in the inflated layout, assigns them to the fragment's fields,
 * and attaches three tap handlers: one for the next button and one for each visibility toggle.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the password and confirm-password views of ForgotConfirmPasswordFragment and wires its three click handlers.
 * Every lookup is required, so a layout missing any of these ids fails here rather than later as a
 * null field.
 */
public class ForgotConfirmPasswordFragment_ViewBinding implements Unbinder {
  /**
   * No reference to the target or to any view is kept, so unbind below has nothing to reach, and
   * the fields and listeners stay as set here for the life of the views.
   */
  public ForgotConfirmPasswordFragment_ViewBinding(final ForgotConfirmPasswordFragment target, View source) {
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.password_editttext, "field 'newPassword'", EditText.class);
    target.newConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password_editttext, "field 'newConfirmPassword'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.screenContent = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'screenContent'", LinearLayout.class);
    // Fetched untyped because this view is both stored as nextButton and used as the click source.
    View view = Utils.findRequiredView(source, R.id.btnNext, "field 'nextButton' and method 'btnNextClicked'");
    target.nextButton = Utils.castView(view, R.id.btnNext, "field 'nextButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnNextClicked();
      }
    });
    target.passwordImageView = Utils.findRequiredViewAsType(source, R.id.password_icon_imageview, "field 'passwordImageView'", ImageView.class);
    target.confirmPasswordImageView = Utils.findRequiredViewAsType(source, R.id.confirm_password_icon_imageview, "field 'confirmPasswordImageView'", ImageView.class);
    // The visibility buttons are bound only for their clicks and get no field, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.password_visibility_button, "method 'showPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_password_visibility_button, "method 'showConfirmPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showConfirmPassword();
      }
    });
  }

  /**
   * Does nothing; fields and listeners set by the constructor stay as they are.
   */
  @Override
  public void unbind() {

  }
}
