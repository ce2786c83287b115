/*
 * Runs a selfie liveness check through an identity SDK and reports the outcome to a
 * SelfieScanListener. The host creates it with newInstance, passing the config and the listener.
 * Tapping the next button logs an analytics event, shows progress and, if the config has an init
 * token, initialises the SDK. A successful init starts the liveness check. For the VERIFICATION
 * flow its result goes straight to the listener; for any other non-null flow the captured data is
 * submitted first and the submit result is passed on.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvolor.sdk.android.OneIdentity;
import com.garvolor.sdk.android.Security.ErrorResponse;
import com.garvolor.sdk.android.Security.Response;
import com.garvolor.sdk.android.interfaces.IIDInitResult;
import com.garvolor.sdk.android.interfaces.IIDLivenessResult;
import com.garvolor.sdk.android.interfaces.IIDSubmitResult;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.IdentitySdkConfig;
import za.co.melmevel.melmevel.domain.IdentitySdkConfigFlowTypes;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

public class SelfieScanFragment extends BaseFragment {

    /**
     * Both fields are assigned only in newInstance; every listener call is guarded against null.
     */
    private IdentitySdkConfig config;
    private SelfieScanListener listener;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.next)
    Button nextButton;

    public static SelfieScanFragment newInstance(IdentitySdkConfig config, SelfieScanListener listener) {
        SelfieScanFragment fragment = new SelfieScanFragment();
        fragment.config = config;
        fragment.listener = listener;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_selfie_scanning, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Does nothing when the config or its init token is null, and the progress bar set by the
     * caller stays visible.
     */
    private void startSdkWithConfigToken() {
        if (config != null && config.getInitToken() != null) {
            initializeSdk(config.getInitToken());
        }
    }

    private void initializeSdk(String workflowToken) {

        // An init error brings back the next button so the flow can be started again, and reports
        // a null ErrorResponse with the SDK message.
        OneIdentity.initialize(getBaseActivity().getApplication(), "api", workflowToken, new IIDInitResult() {
            @Override
            public void onSuccess() {
                startLivenessCheck();
            }

            @Override
            public void onError(String message) {
                showNextButton();
                if (listener != null) {
                    listener.onError(null, message);
                }
            }
        });
    }

    private void startLivenessCheck() {
        // The config decides whether the SDK shows its own walkthrough.
        boolean showSDKWalkthrough = config.isShowSDKWalkThrough();
        OneIdentity.getInstance().assertLiveness(
                getContext(),
                showSDKWalkthrough,
                new IIDLivenessResult() {
                    @Override
                    public void onSuccess(Response output) {

                        // A null flow type sends nothing to the listener.
                        if (config.getSdkFlow() != null) {
                            if (config.getSdkFlow().equals(IdentitySdkConfigFlowTypes.VERIFICATION)) {
                                if (listener != null) {
                                    listener.onResult(output, IdentitySdkConfigFlowTypes.VERIFICATION);
                                }
                            } else {
                                submitSelfieData();
                            }
                        }
                    }

                    @Override
                    public void onCancelled() {
                        if (listener != null) {
                            listener.onCancelled();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (listener != null) {
                            listener.onError(null, message);
                        }
                    }
                });
    }

    private void submitSelfieData() {

        showProgress();

        // Results reach the listener with a null flow type. Unlike init errors, submit errors
        // leave the progress bar showing and pass on the SDK's ErrorResponse.
        OneIdentity.getInstance().submitData(getContext(), new IIDSubmitResult() {
            @Override
            public void onSuccess(Response data) {
                if (listener != null) {
                    listener.onResult(data, null);
                }
            }

            @Override
            public void onError(ErrorResponse err) {
                if (listener != null) {
                    listener.onError(err, err.getErrorMessage());
                }
            }
        });




    }

    @OnClick(R.id.next)
    public void getStartedSelfie() {

        Log.d("SelfieScanFragment", "iEventTag: jdoe itagging " + getString(R.string.tagging_widget_interaction_dkyc_identity_liveness_start_event) + " walletId: " + "TESTING_UUID");

        // Analytics fields describing the button tap; input_widget is sent with a null value.
        HashMap<String, String> map = new HashMap<>();
        map.put("journey", "DKYC");
        map.put("screen_name", "Selfie Screen");
        map.put("event", "Button Click");
        map.put("selection_widget", "Let's do this");
        map.put("input_widget", null);

        AnalyticsTracker.logEventToAll(getString(R.string.tagging_widget_interaction_dkyc_identity_liveness_start_event_tag), map, AnalyticsTracker.EventType.USER_INTERACTION, getContext());


        // Progress replaces the button before the SDK call, so the button can't be tapped again
        // while init runs.
        showProgress();

        startSdkWithConfigToken();
    }

    private void showProgress() {
        nextButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showNextButton() {
        progressBar.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

    }

    /**
     * onResult gets a null flowType when it comes from submitData. onError gets a null
     * ErrorResponse for init and liveness failures.
     */
    public interface SelfieScanListener {
        void onResult(Response result, IdentitySdkConfigFlowTypes flowType);

        void onCancelled();

        void onError(ErrorResponse error, String message);
    }
}
