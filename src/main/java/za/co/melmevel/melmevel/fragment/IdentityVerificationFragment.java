/*
 * Hosts the identity document selection step and moves on to the selfie step when it finishes. On
 * first resume, loadIdentitySdk reads an IdentitySdkConfig from the arguments and adds the init
 * token held by IdentifySdkActivity. It then places a DocumentSelectionFragment, with this
 * fragment as its listener, into a child container. onFlowComplete swaps in
 * ForgotPasswordSelfieFragment. onError shows a dialog whose buttons close the activity.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.IdentifySdkActivity;
import za.co.melmevel.melmevel.domain.IdentitySdkConfig;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class IdentityVerificationFragment extends BaseFragment implements DocumentSelectionFragment.OnDocumentFlowListener {
    private IdentitySdkConfig identityConfig;

    private void loadIdentitySdk() {
        // Needs an IdentitySdkConfig under "identity_config" in the arguments. The token comes
        // from IdentifySdkActivity.securityChecksDetails, which must be set by now.
        identityConfig = (IdentitySdkConfig) getArguments().getSerializable("identity_config");
        identityConfig.setInitToken(IdentifySdkActivity.securityChecksDetails.getInitToken());
        identityConfig.setShowSDKWalkThrough(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Uses the child manager, so the selection fragment lives inside this fragment's own
        // layout.
        transaction.replace(R.id.document_button_layout, DocumentSelectionFragment.newInstance(identityConfig, this));
        transaction.commit();
    }

    /**
     * Dismissing always finishes the host activity. Accepting either finishes the activity,
     * removes its task and ends the process (when finishApp is true), or reloads the selection
     * step (when it is false).
     */
    private void showErrorDialog(String title, String message, final boolean finishApp) {
        DialogBuilder errorDialog = DialogBuilder.create(getContext());
        errorDialog.setTitle(title);
        errorDialog.setMessage(message);
        errorDialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                getBaseActivity().finish();
            }

            @Override
            public void onAccept() {
                if (finishApp) {
                    getBaseActivity().finish();
                    getBaseActivity().finishAndRemoveTask();
                    System.exit(0);
                } else {
                    // A retry reads the config from the arguments again and replaces the selection
                    // fragment.
                    loadIdentitySdk();
                }
            }

            @Override
            public void onExtra() {

            }
        });
        errorDialog.show();
    }

    @Override
    public void onFlowComplete() {
        // Uses the manager that holds this fragment, not the child manager, so screenContentSdk is
        // a container in the host's layout.
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        ForgotPasswordSelfieFragment frag = new ForgotPasswordSelfieFragment();
        fm.replace(R.id.screenContentSdk, frag);
        fm.addToBackStack(null);
        // Allowing state loss stops a callback that arrives after state was saved from throwing;
        // that transaction can be lost if the activity is then recreated.
        fm.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_submit_passport, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onError(String message) {
        // Every SDK error takes the dialog path that ends the app on accept.
        showErrorDialog("Error", message, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the selection fragment is only built once per instance, so
        // progress survives the screen returning; a recreated fragment builds it again.
        if (identityConfig == null) {
            loadIdentitySdk();
        }
    }
}
