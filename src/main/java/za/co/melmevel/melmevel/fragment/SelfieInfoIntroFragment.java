/*
 * Gets the user's global identity, from the model cache or from gwService, and then embeds a
 * SelfieScanFragment set up for enrollment with that identity's token. A successful scan sends the
 * SDK request ID to gwService under the resolved user id. The OneIdentityIdKeyEvent response then
 * replaces the screen with AddressDeclarationFragment. After a scan error or cancel, loadDeferred
 * stops onResume from reloading, because those paths decide for themselves when to reload. Each
 * time the view is created, a page event is logged.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvolor.sdk.android.Security.ErrorResponse;
import com.garvolor.sdk.android.Security.Response;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActAAAAA;
import za.co.melmevel.melmevel.domain.GlobalUserIdentity;
import za.co.melmevel.melmevel.domain.IdentitySdkConfig;
import za.co.melmevel.melmevel.domain.IdentitySdkConfigFlowTypes;
import za.co.melmevel.melmevel.domain.OneIdentityIdKey;
import za.co.melmevel.melmevel.service.event.GetGlobalUserIdentityEvent;
import za.co.melmevel.melmevel.service.event.OneIdentityIdKeyEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class SelfieInfoIntroFragment extends BaseFragment implements SelfieScanFragment.SelfieScanListener {

    @BindView(R.id.screen_area)
    ScrollView contentScrollview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Set by resolveIdentityId just before it is used as the id in the identity-key update.
     */
    public String userId;
    /**
     * Starts false and becomes true on the first scan error or cancel. It is never set back to
     * false, so from then on onResume no longer reloads the identity.
     */
    private boolean loadDeferred = false;
    /**
     * Cast in onViewCreated, so the host must be an ActAAAAA. Its getOneId() decides which id is
     * sent with the scan result.
     */
    ActAAAAA activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selfie_info_screen_intro, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until an error or cancel has happened, every resume reloads the identity, and that puts
        // a fresh SelfieScanFragment in place.
        if (!loadDeferred){
            loadIdentity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setSignupStep(0);

        activity = (ActAAAAA)getActivity();

        Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        trackScreenLoad();
    }

    /**
     * Logs the screen load. residency falls back to an empty string when the model has no user
     * status yet.
     */
    private void trackScreenLoad(){
        HashMap<String, String> properties = new HashMap<>();
        properties.put("journey", "DKYC");
        properties.put("screen_name", "Selfie Screen");
        properties.put("event", "Screen Load");
        // The two widget properties are sent with null values, which HashMap allows.
        properties.put("selection_widget", null);
        properties.put("input_widget", null);
        properties.put("residency", model.getGlobalUserStatus() != null ? model.getGlobalUserStatus().getResidency() : "");

        AnalyticsTracker.logStateToAll(getString(R.string.tagging_id_validation_selfie_screen_tag), properties, AnalyticsTracker.EventType.PAGE, getContext());
    }

    @Subscribe
    public void GetGlobalUserIdentity(GetGlobalUserIdentityEvent event) {
        // The loader is hidden and the content shown whatever the outcome, so an error leaves the
        // screen visible behind the error message.
        progressBar.setVisibility(View.GONE);
        showContent();
        if (!event.isError()) {
            GlobalUserIdentity identity = (GlobalUserIdentity) event.getData();
            // Caches the identity in the model, so later calls to loadIdentity start capture
            // without another request.
            model.setGlobalUserIdentity(identity);
            resolveIdentityId();
            startSelfieCapture();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    @Subscribe
    public void UpdateOneIdentityKey(OneIdentityIdKeyEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {

            // Success moves on to AddressDeclarationFragment and adds it to the back stack, so
            // Back returns here. commitAllowingStateLoss lets the transaction go through even if
            // the activity has already saved its state.
            androidx.fragment.app.FragmentManager fm = getBaseActivity().getSupportFragmentManager();
            FragmentTransaction t = fm.beginTransaction();
            t.replace(R.id.screen_content, new AddressDeclarationFragment());
            t.addToBackStack(null);
            t.commitAllowingStateLoss();

        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    private void resolveIdentityId(){
        // Uses the activity's one id only when it exists and the user status requires document
        // captures. Every other case uses the cached identity's one id. In that first branch the
        // model's user status must be non-null.
        if(activity.getOneId() != null){
            if (model.getGlobalUserStatus().isRequiresDocumentCaptures()){
                /* Use one id from accounts activation activity */
                userId = activity.getOneId();
            } else {
                userId = model.getGlobalUserIdentity().getOneId();
            }
        } else {
            userId = model.getGlobalUserIdentity().getOneId();
        }
    }

    /**
     * Starts capture from the cached identity if there is one. Otherwise it requests the identity
     * and shows the loader, and GetGlobalUserIdentity starts capture when the response arrives.
     */
    private void loadIdentity(){
        /* load identity from cache if available */
        if(model.getGlobalUserIdentity() != null){
            startSelfieCapture();
        } else {
            gwService.getGlobalUserIdentity();
            showLoading();
        }
    }

    private void startSelfieCapture(){
        // Needs a cached identity, because the SDK init token is its one-id token. The flow is
        // always ENROLLMENT, with the walkthrough shown.
        IdentitySdkConfig sdkConfig = new IdentitySdkConfig();
        sdkConfig.setInitToken(model.getGlobalUserIdentity().getOneIdToken());
        sdkConfig.setShowSDKWalkThrough(true);
        sdkConfig.setFlow(IdentitySdkConfigFlowTypes.ENROLLMENT);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace puts the new scan fragment in place of any earlier one in
        // document_button_layout, so repeated loads do not stack copies.
        ft.replace(R.id.document_button_layout, SelfieScanFragment.newInstance(sdkConfig, this));
        ft.commit();
    }

    @Override
    public void onResult(Response response, IdentitySdkConfigFlowTypes idSdkConfigFlowType) {
        OneIdentityIdKey idKey = new OneIdentityIdKey();
        // The SDK request ID is stored as the backend id and sent to gwService.
        // UpdateOneIdentityKey handles the reply.
        idKey.setBackend_id(response.getRequestID());
        // The id is resolved again here from the current activity and model state before it is
        // sent.
        resolveIdentityId();
        this.gwService.requestOneIdentityPut(userId, idKey);
    }

    @Override
    public void onError(ErrorResponse error, String message) {
        // Sets the flag first so that onResume does not reload while the dialog is open. Whenever
        // an ErrorResponse is present, its message replaces the one passed in.
        loadDeferred = true;
        if (error != null) {
            message = error.getErrorMessage();
        }
        DialogBuilder dialog = DialogBuilder.create(getContext());
        dialog.setMessage(message);
        dialog.setAcceptText(getResources().getString(R.string.retry));
        dialog.setDismissText(getResources().getString(R.string.cancel));
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                // Cancel ends the host activity and leaves the flow.
                getBaseActivity().finish();
            }

            @Override
            public void onAccept() {
                // loadDeferred was set just above and nothing clears it, so Retry always reloads
                // the identity and restarts capture.
                if (loadDeferred) {
                    loadIdentity();
                }
            }

            @Override
            public void onExtra() {
                //noop
            }
        });
        dialog.show();
    }

    @Override
    public void onCancelled() {
        // A cancelled scan sets the flag and then reloads at once, which puts a new scan fragment
        // in place.
        loadDeferred = true;
        if (1 == 1) {
            loadIdentity();
        }
    }

    /**
     * Hides the content while the identity request is in flight. GetGlobalUserIdentity shows it
     * again.
     */
    private void showLoading(){
        contentScrollview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showContent(){
        // Only makes the content visible. Callers hide the progress bar themselves.
        contentScrollview.setVisibility(View.VISIBLE);
    }
}
