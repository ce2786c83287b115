/*
 * Copies four child views of a corporate-actions row into the holder's fields, looking each up by
 * id and checking its class. unbind does nothing, so the fields stay set.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class CorporateActionsListAdapter$CorporateActionsViewHolder_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind in the holder's constructor reaches this class by name. Each lookup is
     * required: it throws if the id is absent from the row or the view is not of the stated class,
     * and the quoted field text goes into that error message.
     */
    public CorporateActionsListAdapter$CorporateActionsViewHolder_ViewBinding(CorporateActionsListAdapter.CorporateActionsViewHolder corporateActionsViewHolder, View view) {
        corporateActionsViewHolder.timeDateTv = Utils.findRequiredViewAsType(view, R.id.timeDateTextView, "field 'timeDateTv'", TextView.class);
        corporateActionsViewHolder.infoTv = Utils.findRequiredViewAsType(view, R.id.actionInfoTextView, "field 'infoTv'", TextView.class);
        corporateActionsViewHolder.actionButton = Utils.findRequiredViewAsType(view, R.id.action_button, "field 'actionButton'", Button.class);
        corporateActionsViewHolder.bubbleLinearLayout = Utils.findRequiredViewAsType(view, R.id.bubbleLinearLayout, "field 'bubbleLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
