/*
 * Shows offshore account information with a continue button. The button opens the request screen
 * only when the inherited model reports a global user status of ONBOARDED. If the status is not
 * loaded yet, continue asks gwService for it and sets the activity flag. onGetGlobalUserStatus
 * clears the flag and stores the result in the model, or shows an error. It does not navigate, so
 * the user must press continue again once the status has arrived.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;

public class OffshoreAccountInfoFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offshore_account_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.offshore_account_info_continue)
    public void offshoreAccountInfoContinueClick() {
        // A null model is passed to the activity's handleMissingModel rather than handled here.
        if (model != null) {
            if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getStatus() != null) {
                // Any non-null status other than ONBOARDED, for example PENDING, shows the generic
                // error dialog.
                if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                    Fragment fragment = new OffshoreAccountRequestFragment();
                    Bundle bundle = new Bundle();
                    // The request fragment receives the string Request under the key
                    // OFFSHORE_STRING.
                    bundle.putString("OFFSHORE_STRING", "Request");
                    fragment.setArguments(bundle);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // No back stack entry is added, so back does not return to this info screen.
                    ft.replace(R.id.screen_content, fragment);
                    ft.commit();
                } else {
                    DialogBuilder builder = DialogBuilder.with(getContext());
                    builder.setMessage(getResources().getString(R.string.error_occurred));
                    builder.show();
                }
            } else {
                // Status not loaded yet: request it from the service
                gwService.getGlobalUserStatus();
                // The flag set here is cleared in onGetGlobalUserStatus when the response event
                // arrives.
                setActivityFlag(true);
            }
        } else {
            getBaseActivity().handleMissingModel();
        }
    }

    @Subscribe
    public void onGetGlobalUserStatus(GetGlobalUserStatusEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            // The status is only stored; the next continue tap reads it and decides where to go.
            model.setGlobalUserStatus((GlobalUserStatus) event.getData());
        } else {
            // Network failures and other errors get different handling from the activity.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showEventError(event, R.string.error_occurred);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        getBaseActivity().setToolbarTitle(getString(R.string.offshore_account_request));
    }

}
