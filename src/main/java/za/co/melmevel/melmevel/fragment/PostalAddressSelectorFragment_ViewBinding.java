/*
 * Fills four fields of the postal address selector fragment from its inflated view: an EditText, a
 * RecyclerView, a LinearLayout and a SearchView.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class PostalAddressSelectorFragment_ViewBinding implements Unbinder {
    /**
     * All four lookups are required, so a layout without any of these ids throws during binding.
     * No click handlers or references are kept, which leaves unbind with an empty body.
     */
    public PostalAddressSelectorFragment_ViewBinding(PostalAddressSelectorFragment target, View view) {
        target.postalSelect = Utils.findRequiredViewAsType(view, R.id.postal_select, "field 'postalSelect'", EditText.class);
        target.postalRecycler = Utils.findRequiredViewAsType(view, R.id.postal_recycler, "field 'postalRecycler'", RecyclerView.class);
        target.recyclerViewLinear = Utils.findRequiredViewAsType(view, R.id.recycler_view_linear, "field 'recyclerViewLinear'", LinearLayout.class);
        target.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", SearchView.class);
    }

    @Override
    public void unbind() {
    }
}
