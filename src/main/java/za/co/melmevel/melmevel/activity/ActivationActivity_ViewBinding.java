package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseAppActivity_ViewBinding;

/**
 * Binds the activation screen. The activate button is both stored in 'active' and given a click
 * handler.
 */
public class ActivationActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  public ActivationActivity_ViewBinding(final ActivationActivity target, View source) {
    super(target, source);

    View view;
    target.textViewActive = Utils.d(source, R.id.textview_active_message, "field 'textViewActive'", TextView.class);
    target.textViewActiveBody = Utils.d(source, R.id.textvew_active_body, "field 'textViewActiveBody'", TextView.class);
    // One lookup serves both the field and the listener, so 'active' refers to the same view that
    // receives the click.
    view = Utils.c(source, R.id.activate_button, "field 'active' and method 'onActivateButtonClicked'");
    target.active = Utils.a(view, R.id.activate_button, "field 'active'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivateButtonClicked();
      }
    });
    target.warningImage = Utils.d(source, R.id.image_of_warning, "field 'warningImage'", ImageView.class);
  }
}
