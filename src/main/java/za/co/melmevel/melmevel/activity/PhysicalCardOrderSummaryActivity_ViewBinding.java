/*
 * Connects PhysicalCardOrderSummaryActivity to its inflated layout. After the base binding runs,
 * each view field is looked up by id and stored on the activity. The confirm and cancel buttons
 * get listeners that call the activity's confirm and cancel methods. Each lookup throws when the
 * id is missing from the layout or the view has another type, so the layout must contain all ten
 * views and both buttons.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class PhysicalCardOrderSummaryActivity_ViewBinding extends CoreActivity_ViewBinding {
  public PhysicalCardOrderSummaryActivity_ViewBinding(PhysicalCardOrderSummaryActivity target, View source) {
    super(target, source);

    target.requestPhyscialCardDeliveryCostWarning = Utils.findRequiredViewAsType(source, R.id.request_physical_card_delivery_cost_warning, "field 'requestPhyscialCardDeliveryCostWarning'", TextView.class);
    target.cardDeliveryFeeTextView = Utils.findRequiredViewAsType(source, R.id.cardDeliveryFee, "field 'cardDeliveryFeeTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.upi_order_card_name_confirmation, "field 'nameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.upi_order_address_confirmation, "field 'addressTextView'", TextView.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.upi_order_city_confirmation, "field 'cityTextView'", TextView.class);
    target.provinceTextView = Utils.findRequiredViewAsType(source, R.id.upi_order_province_confirmation, "field 'provinceTextView'", TextView.class);
    target.contactTextView = Utils.findRequiredViewAsType(source, R.id.upi_contact_confirmation, "field 'contactTextView'", TextView.class);
    target.provinceContainer = Utils.findRequiredViewAsType(source, R.id.summary_province_container, "field 'provinceContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_order, "field 'progressBar'", ProgressBar.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.order_functions, "field 'buttonLayout'", LinearLayout.class);
    // One local serves both buttons, because each listener is set before the next lookup replaces
    // it.
    View view;
    view = Utils.findRequiredView(source, R.id.upi_order_confirm, "method 'confirm'");
    // DebouncingOnClickListener drops a click that follows another too closely, which helps keep a
    // fast double tap from submitting the order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // Cancel is debounced the same way, so a rapid repeat tap triggers only one navigation.
    view = Utils.findRequiredView(source, R.id.upi_order_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }
}
