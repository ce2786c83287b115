/*
 * Runs the document step of identity enrollment. Once its view exists, it reads the ID_KEY object
 * from its arguments and builds an enrollment config for the identity SDK. It then hosts
 * DocumentSelectionFragment in a child frame, with itself as that fragment's listener. On
 * completion it opens SelfieCaptureFragment with the same key; on error it finishes the activity
 * with result code -2.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.IdentitySdkConfig;
import za.co.melmevel.melmevel.domain.IdentitySdkConfigFlowTypes;
import za.co.melmevel.melmevel.domain.OneIdentityIdKey;

public class DocumentCaptureFragment extends BaseFragment implements DocumentSelectionFragment.OnDocumentFlowListener {

    private OneIdentityIdKey oneIdentityIdKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout;

        layout = inflater.inflate(R.layout.fragment_document_capture_dynamic_flow, container, false);

        ButterKnife.bind(this, layout);
        return layout;
    }

    private void loadDocumentCaptureFlow() {


        final IdentitySdkConfig identitySdkConfig = new IdentitySdkConfig();

        Log.d("DocumentCaptureFragment", "loadButtons: jdoe [debug] token received");
        // The key object must already be in the arguments under ID_KEY, because getToken() is
        // called on it here.
        identitySdkConfig.setInitToken(oneIdentityIdKey.getToken());
        identitySdkConfig.setShowSDKWalkThrough(false);
        // Residency is read through model, so the user status must be available by the time the
        // view is created.
        identitySdkConfig.setCountryOfResidence(model.getGlobalUserStatus().getResidency());
        identitySdkConfig.setFlow(IdentitySdkConfigFlowTypes.ENROLLMENT);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // Passing this makes the child report its outcome through onFlowComplete() and onError().
        ft.replace(R.id.document_button_layout, DocumentSelectionFragment.newInstance(identitySdkConfig, this));
        ft.commit();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        oneIdentityIdKey = (OneIdentityIdKey) getArguments().get("ID_KEY");

        loadDocumentCaptureFlow();
    }

    @Override
    public void onFlowComplete() {
        Fragment fragment = new SelfieCaptureFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("ID_KEY", oneIdentityIdKey);

        fragment.setArguments(bundle);

        FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();

        // Replaces the activity's base_layout rather than this fragment's child frame. Because the
        // transaction is on the back stack, pressing back returns to this step.
        ft.replace(R.id.base_layout, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onError(String message) {
        Intent intent = new Intent();
        // Only the result code -2 goes back to the caller, with an empty intent; the message is
        // not passed on.
        getBaseActivity().setResult(-2, intent);
        getBaseActivity().finish();
    }
}
