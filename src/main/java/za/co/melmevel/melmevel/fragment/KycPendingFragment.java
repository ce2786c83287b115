package za.co.melmevel.melmevel.fragment;

import android.content.Intent;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DashboardActivity;

/**
 * Shown while the user's details wait for review: every step has been sent, so continue goes to
 * the dashboard.
 */
public class KycPendingFragment extends IncomeSubmittedFragment {
    @Override
    protected int getMessageResId() {
        return R.string.kyc_pending_message;
    }

    @Override
    public void continueClicked() {
        Intent intent = new Intent(getContext(), DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
