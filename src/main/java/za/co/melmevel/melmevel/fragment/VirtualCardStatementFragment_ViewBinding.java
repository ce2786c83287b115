/*
 * Connects a VirtualCardStatementFragment to its layout. For the start date, end date and request
 * button, it looks up each view once, stores it in the fragment's field as an ActivatableEditText
 * or a Button, and attaches a debounced listener that calls the matching fragment method.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class VirtualCardStatementFragment_ViewBinding implements Unbinder {
  public VirtualCardStatementFragment_ViewBinding(final VirtualCardStatementFragment target, View source) {
    View view;
    // The same view is both the stored field and the click target; castView throws if the view at
    // this id is not the requested class, and the quoted text goes into that message.
    view = Utils.findRequiredView(source, R.id.start_date, "field 'start' and method 'onMaterialStartDate'");
    target.start = Utils.castView(view, R.id.start_date, "field 'start'", ActivatableEditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaterialStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date, "field 'end' and method 'onMaterialEndDate'");
    target.end = Utils.castView(view, R.id.end_date, "field 'end'", ActivatableEditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaterialEndDate();
      }
    });
    // requestStatement keeps a reference to the Button, while a tap on it calls
    // onVirtualCardClicked.
    view = Utils.findRequiredView(source, R.id.get_virtual_card_request, "field 'requestStatement' and method 'onVirtualCardClicked'");
    target.requestStatement = Utils.castView(view, R.id.get_virtual_card_request, "field 'requestStatement'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVirtualCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
