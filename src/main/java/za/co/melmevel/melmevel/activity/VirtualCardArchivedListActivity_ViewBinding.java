/*
 * Runs the base binding, then stores the RecyclerView at virtual_cards_archived_recycler_view in
 * the activity's recyclerView field. A missing id or another view class throws during
 * construction.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds only the archived cards list; this binding attaches no click handlers.
 */
public class VirtualCardArchivedListActivity_ViewBinding extends CoreActivity_ViewBinding {
    /**
     * target needs no final here, as no listener captures it.
     */
    public VirtualCardArchivedListActivity_ViewBinding(VirtualCardArchivedListActivity target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.virtual_cards_archived_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }
}
