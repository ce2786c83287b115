/*
 * Shows a bottom sheet with one row for each actionable corporate action, built in code rather
 * than from a layout. newInstance puts the list into the arguments bundle, and onCreate reads it
 * back into actions, so the sheet must be made through newInstance or getArguments() is null.
 * onCreateView walks the list and hands each item to addActionRow. That method builds a
 * RelativeLayout holding a heading, a description and, for every row but the last, a grey divider,
 * then appends it to the sheet's LinearLayout. Tapping a row only writes a log line.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.CorporateActions;

public class CorporateActionsSheet extends BottomSheetDialogFragment  {
    private ArrayList<CorporateActions.ActionableCorporateActions> actions;

    /**
     * ArrayList is Serializable, so the list can travel in the Bundle; keeping it in the arguments
     * lets the framework hand it back when it recreates the fragment.
     */
    public static CorporateActionsSheet newInstance(ArrayList<CorporateActions.ActionableCorporateActions> actions) {

        CorporateActionsSheet f = new CorporateActionsSheet();
        Bundle arguments = new Bundle();
        arguments.putSerializable("actions", actions);
        f.setArguments(arguments);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme R.style.SheetDialog is changed.
        setStyle(0, R.style.SheetDialog);

        // Unchecked cast under the same key newInstance used. An empty list gives an empty sheet,
        // while a null list would throw in onCreateView's loop.
        actions = (ArrayList<CorporateActions.ActionableCorporateActions>) getArguments().getSerializable("actions");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.corporate_actions_bottomsheet_fragment, container, false);
        LinearLayout actionsLayout = v.findViewById(R.id.corporate_bottom_sheet_layout);

        // The last index is passed so the final row gets no divider; with three actions, rows 0
        // and 1 get a line and row 2 does not.
        for (int i = 0; i < actions.size(); i++) {
            CorporateActions.ActionableCorporateActions action = actions.get(i);
            int lastIndex = actions.size() - 1;

            addActionRow(action, actionsLayout, i, lastIndex);
        }

        return v;
    }

    private void addActionRow(CorporateActions.ActionableCorporateActions action, LinearLayout actionsLayout, int i, int lastItem) {
        RelativeLayout actionRelativeLayout = new RelativeLayout(getContext());
        //Converting 60dp to pixles
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 60dp to pixels, rounding to nearest: density 2.0 gives 120.5, cast to 120;
        // density 1.5 gives 90.5, cast to 90.
        int pixels = (int) (60 * scale + 0.5f);
        LinearLayout.LayoutParams relativeLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pixels);
        // These margins are raw pixels and are not scaled by density.
        relativeLayoutLayoutParams.setMargins(15, 10, 15, 10);
        // setMinimumHeight takes pixels, so this 60 is unscaled; the row's actual height comes
        // from the layout params above.
        actionRelativeLayout.setMinimumHeight(60);
        actionRelativeLayout.setLayoutParams(relativeLayoutLayoutParams);
        actionRelativeLayout.setElevation(4f);
        actionRelativeLayout.setClickable(true);
        actionRelativeLayout.setFocusable(true);
        // The row is clickable and focusable, but the click only logs.
        actionRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CorporateActionsSheet", "onClick: sunridge capital clicked the view in the layout on the bottom sheet");
            }
        });

        //Creating content views
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each child gets its own params object because RelativeLayout rules live on the params,
        // and a shared object would give every child the same rules.
        RelativeLayout.LayoutParams subContentLayoutParams = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        subContentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        subContentLayoutParams.setMargins(0,0,0,10);

        //Content view 1
        TextView actionHeading = new TextView(getContext());
        actionHeading.setText(action.getActions());
        actionHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        actionHeading.setTextColor(getContext().getResources().getColor(R.color.bottom_sheet_blue));
        actionHeading.setGravity(Gravity.CENTER_VERTICAL);
        actionHeading.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        actionHeading.setLayoutParams(contentLayoutParams);
        // A generated id is needed so the description can be placed BELOW the heading;
        // RelativeLayout resolves position rules by view id.
        actionHeading.setId(View.generateViewId());

        //Content view 2
        TextView actionDescription = new TextView(getContext());
        actionDescription.setText(action.getActionDescription());
        actionDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        actionDescription.setTextColor(getContext().getResources().getColor(R.color.grey_bottom_sheet_underline));
        actionDescription.setGravity(Gravity.CENTER_VERTICAL);
        actionDescription.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        actionDescription.setLayoutParams(subContentLayoutParams);
        actionDescription.setId(View.generateViewId());

        //Adding the views to the main layout
        subContentLayoutParams.addRule(RelativeLayout.BELOW, actionHeading.getId());
        // The BELOW rule was added to the same params object already attached to the description,
        // so it still takes effect; the heading needed its id first.
        actionRelativeLayout.addView(actionHeading, contentLayoutParams);
        actionRelativeLayout.addView(actionDescription, subContentLayoutParams);

        // The divider goes only between rows.
        if (i != lastItem) {
            Log.d("CorporateActionsSheet", "createLayoutFromCorporateAction: sunridge capital index { " + i + " } lastIndex { " + lastItem + "}");
            ImageView actionLine = new ImageView(getContext());
            actionLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            actionLine.setImageDrawable(getContext().getDrawable(R.drawable.striaght_grey_line));
            actionLine.setLayoutParams ( imageLayoutParams);
            imageLayoutParams.addRule(RelativeLayout.BELOW, actionDescription.getId());
            actionRelativeLayout.addView(actionLine, imageLayoutParams);
        }

        // Rows are appended in list order.
        actionsLayout.addView(actionRelativeLayout);
    }
}
