package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the welcome card views and two click handlers. All ids are required.
 */
public class GlobalViewMapCtaFragment_ViewBinding implements Unbinder {
  public GlobalViewMapCtaFragment_ViewBinding(final GlobalViewMapCtaFragment target, View source) {
    View view;
    target.globalViewWelcomeCardView = Utils.findRequiredViewAsType(source, R.id.globalview_welcome_state, "field 'globalViewWelcomeCardView'", CardView.class);
    target.globalViewHeadingTextView = Utils.findRequiredViewAsType(source, R.id.globalview_heading, "field 'globalViewHeadingTextView'", TextView.class);
    target.globalViewLogoImageView = Utils.findRequiredViewAsType(source, R.id.globalview_image, "field 'globalViewLogoImageView'", ImageView.class);
    target.globalViewDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.globalview_message, "field 'globalViewDescriptionTextView'", TextView.class);
    // The get-started control is a LinearLayout bound as a field and as the getStartedClick
    // target.
    view = Utils.findRequiredView(source, R.id.globalview_get_started, "field 'globalViewCTALayoutButton' and method 'getStartedClick'");
    target.globalViewCTALayoutButton = Utils.castView(view, R.id.globalview_get_started, "field 'globalViewCTALayoutButton'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getStartedClick();
      }
    });
    // This view gets only a click handler; no field keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.global_view_learn_message, "method 'learnMoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.learnMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
