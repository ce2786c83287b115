/*
 * Shows corporate actions in a RecyclerView, one row per item with its date and info text, plus a
 * visible button for items that carry actionable entries. When a holder is created, it records the
 * row layout's own bubble background and button visibility. For a plain item, onBindViewHolder
 * restores those recorded values, so a recycled row does not keep an earlier item's button or
 * background. Button taps are passed to the CorporateActionListener given at construction.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.CorporateActions;

public class CorporateActionsListAdapter extends RecyclerView.Adapter<CorporateActionsListAdapter.CorporateActionsViewHolder> {


    private ArrayList<CorporateActions> actions;
    private Context context;

    public CorporateActionsListAdapter(Context context, ArrayList<CorporateActions> actions, CorporateActionListener listener) {
        this.context = context;
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return actions != null ? actions.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CorporateActionsViewHolder holder, int position) {
        final CorporateActions action = actions.get(position);
        holder.infoTv.setText(action.getInfo());

        // No Locale is given, so month names follow the device's default locale. For example, a
        // date on 5 March is shown as "March 05".
        SimpleDateFormat myDateFormat = new SimpleDateFormat("MMMM dd");
        String strDate = myDateFormat.format((action.getDate()));

        holder.timeDateTv.setText(strDate);
        // Rows are recycled, so both branches set the background, the button visibility and the
        // click listener. Leaving one out in either branch would let a row show a previous item's
        // state, including a click that fires for that item.
        if(action.getActionableCorporateActions()!=null)
        {
            holder.bubbleLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.shyft_chat_bubble));
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null) {
                        // The final local action is captured, so the tap reports the actionable
                        // list of the item bound when the listener was set.
                        listener.onActionClick(action.getActionableCorporateActions());
                    }
                }
            });
        }
        else
        {
            holder.bubbleLinearLayout.setBackground(holder.defaultBubbleBackground);
            holder.actionButton.setVisibility(holder.defaultButtonVisibility);
            holder.actionButton.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public CorporateActionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CorporateActionsViewHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.corporate_actions_item, parent, false));

    }

    /**
     * May be null, in which case taps do nothing.
     */
    private CorporateActionListener listener;

    public interface CorporateActionListener {
        public void onActionClick(ArrayList<CorporateActions.ActionableCorporateActions> actionableCorporateActions);
    }

    public class CorporateActionsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeDateTextView)
        TextView timeDateTv;
        @BindView(R.id.actionInfoTextView)
        TextView infoTv;
        @BindView(R.id.action_button)
        Button actionButton;
        @BindView(R.id.bubbleLinearLayout)
        LinearLayout bubbleLinearLayout;
        /**
         * Both values are read in the constructor, right after binding and before any bind changes
         * them. The plain-item branch uses them to put back the layout's own values.
         */
        Drawable defaultBubbleBackground;
        int defaultButtonVisibility;

        public CorporateActionsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultBubbleBackground = bubbleLinearLayout.getBackground();
            defaultButtonVisibility = actionButton.getVisibility();
        }
    }
}
