/*
 * Looks up the tax capture screen's recycler view, form frame and progress layout in the inflated
 * view and writes them straight into the fragment's fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds only fields for the tax capture screen. No click handlers are attached here.
 */
public class TaxCaptureFormsFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if its id is missing or the view has another type, and the quoted field
   * name appears in that error.
   */
  public TaxCaptureFormsFragment_ViewBinding(TaxCaptureFormsFragment target, View source) {
    target.completedTaxCaptureFormsRecyclerView = Utils.findRequiredViewAsType(source, R.id.completedTaxFormRecyclerView, "field 'completedTaxCaptureFormsRecyclerView'", RecyclerView.class);
    target.taxCaptureFormFrameLayout = Utils.findRequiredViewAsType(source, R.id.taxCaptureFormLayout, "field 'taxCaptureFormFrameLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
  }

  /**
   * Nothing is cleared here, so the fragment's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
