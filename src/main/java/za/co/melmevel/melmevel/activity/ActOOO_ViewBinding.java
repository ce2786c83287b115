package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the card delivery address form to CardDeliveryAddressActivity. The upi_* ids back the
 * address, name, contact and coordinate fields.
 */
public class ActOOO_ViewBinding extends CoreActivity_ViewBinding {
  public ActOOO_ViewBinding(final ActOOO target, View view) {
    super(target, view);

    target.cardOrderAddress = Utils.findRequiredViewAsType(view, R.id.upi_address, "field 'cardOrderAddress'", TextInputEditText.class);
    target.cardOrderAddress_2 = Utils.findRequiredViewAsType(view, R.id.upi_address_2, "field 'cardOrderAddress_2'", TextInputEditText.class);
    target.cardOrderCity = Utils.findRequiredViewAsType(view, R.id.upi_city, "field 'cardOrderCity'", TextInputEditText.class);
    target.requestPhyscialCardDeliveryCostWarning = Utils.findRequiredViewAsType(view, R.id.request_physical_card_delivery_cost_warning, "field 'requestPhyscialCardDeliveryCostWarning'", TextView.class);
    target.provinceDropDown = Utils.findRequiredViewAsType(view, R.id.province_selector_widget, "field 'provinceDropDown'", Spinner.class);
    target.userFullName = Utils.findRequiredViewAsType(view, R.id.upi_full_name, "field 'userFullName'", TextInputEditText.class);
    target.mobileNumber = Utils.findRequiredViewAsType(view, R.id.upi_contact, "field 'mobileNumber'", TextInputEditText.class);
    target.latEditText = Utils.findRequiredViewAsType(view, R.id.upi_lat, "field 'latEditText'", TextInputEditText.class);
    target.lonEditText = Utils.findRequiredViewAsType(view, R.id.upi_lon, "field 'lonEditText'", TextInputEditText.class);
    // confirmAddress is required, and findRequiredView throws if the layout lacks it. Only its
    // click is bound, so the activity keeps no reference to the button. Debouncing keeps a double
    // tap from calling confirm twice.
    View confirmButton = Utils.findRequiredView(view, R.id.confirmAddress, "method 'confirm'");
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.confirm();
      }
    });
  }
}
