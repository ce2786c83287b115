/*
 * Binds the three views that CorporateActionsActivity uses, after the base binding has run, by
 * looking each one up in the given root view by id and expected type. Butterknife's
 * findRequiredViewAsType raises an error for a missing or mismatched view. The layout must
 * therefore contain the recycler view, the empty-state layout and the progress layout with those
 * types.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class CorporateActionsActivity_ViewBinding extends CoreActivity_ViewBinding {

    public CorporateActionsActivity_ViewBinding(CorporateActionsActivity corporateActionsActivity, View view) {
        super(corporateActionsActivity, view);
        corporateActionsActivity.corporateActionsRecyclerView = Utils.findRequiredViewAsType(view, R.id.corporate_actions_recyclerview, "field 'corporateActionsRecyclerView'", RecyclerView.class);
        corporateActionsActivity.emptyStateLayout = Utils.findRequiredViewAsType(view, R.id.emptyState, "field 'emptyStateLayout'", RelativeLayout.class);
        corporateActionsActivity.progressBarLayout = Utils.findRequiredViewAsType(view, R.id.progressBarLayout, "field 'progressBarLayout'", RelativeLayout.class);
    }
}
