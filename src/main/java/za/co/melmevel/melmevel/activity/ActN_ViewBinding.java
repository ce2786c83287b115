/*
 * Runs the base binding first, then binds ActN's FAQ RecyclerView; a missing faq_recyclerview id
 * or a view of another type throws during construction.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the FAQ list of ActN.
 */
public class ActN_ViewBinding extends CoreActivity_ViewBinding {
  public ActN_ViewBinding(ActN target, View source) {
    super(target, source);

    // The field is assigned directly from this package, so recyclerView cannot be private in ActN.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.faq_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }
}
