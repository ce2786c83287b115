/*
 * Connects a tax data holder to its inflated row: the residency title, country code, tax number
 * and the edit icon are each found by id and stored on the holder, ready for the adapter to fill
 * and wire up.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class TaxCaptureFormAdapter$VH_ViewBinding implements Unbinder {
  public TaxCaptureFormAdapter$VH_ViewBinding(TaxCaptureFormAdapter.VH target, View source) {
    target.taxCaptureTaxResidencyTitle = Utils.findRequiredViewAsType(source, R.id.completedTaxResidencetitle, "field 'taxCaptureTaxResidencyTitle'", TextView.class);
    target.taxCaptureCompletedCountryCode = Utils.findRequiredViewAsType(source, R.id.completedCountryCode, "field 'taxCaptureCompletedCountryCode'", TextView.class);
    target.taxCaptureCompletedTaxNumber = Utils.findRequiredViewAsType(source, R.id.completedTaxNumber, "field 'taxCaptureCompletedTaxNumber'", TextView.class);
    target.taxCapturePencil = Utils.findRequiredViewAsType(source, R.id.taxCaptureDataItemImageView, "field 'taxCapturePencil'", ImageView.class);
  }

  /**
   * Leaves all four fields set.
   */
  @Override
  public void unbind() {
  }
}
