/*
 * Fills DeliveryAddressMapFragment's view fields from a source view, and unbind() reverses this.
 * The constructor looks up each id and casts it to the field's type. It also connects the hide and
 * confirm views to hideAddress() and mapConfirmAddressClick() through debouncing listeners. Those
 * two views are kept in fields so that unbind() can detach their listeners later.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds DeliveryAddressMapFragment's views from source. A required id that is missing from the layout throws an
 * error that carries the quoted description.
 */
public class DeliveryAddressMapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected and rejected.
   */
  private DeliveryAddressMapFragment target;

  private View viewHideAddressBtn;

  private View viewMapConfirmAddress;

  public DeliveryAddressMapFragment_ViewBinding(final DeliveryAddressMapFragment target, View source) {
    this.target = target;

    target.mapSearch = Utils.findRequiredViewAsType(source, R.id.map_search, "field 'mapSearch'", EditText.class);
    target.addressPreview = Utils.findRequiredViewAsType(source, R.id.address_preview, "field 'addressPreview'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.hide_address_btn, "field 'hideAddressBtn' and method 'hideAddress'");
    target.hideAddressBtn = Utils.castView(view, R.id.hide_address_btn, "field 'hideAddressBtn'", ImageView.class);
    viewHideAddressBtn = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideAddress();
      }
    });
    target.addressImage = Utils.findRequiredViewAsType(source, R.id.address_image, "field 'addressImage'", ImageView.class);
    target.addressPreviewLine1 = Utils.findRequiredViewAsType(source, R.id.address_preview_line_1, "field 'addressPreviewLine1'", TextView.class);
    target.addressPreviewLine2 = Utils.findRequiredViewAsType(source, R.id.address_preview_line_2, "field 'addressPreviewLine2'", TextView.class);
    target.addressPreviewCoords = Utils.findRequiredViewAsType(source, R.id.address_preview_coords, "field 'addressPreviewCoords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_confirm_address_btn, "field 'mapConfirmAddress' and method 'mapConfirmAddressClick'");
    target.mapConfirmAddress = Utils.castView(view, R.id.map_confirm_address_btn, "field 'mapConfirmAddress'", Button.class);
    viewMapConfirmAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mapConfirmAddressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the target's fields are released, so a failure after this point still counts
    // the bindings as cleared.
    this.target = null;

    target.mapSearch = null;
    target.addressPreview = null;
    target.hideAddressBtn = null;
    target.addressImage = null;
    target.addressPreviewLine1 = null;
    target.addressPreviewLine2 = null;
    target.addressPreviewCoords = null;
    target.mapConfirmAddress = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    viewHideAddressBtn.setOnClickListener(null);
    viewHideAddressBtn = null;
    viewMapConfirmAddress.setOnClickListener(null);
    viewMapConfirmAddress = null;
  }
}
