/*
 * Binds the more-options fragment's RecyclerView by id, throwing if the layout lacks it; unbind
 * does nothing, so the field stays set.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class MoreOptionsFragment_ViewBinding implements Unbinder {
    public MoreOptionsFragment_ViewBinding(MoreOptionsFragment target, View view) {
        target.moreOptionsRecycler = Utils.findRequiredViewAsType(view, R.id.more_options, "field 'moreOptionsRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
