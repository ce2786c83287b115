/*
 * Runs an identity document step. On each resume it reads an IdentitySdkConfig from the
 * "identity_config" argument and checks the shared model. If there is no user identity yet, it
 * asks the gateway for one and shows a spinner. The identity event handler then stores the result
 * and repeats the check, which now embeds a DocumentSelectionFragment with the identity's token
 * written into the config. That child reports back through onFlowComplete, which moves on to the
 * selfie intro screen, or through onError, which shows a dialog.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActAAAAA;
import za.co.melmevel.melmevel.domain.GlobalUserIdentity;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.IdentitySdkConfig;
import za.co.melmevel.melmevel.service.event.GetGlobalUserIdentityEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class IdentityCheckFragment extends BaseFragment implements DocumentSelectionFragment.OnDocumentFlowListener {
    @BindView(R.id.content_area_scrollview) ScrollView contentScrollview;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private IdentitySdkConfig sdkConfig;

    /**
     * Sends one page event to every analytics target. Residency falls back to an empty string when
     * the model has no user status yet, and the two widget keys are sent with null values.
     */
    private void trackScreenLoad() {
        HashMap<String, String> propertiesMap = new HashMap<>();
        propertiesMap.put("journey", "DKYC");
        propertiesMap.put("screen_name", "Document Selection Screen");
        propertiesMap.put("event", "Screen Load");
        propertiesMap.put("selection_widget", null);
        propertiesMap.put("input_widget", null);
        propertiesMap.put("residency", (model.getGlobalUserStatus() != null) ? model.getGlobalUserStatus().getResidency() : "");

        AnalyticsTracker.logStateToAll(this.getString(R.string.tagging_id_validation_proof_screen_tag),
                propertiesMap,
                AnalyticsTracker.EventType.PAGE,
                getContext());
    }

    /**
     * A null identity triggers a fetch whose event handler calls back here, so the document
     * selection is built only once an identity exists.
     */
    private void loadIdentityState() {
        if (model.getGlobalUserIdentity() == null) requestIdentity();
        else showDocumentSelection();
    }

    /**
     * Needs the views bound in onCreateView, since it shows the spinner and hides the content
     * until an identity event arrives.
     */
    private void requestIdentity() {
        gwService.getGlobalUserIdentity();
        progressBar.setVisibility(View.VISIBLE);
        hideContent();
    }

    private void hideContent() {
        contentScrollview.setVisibility(View.GONE);
    }

    private void showDocumentSelection() {
        // sdkConfig must already be set, which onResume does first. The token is written into that
        // same object before it is handed to the child fragment.
        this.sdkConfig.setInitToken(model.getGlobalUserIdentity().getOneIdToken());
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Replacing rather than adding keeps a single selection fragment in the container across
        // repeated resumes.
        fragmentTransaction.replace(R.id.document_button_layout, DocumentSelectionFragment.newInstance(sdkConfig, this));
        fragmentTransaction.commit();
    }

    private void showError(String exceptionMessage) {
        DialogBuilder dialogBuilder = DialogBuilder.create(this.getContext());
        dialogBuilder.setTitle("Error");
        dialogBuilder.setMessage(exceptionMessage);
        dialogBuilder.setAcceptText("Retry");
        dialogBuilder.setDismissText(getResources().getString(R.string.dismiss_app));
        // Only the dismiss button acts: it closes the host activity.
        dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
            }

            @Override
            public void onDismiss() {
                getBaseActivity().finish();
            }

            @Override
            public void onExtra() { }
        });
        dialogBuilder.show();
    }

    private void showContent() {
        contentScrollview.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void GetGlobalUserIdentity(GetGlobalUserIdentityEvent e) {
        // Spinner and content are restored first, so the screen is usable whichever branch
        // follows.
        progressBar.setVisibility(View.GONE);
        showContent();
        if (!e.isError()) {
            model.setGlobalUserIdentity((GlobalUserIdentity) e.getData());
            // With the identity now stored, this call takes the document-selection branch instead
            // of requesting again.
            loadIdentityState();
        } else {
            if (e.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(e);
            } else {
                getBaseActivity().showEventError(e, R.string.error_occurred);
            }
        }
    }

    @Subscribe
    public void GetGlobalUserStatus(GetGlobalUserStatusEvent e) {
        progressBar.setVisibility(View.GONE);
        showContent();
        if (!e.isError()) {
            model.setGlobalUserStatus((GlobalUserStatus) e.getData());
            // A status result leads to an identity request only when none is stored yet.
            if (model.getGlobalUserIdentity() == null) {
                requestIdentity();
            }
        } else {
            if (e.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(e);
            } else {
                getBaseActivity().showEventError(e, R.string.error_occurred);
            }
        }
    }

    @Override
    public void onFlowComplete() {
        // Uses the activity's fragment manager, not the child one, so the selfie screen replaces
        // the whole content area and Back returns here.
        FragmentTransaction fragmentTransaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.screen_content, new SelfieInfoIntroFragment());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_scanning, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onError(String exception) {
        this.showError(exception);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, before loadIdentityState, because showDocumentSelection writes
        // into this object.
        sdkConfig = (IdentitySdkConfig) getArguments().getSerializable("identity_config");
        loadIdentityState();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setScreenState(0);
        ActAAAAA accountActivationActivity = (ActAAAAA) getActivity();
        this.trackScreenLoad();
    }
}
