/*
 * Offshore investment info screen whose continue button lets the user proceed based on the global
 * user status held in the shared model. A click with no stored status asks gwService for it and
 * raises the activity flag. The reply arrives on the event bus in onGetGlobalUserStatus, which
 * lowers the flag and only stores the status, so the user must press continue again to move on.
 * Only the status "ONBOARDED" opens OffshoreAccountRequestFragment, with OFFSHORE_STRING set to
 * "Investment", in the screen_content container. Any other status shows a generic error dialog.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class OffshoreInvestmentFragment extends BaseFragment {

    @OnClick(R.id.offshore_account_info_continue)
    public void offshoreAccountInfoContinueClick() {
        // With no model nothing is requested or shown here; recovery is left to the base activity.
        if (model != null) {
            if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getStatus() != null) {
                // The match is exact and case-sensitive, so "onboarded" or any other value takes
                // the error dialog branch.
                if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                    Fragment offshoreProductFragment = new OffshoreAccountRequestFragment();
                    Bundle args = new Bundle();
                    // The next fragment reads this key to know which offshore product it is
                    // requesting.
                    args.putString("OFFSHORE_STRING", "Investment");
                    offshoreProductFragment.setArguments(args);

                    // The fragment's own manager is used, and addToBackStack is never called, so
                    // this replacement leaves no back stack entry.
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.screen_content, offshoreProductFragment);
                    ft.commit();
                } else {
                    DialogBuilder dialog = DialogBuilder.create(getContext());
                    dialog.setMessage(getResources().getString(R.string.error_occurred));
                    dialog.show();
                }
            } else {
                // The flag stays raised until the event handler below runs, whatever the outcome.
                gwService.getGlobalUserStatus();
                setActivityFlag(true);
            }
        } else {
            getBaseActivity().handleMissingModel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offshore_investment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe
    public void onGetGlobalUserStatus(GetGlobalUserStatusEvent event) {
        // The flag is cleared before branching, so the busy state ends on success and on both
        // error paths.
        setActivityFlag(false);
        if(!event.isError()) {
            // The cast assumes the event's data is a GlobalUserStatus. Storing it lets the next
            // continue click decide where to go.
            model.setGlobalUserStatus((GlobalUserStatus) event.getData());
        } else if (event.getError().isNetworkError()) {
            // Network failures go to a separate handler; all other errors show the generic
            // message.
            getBaseActivity().handleNetworkError(event);
        } else {
            getBaseActivity().showError(event, R.string.error_occurred);
        }
    }

    /**
     * Called once the view hierarchy has been created; sets the screen title.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setToolbarTitle(getString(R.string.standard_bank_offshore_investment));
    }
}
