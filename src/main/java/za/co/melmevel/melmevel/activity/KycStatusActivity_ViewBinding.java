package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the activation screen. The activate button is both stored in 'active' and given a click
 * handler.
 */
public class KycStatusActivity_ViewBinding extends CoreActivity_ViewBinding {
  public KycStatusActivity_ViewBinding(final KycStatusActivity target, View source) {
    super(target, source);

    View view;
    target.textViewActive = Utils.findRequiredViewAsType(source, R.id.textview_active_message, "field 'textViewActive'", TextView.class);
    target.textViewActiveBody = Utils.findRequiredViewAsType(source, R.id.textvew_active_body, "field 'textViewActiveBody'", TextView.class);
    // One lookup serves both the field and the listener, so 'active' refers to the same view that
    // receives the click.
    view = Utils.findRequiredView(source, R.id.activate_button, "field 'active' and method 'onActivateButtonClicked'");
    target.active = Utils.castView(view, R.id.activate_button, "field 'active'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivateButtonClicked();
      }
    });
    target.warningImage = Utils.findRequiredViewAsType(source, R.id.image_of_warning, "field 'warningImage'", ImageView.class);
  }
}
