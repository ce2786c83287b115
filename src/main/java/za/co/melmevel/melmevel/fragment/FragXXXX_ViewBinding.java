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
public class FragXXXX_ViewBinding implements Unbinder {
  public FragXXXX_ViewBinding(FragXXXX target, View source) {
    target.completedTaxCaptureFormsRecyclerView = Utils.d(source, R.id.completedTaxFormRecyclerView, "field 'completedTaxCaptureFormsRecyclerView'", RecyclerView.class);
    target.taxCaptureFormFrameLayout = Utils.d(source, R.id.taxCaptureFormLayout, "field 'taxCaptureFormFrameLayout'", FrameLayout.class);
    target.progressBar = Utils.d(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
  }
}
