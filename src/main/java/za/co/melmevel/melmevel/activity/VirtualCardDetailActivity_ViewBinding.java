/*
 * Binds VirtualCardDetailActivity's card views and click handlers after the superclass binding.
 * Three text views are only looked up and typed, and lookup fails with a message naming the field
 * if a view is missing. The two show/hide links are both stored in fields and given click
 * handlers, while the close and copy buttons get handlers only. Every click listener is
 * debouncing, so a second tap in quick succession is dropped, which keeps a fast double tap on a
 * show/hide link from flipping the masking twice.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class VirtualCardDetailActivity_ViewBinding extends CoreActivity_ViewBinding {

  public VirtualCardDetailActivity_ViewBinding(VirtualCardDetailActivity target, View source) {
    super(target, source);

    View view;
    target.cardNumberTextView = Utils.findRequiredViewAsType(source, R.id.virtual_card_detail_card_number, "field 'cardNumberTextView'", TextView.class);
    target.validDateTextView = Utils.findRequiredViewAsType(source, R.id.virtual_card_detail_valid_date, "field 'validDateTextView'", TextView.class);
    target.cvcTextView = Utils.findRequiredViewAsType(source, R.id.virtual_card_detail_cvc, "field 'cvcTextView'", TextView.class);
    // The same view is first checked for presence, then cast, because it serves as both a field
    // and a click target.
    view = Utils.findRequiredView(source, R.id.hide_show_cvc, "field 'showCVCTextView' and method 'showHideFieldsFromCVC'");
    target.showCVCTextView = Utils.castView(view, R.id.hide_show_cvc, "field 'showCVCTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideFieldsFromCVC();
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_show_dates, "field 'showDateTextView' and method 'showHideFieldsFromDate'");
    target.showDateTextView = Utils.castView(view, R.id.hide_show_dates, "field 'showDateTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideFieldsFromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'closeButtonClickHandler'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_card_number, "method 'copyCardNumberClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyCardNumberClicked();
      }
    });
  }
}
