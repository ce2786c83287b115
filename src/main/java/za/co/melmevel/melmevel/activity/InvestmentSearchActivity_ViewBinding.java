/*
 * Connects InvestmentSearchActivity's three view fields to the views in its layout after the base
 * binding has run; no click handlers are attached here.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the search field, the result list and the progress overlay of InvestmentSearchActivity.
 */
public class InvestmentSearchActivity_ViewBinding extends CoreActivity_ViewBinding {

  public InvestmentSearchActivity_ViewBinding(InvestmentSearchActivity target, View source) {
    super(target, source);

    // Each lookup throws when its id is absent or the view is not of the class given, so the
    // layout must keep these types.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchEditText'", EditText.class);
    target.shareExpandableList = Utils.findRequiredViewAsType(source, R.id.shareExpandableList, "field 'shareExpandableList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
  }
}
