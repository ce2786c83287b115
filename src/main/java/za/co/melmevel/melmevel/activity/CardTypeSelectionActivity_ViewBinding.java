/*
 * Binds the card type selection screen's views: it looks up the description text view and attaches
 * debounced click handlers that forward taps on the virtual card, physical card and close views to
 * the matching methods on the activity.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class CardTypeSelectionActivity_ViewBinding extends CoreActivity_ViewBinding {
  /**
   * The superclass binding runs first, so the shared base views are bound before this screen's
   * own. If a required view is missing from the layout, the lookup throws rather than leaving a
   * null field.
   */
  public CardTypeSelectionActivity_ViewBinding(final CardTypeSelectionActivity target, View source) {
    super(target, source);

    View view;
    target.createVirtualCardDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.create_virtual_card_description, "field 'createVirtualCardDescriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_virtual_card, "method 'onCreateVirtualCardClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateVirtualCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_physical_card, "method 'onCreatePhysicalCardClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePhysicalCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }
}
