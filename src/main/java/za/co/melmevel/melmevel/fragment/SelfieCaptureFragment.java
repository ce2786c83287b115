/*
 * Runs an identity selfie check inside a host activity and turns its outcome into an activity
 * result. On view creation it reads an identity key from its arguments and embeds a scan fragment
 * configured from that key, which reports back through the listener methods. A verification result
 * is then confirmed by polling through gwService every ten seconds. The status events delivered to
 * the @Subscribe method stop the shared handler and finish the activity with a result.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvolor.sdk.android.Security.ErrorResponse;
import com.garvolor.sdk.android.Security.Response;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.TermsAndConditionsAcceptActivity;
import za.co.melmevel.melmevel.domain.DigitalIdentityPolling;
import za.co.melmevel.melmevel.domain.IdentitySdkConfig;
import za.co.melmevel.melmevel.domain.IdentitySdkConfigFlowTypes;
import za.co.melmevel.melmevel.domain.OneIdentityIdKey;
import za.co.melmevel.melmevel.service.event.DigitalIdentityPollingEvent;

public class SelfieCaptureFragment extends BaseFragment implements SelfieScanFragment.SelfieScanListener {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.screen_area)
    ScrollView scrollView;

    @BindView(R.id.document_button_layout)
    FrameLayout buttonLayout;

    /**
     * Read from the "ID_KEY" argument in onViewCreated. Its token and flow type configure the
     * scan, and its id is sent with every poll.
     */
    private OneIdentityIdKey identityKey;


    /**
     * Both this and pollRunnable are set only by startPolling. The event handler removes
     * pollRunnable from this handler to end the cycle.
     */
    private Handler handler;
    private Runnable pollRunnable;

    /**
     * Swaps the screen to a spinner. The button layout also hosts the embedded scan fragment, so
     * the scan view is hidden too.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
    }


    private void finishWithSuccess() {
        Intent intent = new Intent();
        // A check that ends a registration goes on to the terms, whose acceptance completes it.
        String registration = getBaseActivity().getIntent().getStringExtra("Registration_successful");
        if (registration != null && !registration.isEmpty()) {
            startActivity(new Intent(getContext(), TermsAndConditionsAcceptActivity.class).putExtra("Registration_successful", registration));
        }
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }


    /**
     * Result code -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell
     * errors apart. The message goes in "error", with "SDKErrorCode" fixed at "401".
     */
    private void finishWithError(String error) {
        Intent intent = new Intent();

        intent.putExtra("error", error);
        intent.putExtra("SDKErrorCode", "401");
        getBaseActivity().setResult(-2, intent);
        getBaseActivity().finish();
    }

    public SelfieCaptureFragment() {
        // Required empty public constructor
    }

    /**
     * The first poll fires 10000 ms after this call, and each run posts itself again for 10 s
     * later, so polling continues until removeCallbacks runs in the event handler.
     */
    private void startPolling() {
        handler = new Handler();
        pollRunnable = new Runnable() {
            public void run() {
                gwService.pollDigitalIdentity(identityKey.id);
                showProgress();
                handler.postDelayed(this, 10000);
            }
        };
        handler.postDelayed(pollRunnable, 10000);
    }

    private void startVerificationFlow() {
        IdentitySdkConfig config = new IdentitySdkConfig();
        config.setInitToken(identityKey.getToken());
        config.setShowSDKWalkThrough(true);

        // The flow type string is compared exactly, so only "VERIFICATION" picks the verification
        // flow. Any other value, for example "verification", falls to ENROLLMENT.
        if (config.getSdkFlow() == null) {
            config.setFlow(identityKey.getFlowType().equals("VERIFICATION")
                    ? IdentitySdkConfigFlowTypes.VERIFICATION
                    : IdentitySdkConfigFlowTypes.ENROLLMENT);
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // This fragment is passed as the listener, so the scan result comes back through onResult,
        // onCancelled or onError.
        transaction.replace(R.id.document_button_layout, SelfieScanFragment.newInstance(config, this));
        transaction.commit();
    }

    /**
     * Receives each poll reply. "PENDING" keeps the spinner and lets the next scheduled poll run.
     * "APPROVED" stops polling and succeeds. Any other status stops polling and finishes with the
     * generic error text.
     */
    @Subscribe
    public void GetDigitalIdentityPollingEvent(DigitalIdentityPollingEvent event) {
        if (!event.isError()) {
            DigitalIdentityPolling payload = (DigitalIdentityPolling) event.getData();
            if (payload.getStatus().equals("PENDING")) {
                showProgress();
            } else if (payload.getStatus().equals("APPROVED")) {
                handler.removeCallbacks(pollRunnable);
                finishWithSuccess();
            } else {
                handler.removeCallbacks(pollRunnable);
                finishWithError(getString(R.string.error_occurred));
            }
        } else {
            handler.removeCallbacks(pollRunnable);
            finishWithError(event.getError() != null ? event.getError().getMessage() : getString(R.string.error_occurred));
        }
    }

    @Override
    public void onResult(Response response, IdentitySdkConfigFlowTypes flowTypes) {
        // A null flow type finishes successfully at once. The verification flow instead polls
        // immediately and then every ten seconds until a final status arrives.
        if (flowTypes != null) {
            if (flowTypes.equals(IdentitySdkConfigFlowTypes.VERIFICATION)) {
                gwService.pollDigitalIdentity(identityKey.id);
                showProgress();
                startPolling();
            }
        }
        else {
            finishWithSuccess();
        }
    }

    @Override
    public void onCancelled() {

        Intent intent = new Intent();

        getBaseActivity().setResult(Activity.RESULT_CANCELED, intent);
        getBaseActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_selfie_capture_dynamic_flow, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        identityKey = (OneIdentityIdKey) getArguments().get("ID_KEY");
        startVerificationFlow();
    }

    @Override
    public void onError(ErrorResponse errorResponse, String errorMessage) {
        finishWithError((errorResponse != null) ? errorResponse.getErrorMessage() : errorMessage);
    }
}
