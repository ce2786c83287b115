/*
 * Binds the country list of CountrySearchActivity after the base binding runs, so the target's
 * field is set once the constructor returns; a missing or mistyped view throws
 * IllegalStateException.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class CountrySearchActivity_ViewBinding extends CoreActivity_ViewBinding {

  public CountrySearchActivity_ViewBinding(CountrySearchActivity target, View source) {
    super(target, source);

    target.countryRecyclerView = Utils.findRequiredViewAsType(source, R.id.country_recycler_view, "field 'countryRecyclerView'", RecyclerView.class);
  }
}
