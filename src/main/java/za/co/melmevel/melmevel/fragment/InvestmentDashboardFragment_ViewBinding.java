package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the loading overlay, the content frame and the outer holder layout.
 */
public class InvestmentDashboardFragment_ViewBinding implements Unbinder {
  public InvestmentDashboardFragment_ViewBinding(InvestmentDashboardFragment target, View source) {
    // The field is named progressBar, but it holds the RelativeLayout with id progressLayout, not
    // a ProgressBar.
    target.progressBar = (android.widget.RelativeLayout) Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressBar'", RelativeLayout.class);
    target.screenLayoutContent = (android.widget.FrameLayout) Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'screenLayoutContent'", FrameLayout.class);
    target.contentHolderLayout = (android.widget.RelativeLayout) Utils.findRequiredViewAsType(source, R.id.content, "field 'contentHolderLayout'", RelativeLayout.class);
  }

    @Override
    public void unbind() {
    }
}
