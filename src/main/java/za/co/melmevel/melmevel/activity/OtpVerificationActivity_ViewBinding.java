/*
 * Assigns OtpVerificationActivity's view fields from source by id. Each lookup fails with the
 * quoted field name if the view is missing or has the wrong type. The next button is looked up
 * once as a plain View so it can be cast into signUpNextButton and also given a debounced listener
 * that calls nextButtonClick.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.OTPEditView;

public class OtpVerificationActivity_ViewBinding extends CoreActivity_ViewBinding {

  /**
   * target is captured by the anonymous listener below, which requires it to be effectively final;
   * it is never reassigned.
   */
  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target, View source)
  {
    super(target, source);

    View view;
    // The message names both the field and the method, so a missing button is reported against
    // both uses.
    view = Utils.findRequiredView(source, za.co.melmevel.melmevel.R.id.sign_up_next, "field 'signUpNextButton' and method 'nextButtonClick'");
    target.signUpNextButton = Utils.castView(view, za.co.melmevel.melmevel.R.id.sign_up_next, "field 'signUpNextButton'", Button.class);
    // Rapid repeat taps are dropped, which keeps one burst of taps from sending several verify
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.nextButtonClick();
      }
    });

    target.otpEditView = Utils.findRequiredViewAsType(source, za.co.melmevel.melmevel.R.id.otpView, "field 'otpEditView'", OTPEditView.class);
    target.signedUpTextView = Utils.findRequiredViewAsType(source,za.co.melmevel.melmevel.R.id.signupEmailTextView, "field 'signedUpTextView'", TextView.class);
    target.optResendTextView = Utils.findRequiredViewAsType(source, za.co.melmevel.melmevel.R.id.optResendTextView, "field 'optResendTextView'", TextView.class);

    target.progressBar = Utils.findRequiredViewAsType(source, za.co.melmevel.melmevel.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, za.co.melmevel.melmevel.R.id.scroll_content, "field 'scrollContent'", ScrollView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, za.co.melmevel.melmevel.R.id.button_linearlayout, "field 'buttonLayout'", LinearLayout.class);
  }
}
