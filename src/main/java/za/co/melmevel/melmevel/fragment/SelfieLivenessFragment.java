/*
 * A tap on Next starts a chain of callbacks: identity SDK initialization, then the liveness
 * assertion, then a gateway poll repeated every 10 seconds by a self-posting Runnable until the
 * polling event handler removes it. State passes through statics rather than arguments.
 * IdentifySdkActivity.securityChecksDetails supplies the init token and reference,
 * BaseActivity.emptyString picks the flow, and SecurityEnrollmentFragment.pendingPasswordReset
 * decides how a device link is identified. The stored token and uid are read in onCreateView and
 * the reference in onViewCreated, both before any link can be sent. Gateway results arrive in the
 * two @Subscribe methods, which end in progress changes or dialogs.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvolor.sdk.android.OneIdentity;
import com.garvolor.sdk.android.Security.Response;
import com.garvolor.sdk.android.interfaces.IIDInitResult;
import com.garvolor.sdk.android.interfaces.IIDLivenessResult;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.IdentifySdkActivity;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.DeviceLink;
import za.co.melmevel.melmevel.domain.DigitalIdentityPolling;
import za.co.melmevel.melmevel.domain.NewPasswordReset;
import za.co.melmevel.melmevel.service.event.DeviceLinkEvent;
import za.co.melmevel.melmevel.service.event.DigitalIdentityPollingEvent;

/**
 * Runs the selfie liveness check. It starts the identity SDK with the init token from the security
 * checks and asserts liveness. It then polls the status until it leaves PENDING and routes by
 * BaseActivity.emptyString.
 */
public class SelfieLivenessFragment extends BaseFragment {


    @BindView(R.id.edtIDNumberForgot)
    EditText edtIDNumber;

    @BindView(R.id.btnNextPasswordSelfie)
    Button btnNextPasswordSelfie;

    @BindView(R.id.scree_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.screen_content_layout)
    LinearLayout screenLinearLayout;

    /**
     * Keeps the layout's default text unless the flow is "linking", in which case onCreateView
     * swaps in the in-app linking text.
     */
    @BindView(R.id.txtDescription)
    TextView txtDeviceLinkingDescription;

    /**
     * Holds the latest dialog from showErrorDialog or showConfirmDialog. The error dialog's
     * listener dismisses through this field, so showing a new dialog changes which one those
     * callbacks dismiss.
     */
    public Dialog dialog;
    /**
     * token and uid are resolved from shared preferences in onCreateView and are sent with every
     * device link.
     */
    private String token;
    private String uid;
    /**
     * Holds the message of the last non-network device-link error.
     */
    private String errorMessage = "";
    private String logTag = "LIVENESS_FRAGMENT";
    /**
     * A copy of the security-checks reference, taken in onViewCreated. submitDeviceLink sends it
     * when there is no complete pending password reset.
     */
    private String reference;
    /**
     * pollRunnable re-posts itself on handler, so removing its callbacks is the only way polling
     * stops.
     */
    private Runnable pollRunnable;
    private Handler handler;

    /**
     * Not bound by ButterKnife. It is looked up in onViewCreated, which runs before onResume
     * starts it again.
     */
    VideoView selfieVideoView;

    private void submitDeviceLink() {
        DeviceLink deviceLink = new DeviceLink();
        deviceLink.setToken(token);
        deviceLink.setUid(uid);

        // A pending reset that has both an ID number and a phone number identifies the device by
        // those two values. If the reset is null or either value is null, the reference is sent
        // instead. For example, a reset with an ID number but no phone number still sends the
        // reference.
        NewPasswordReset passwordReset = SecurityEnrollmentFragment.pendingPasswordReset;
        if (passwordReset == null || passwordReset.getId_number() == null
                || SecurityEnrollmentFragment.pendingPasswordReset.getPhone_number() == null) {
            deviceLink.setReference(reference);
        } else {
            deviceLink.setIdNumber(SecurityEnrollmentFragment.pendingPasswordReset.getId_number());
            deviceLink.setPhoneNumber(SecurityEnrollmentFragment.pendingPasswordReset.getPhone_number());

        }
        // The progress view stays until SetDeviceLinkHandler receives the link result and shows
        // the content again.
        showProgress();
        gwService.linkDevice(deviceLink);
    }

    /**
     * "forgot" replaces the SDK content area with ForgotConfirmPasswordFragment and passes the security
     * checks along. "linking" submits the device link. Any other flow logs out.
     */
    private void navigateAfterApproval() {
        if (BaseActivity.emptyString.equals("forgot")) {
            Bundle bundle = new Bundle();
            // The security checks go into the new fragment's arguments as a Serializable, so
            // ForgotConfirmPasswordFragment reads them from its Bundle.
            bundle.putSerializable("security_checks", IdentifySdkActivity.securityChecksDetails);
            Fragment frag = new ForgotConfirmPasswordFragment();
            frag.setArguments(bundle);
            FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
            // The APPROVED branch removes the poll callbacks before this runs, so no poll is still
            // scheduled when the container's fragment is replaced.
            ft.replace(R.id.screenContentSdk, frag);
            ft.commit();
        } else if (BaseActivity.emptyString.equals("linking")){
            submitDeviceLink();
        } else {
            getBaseActivity().logout();
        }
    }

    /**
     * Accepting acts only when redirect is true. Dismissing always redirects: to
     * DeviceLinkActivity for the "linking" flow, and to ForgotPasswordActivity otherwise.
     */
    private void showErrorDialog(String title, String message, boolean redirect) {
        DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);

        dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                // redirect is true only for SDK liveness errors. A cancelled selfie or a failed
                // init passes false, so accepting those dialogs runs nothing in this listener.
                if (redirect) {
                    // Hides the progress bar and brings the Next button back before restartFlow
                    // runs.
                    showNextButton();
                    dialog.dismiss();
                    restartFlow();
                }
            }

            @Override
            public void onDismiss() {
                showNextButton();
                dialog.dismiss();
                restartFlow();
            }

            @Override
            public void onExtra() {
            }
        });
        // Stored so the listener callbacks, which run later, can dismiss this dialog.
        dialog = dialogBuilder.show();
    }

    /**
     * redirect false is the success case: accepting opens DashboardActivity and finishes the host
     * activity. With redirect true, accepting does nothing here.
     */
    private void showConfirmDialog(String title, String message, boolean redirect) {
        DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setAcceptText(R.string.confirm);
        dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                // Only the success dialog from SetDeviceLinkHandler passes false. The error dialog
                // passes true, so accepting an error leaves the user here.
                if (!redirect) {
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    startActivity(intent);
                    // Finishing the host activity removes it from the back stack, so Back from the
                    // dashboard does not return to this screen.
                    getBaseActivity().finish();
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onExtra() {
            }
        });
        dialog = dialogBuilder.show();
    }

    /**
     * showContent and showProgress swap the progress bar and the content layout, so exactly one of
     * the two is visible after either call.
     */
    private void showContent() {
        progressBar.setVisibility(View.GONE);
        screenLinearLayout.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        screenLinearLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showContent, this leaves the content layout's visibility unchanged and only reveals
     * the Next button.
     */
    private void showNextButton() {
        progressBar.setVisibility(View.GONE);
        btnNextPasswordSelfie.setVisibility(View.VISIBLE);
    }

    private void checkLiveness() {
        Log.d(logTag, "initLiveness: jdoe [debug] assert liveness");
        // Needs a successful OneIdentity.initialize first, which is why only initSdk's success
        // callback calls this.
        OneIdentity.getInstance().assertLiveness(getContext(), true, new IIDLivenessResult() {
            @Override
            public void onCancelled() {
                showErrorDialog("Error", "You cancelled the selfie action.", false);
            }

            @Override
            public void onError(String s) {
                Log.d(logTag, "onError: jdoe [error] " + s);
                showErrorDialog("Error", s, true);
            }

            @Override
            public void onSuccess(Response response) {
                Log.d(logTag, "onSuccess: jdoe [debug] success asserting liveness");
                // Polls once right away. startPolling then waits 10 seconds before its first poll,
                // so follow-up polls come about 10 s, 20 s, 30 s and so on after liveness
                // succeeds.
                gwService.pollDigitalIdentity(IdentifySdkActivity.securityChecksDetails.getReference());
                showProgress();
                startPolling();
            }
        });
    }

    /**
     * The token parameter is the SDK init token from the security checks, not the device-link
     * token held in the field of the same name.
     */
    private void initSdk(String token) {
        Log.d(logTag, "initSDK: jdoe [debug] ");

        String env = "api";
        Log.d(logTag, "initSDK: jdoe [debug] env: " + env);

        OneIdentity.initialize(getBaseActivity().getApplication(), env, token, new IIDInitResult() {
            @Override
            public void onError(String s) {
                Log.d(logTag, "onError: jdoe [error] " + s);
                // Restores the Next button so the user can try initialization again once the
                // dialog closes.
                showNextButton();
                showErrorDialog("Error", s, false);
            }

            @Override
            public void onSuccess() {
                Log.d(logTag, "onSuccess: jdoe [debug] init SDK successful");
                checkLiveness();
            }
        });
    }

    // Asks for the liveness status every 10 seconds until a result stops the polling.
    private void startPolling() {
        // Each call replaces both handler and pollRunnable, and removeCallbacks elsewhere only
        // reaches the latest pair.
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                gwService.pollDigitalIdentity(IdentifySdkActivity.securityChecksDetails.getReference());
                showProgress();
                // Re-posting from inside run keeps the cycle going until
                // removeCallbacks(pollRunnable) is called.
                handler.postDelayed(this, 10000);
            }
        };
        handler.postDelayed(pollRunnable, 10000);
    }

    /**
     * Status strings are compared exactly. Any status other than "PENDING" or "APPROVED" counts as
     * not approved and ends polling.
     */
    @Subscribe
    public void GetDigitalIdentityPollingEvent(DigitalIdentityPollingEvent event) {
        // An error result only shows the content again and leaves pollRunnable posted, so polling
        // carries on at its 10-second pace.
        if (!event.isError()) {
            DigitalIdentityPolling polling = (DigitalIdentityPolling) event.getData();
            // PENDING leaves the runnable scheduled, so the next poll still happens.
            if (polling.getStatus().equals("PENDING")) {
                showProgress();
            } else if (polling.getStatus().equals("APPROVED")) {
                handler.removeCallbacks(pollRunnable);
                navigateAfterApproval();
            } else {
                //Liveness not approved
                handler.removeCallbacks(pollRunnable);
                showContent();
            }
        } else {
            //Polling error
            showContent();
        }
    }

    /**
     * The content is shown again in every case. Success confirms with redirect false, which leads
     * to DashboardActivity. A non-network error confirms with redirect true. Network errors go to the
     * activity's handler.
     */
    @Subscribe
    public void SetDeviceLinkHandler(DeviceLinkEvent event) {
        showContent();
        if (!event.isError()) {
            showConfirmDialog(getResources().getString(R.string.device_linking),getResources().getString(R.string.in_app_device_linking_success),false);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                // The message is kept in errorMessage as well as shown in the dialog.
                errorMessage = getBaseActivity().getErrorMessage(event);
                showConfirmDialog(getResources().getString(R.string.device_linking), errorMessage, true);
            }
        }
        // setActivityFlag(false) runs after every outcome, including the network-error branch.
        setActivityFlag(false);
    }

    @OnClick(R.id.btnNextPasswordSelfie)
    public void goToNext() {
        edtIDNumber.getText().toString();
        // Each tap starts a fresh initialize with the init token from
        // IdentifySdkActivity.securityChecksDetails, which must already be set when this screen is
        // used.
        initSdk(IdentifySdkActivity.securityChecksDetails.getInitToken());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_v_v_v_v_v_v, container, false);
        ButterKnife.bind(this, view);

        // With resize mode the window shrinks to make room when the keyboard opens, instead of the
        // keyboard covering the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A missing preference falls back to the default given here, and that value then goes
        // through StringResolver.resolveFirst.
        token = StringResolver.resolveFirst(sharedPreferences.getString("q.d.w.e", ""), getContext(), appComponent);
        uid = StringResolver.resolveFirst(sharedPreferences.getString("k.q.k", ""), getContext(), appComponent);

        if (BaseActivity.emptyString.equals("linking")) {
            txtDeviceLinkingDescription.setText(getResources().getString(R.string.link_device_in_app_text));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Without this, the self-posting runnable would keep polling and touching views after they
        // are unbound. handler is null if polling never started.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the guide video again each time the fragment comes back to the foreground.
        selfieVideoView.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read after onCreateView, so the fallback reference used by submitDeviceLink is the one
        // present when the view was created.
        reference = IdentifySdkActivity.securityChecksDetails.getReference();
        selfieVideoView = (VideoView) view.findViewById(R.id.selfieVideoView);
        // The video is addressed by a numeric resource ID inside an android.resource URI built
        // from the package name.
        String path = "android.resource://" + getBaseActivity().getPackageName() + "/2131821058";
        selfieVideoView.setVideoPath(path);
        selfieVideoView.start();
        // Replays the video in a loop.
        selfieVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                selfieVideoView.start();
            }
        });
    }
}
