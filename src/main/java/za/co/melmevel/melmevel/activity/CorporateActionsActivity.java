/*
 * Asks the service for corporate actions on create and shows a progress layout until a
 * CorporateActionEvent arrives through the EventBus subscriber. A non-empty result is shown in a
 * RecyclerView and marks in the model that corporate actions have been seen; an empty result shows
 * the empty-state layout instead. Tapping an item's action opens a bottom sheet with that item's
 * actionable entries. Errors go either to the network-error handler or to a one-button dialog
 * showing a server message or a generic string.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CorporateActionsListAdapter;
import za.co.melmevel.melmevel.domain.CorporateActions;
import za.co.melmevel.melmevel.fragment.CorporateActionsSheet;
import za.co.melmevel.melmevel.service.event.CorporateActionEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class CorporateActionsActivity extends BaseActivity implements CorporateActionsListAdapter.CorporateActionListener {

    @BindView(R.id.corporate_actions_recyclerview)
    RecyclerView corporateActionsRecyclerView;
    @BindView(R.id.emptyState)
    RelativeLayout emptyStateLayout;
    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBarLayout;


    /**
     * Switches between the list and the empty state. For example, three items make the
     * RecyclerView visible, hide the empty state and bind a fresh adapter; an empty list does the
     * reverse and leaves the adapter as it was.
     */
    private void showCorporateActions(ArrayList<CorporateActions> corporateActions) {
        if (!corporateActions.isEmpty()) {
            corporateActionsRecyclerView.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);

            final CorporateActionsListAdapter corporateActionsListAdapter =
                    new CorporateActionsListAdapter(CorporateActionsActivity.this,
                            corporateActions, this);
            corporateActionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            corporateActionsRecyclerView.setAdapter(null);
            corporateActionsRecyclerView.setAdapter(corporateActionsListAdapter);

        } else {
            emptyStateLayout.setVisibility(View.VISIBLE);
            corporateActionsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActionClick(ArrayList<CorporateActions.ActionableCorporateActions> actionableCorporateActionsArrayList) {

        CorporateActionsSheet bottomSheet =
                CorporateActionsSheet.newInstance(actionableCorporateActionsArrayList);
        bottomSheet.show(getSupportFragmentManager(), "bottomsheet");
    }

    /**
     * EventBus calls this with the result of getCorporateActions. The progress layout is hidden
     * first, so it disappears on both the success and the error paths.
     */
    @Subscribe
    public void GetCorporateActions(CorporateActionEvent event) {
        progressBarLayout.setVisibility(View.GONE);

        if (!event.isError()) {
            ArrayList<CorporateActions> tmpCorporateActions =
                    (ArrayList<CorporateActions>) event.getData();
            if (!tmpCorporateActions.isEmpty()) {
                // The seen flag is set only when at least one corporate action came back; an empty
                // response leaves it unchanged.
                model.setHasSeenCorporateActions(true);
            }
            showCorporateActions(tmpCorporateActions);

        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                String errorMessage;

                if (event.getError().getNonFieldErrors() != null) {
                    // Only the first non-field error message is shown; any others are ignored.
                    errorMessage = event.getError().getNonFieldErrors().get(0);
                } else {
                    errorMessage = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder builder = DialogBuilder.create(CorporateActionsActivity.this);
                builder.setPositiveButton(getResources().getString(R.string.dismiss_app));
                builder.setMessage(errorMessage);
                // All three callbacks are empty, so the dialog only carries the message.
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNeutralClick() {

                    }
                });
                builder.show();

            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first. Then the navigation direction string is stored as written, and
        // DashboardActivity starts as a fresh task.
        super.onBackPressed();
        model.setNavigationalDirection("invetsments");
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_act_corporate_actions)) {
            return;
        }

        // The request goes out before the progress layout is shown; its result comes back through
        // GetCorporateActions.
        service.getCorporateActions();
        progressBarLayout.setVisibility(View.VISIBLE);
        setToolbarTitle("Notifications");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back handling, so it also relaunches DashboardActivity as a new
        // task.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
