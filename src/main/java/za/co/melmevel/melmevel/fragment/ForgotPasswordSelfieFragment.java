/*
 * Takes the user from a button tap through a selfie liveness check to either a device-link request
 * or a password-reset request. A tap first initialises the identity SDK with the init token from
 * IdentifySdkActivity.securityChecksDetails, and only that init's success callback starts the
 * liveness check. Each request goes out through gwService, and its outcome comes back as an
 * EventBus event to one of the two @Subscribe handlers, which show a result dialog and clear the
 * activity flag. Static state in BaseActivity.emptyString, securityChecksDetails and
 * SecurityEnrollmentFragment.pendingPasswordReset must be set before this screen is used.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvolor.sdk.android.OneIdentity;
import com.garvolor.sdk.android.Security.ErrorResponse;
import com.garvolor.sdk.android.Security.Response;
import com.garvolor.sdk.android.interfaces.IIDInitResult;
import com.garvolor.sdk.android.interfaces.IIDLivenessResult;
import com.garvolor.sdk.android.interfaces.IIDSubmitResult;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.IdentifySdkActivity;
import za.co.melmevel.melmevel.activity.LoginActivity;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.DeviceLink;
import za.co.melmevel.melmevel.service.event.DeviceLinkEvent;
import za.co.melmevel.melmevel.service.event.NewPasswordEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;

/**
 * Runs a selfie liveness check for either device linking or password reset, chosen by
 * BaseActivity.emptyString ("linking" or "forgot"). The auth type on
 * IdentifySdkActivity.securityChecksDetails decides whether the check alone completes the step
 * (VERIFICATION) or selfie data is submitted first (ENROLLMENT).
 */
public class ForgotPasswordSelfieFragment extends BaseFragment {

    @BindView(R.id.btn_lets_do_this)
    Button btnNextPasswordSelfie;
    @BindView(R.id.scree_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.txtDeviceBindingDescription)
    TextView txtDeviceBindingDescription;
    /**
     * Holds the server error text for the most recent failed link or reset, taken from the host
     * activity before it is shown in a result dialog.
     */
    private String errorMessage;
    /**
     * Both are resolved once when the view is created and are read only when a device-link request
     * is built.
     */
    private String deviceToken, deviceUid;
    /**
     * Holds whichever dialog was shown last. showErrorDialog's dismiss handler closes the dialog
     * through this field, and it is assigned as soon as the dialog is shown.
     */
    public Dialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_selfie, container, false);
        ButterKnife.bind(this, view);

        // Both values are stored preference strings with an empty default, passed through
        // StringResolver.resolveFirst. A successful password reset removes these same two keys.
        deviceToken = StringResolver.resolveFirst(sharedPreferences.getString("q.d.w.e", ""), getContext(), appComponent);
        deviceUid = StringResolver.resolveFirst(sharedPreferences.getString("k.q.k", ""), getContext(), appComponent);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts the host activity's signup step back to 0 for this screen.
        getBaseActivity().setSignupStep(0);

        Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        IdentifySdkActivity.securityChecksDetails.getReference();

        // emptyString must be non-null when this view is created; any value other than "linking"
        // keeps the layout's default text.
        if (BaseActivity.emptyString.equals("linking")) {
            txtDeviceBindingDescription.setText(R.string.link_device_selfie_text);
        }
    }

    @OnClick(R.id.btn_lets_do_this)
    public void goToNext() {
        // Every tap initialises the SDK again with the current init token. The liveness check
        // starts only from the init success callback, never directly from here.
        initOneIdentity(IdentifySdkActivity.securityChecksDetails.getInitToken());
    }

    /**
     * Starts the SDK liveness check. Success is routed by the auth type: VERIFICATION acts at
     * once, ENROLLMENT submits the captured data first, and any other type leaves the screen as it
     * is.
     */
    private void runLivenessCheck() {
        OneIdentity.getInstance().assertLiveness(getContext(), true, new IIDLivenessResult() {
            @Override
            public void onSuccess(Response response) {
                // getTypeOfAuth() is compared by calling equals on it, so it must not be null when
                // the check succeeds.
                if (IdentifySdkActivity.securityChecksDetails.getTypeOfAuth().equals("VERIFICATION")) {
                    if (BaseActivity.emptyString.equals("linking")) {
                        sendDeviceLink();
                    } else if (BaseActivity.emptyString.equals("forgot")) {
                        // Raises the activity flag before the request. passwordResetHandler lowers
                        // it again when the NewPasswordEvent arrives.
                        setActivityFlag(true);
                        gwService.requestNewPasswordReset(SecurityEnrollmentFragment.pendingPasswordReset);
                    }
                } else if (IdentifySdkActivity.securityChecksDetails.getTypeOfAuth().equals("ENROLLMENT")) {
                    submitSelfieData();
                }
            }

            @Override
            public void onError(String s) {
                // An SDK error passes acceptClick true, so either dialog button restarts the flow.
                Log.d("ForgotPasswordSelfieFragment", "onError: jdoe [error] " + s);
                showErrorDialog("Error", s, true);
            }

            @Override
            public void onCancelled() {
                // Cancellation passes acceptClick false, so only dismissing the dialog restarts
                // the flow.
                showErrorDialog("Error", "You cancelled the selfie action.", false);
            }
        });
    }

    private void initOneIdentity(String initToken) {
        Log.d("ForgotPasswordSelfieFragment", "initSDK: jdoe [debug] env: api");
        // Initialises the SDK against the "api" environment. On failure the button comes back so
        // the user can tap again, and the dialog's accept button does not restart the flow.
        OneIdentity.initialize(
                getBaseActivity().getApplication(),
                "api",
                initToken,
                new IIDInitResult() {
                    @Override
                    public void onSuccess() {
                        runLivenessCheck();
                    }

                    @Override
                    public void onError(String s) {
                        showRetryButton();
                        showErrorDialog("Error", s, false);
                    }
                }
        );
    }

    /**
     * Swaps the button for the progress bar while data is being sent, so it cannot be tapped
     * twice.
     */
    private void showSubmitting() {
        btnNextPasswordSelfie.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showSubmitting. It is called on every error path so the user can try again.
     */
    private void showRetryButton() {
        progressBar.setVisibility(View.GONE);
        btnNextPasswordSelfie.setVisibility(View.VISIBLE);
    }

    private void submitSelfieData() {
        // The progress bar is shown before the upload. Success passes straight on to the link or
        // reset request, so the bar stays up until that request's event handler runs.
        showSubmitting();
        OneIdentity.getInstance().submitData(getContext(), new IIDSubmitResult() {
            @Override
            public void onSuccess(Response response) {
                if (BaseActivity.emptyString.equals("linking")) {
                    sendDeviceLink();
                } else if (BaseActivity.emptyString.equals("forgot")) {
                    setActivityFlag(true);
                    gwService.requestNewPasswordReset(SecurityEnrollmentFragment.pendingPasswordReset);
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // A submit failure restarts the flow from either dialog button, through
                // acceptClick true.
                showErrorDialog("Error", errorResponse.getErrorMessage(), true);
            }
        });
    }

    /**
     * Dismissing always restarts the flow at DeviceLinkActivity for "linking" and at
     * ForgotPasswordActivity for anything else. Accepting does the same only when acceptClick is
     * true; otherwise accept just closes the dialog.
     */
    private void showErrorDialog(String title, String message, boolean acceptClick) {
        DialogBuilder dialog = DialogBuilder.create(getContext());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                // Dismissing brings back the button, closes the dialog held in alertDialog and
                // then restarts the flow, whatever acceptClick is.
                showRetryButton();
                Log.d("ForgotPasswordSelfieFragment", "acceptClick: jdoe [debug] error message cancelled click");
                alertDialog.dismiss();
                restartFlow();
            }

            @Override
            public void onAccept() {
                if (acceptClick) {
                    showRetryButton();
                    Log.d("ForgotPasswordSelfieFragment", "acceptClick: jdoe [debug] error message accept true");
                    restartFlow();
                }
            }

            @Override
            public void onExtra() {
            }
        });
        // Stores the shown dialog so that onDismiss above can close it.
        alertDialog = dialog.show();
    }

    private void sendDeviceLink() {
        // Builds the link request from the device token and uid read at view creation, plus the ID
        // and phone number of the pending reset.
        DeviceLink deviceLinkRequest = new DeviceLink();
        deviceLinkRequest.setToken(deviceToken);
        deviceLinkRequest.setUid(deviceUid);
        // The ID and phone number come from SecurityEnrollmentFragment.pendingPasswordReset, which
        // must be set before linking.
        deviceLinkRequest.setIdNumber(SecurityEnrollmentFragment.pendingPasswordReset.getId_number());
        deviceLinkRequest.setPhoneNumber(SecurityEnrollmentFragment.pendingPasswordReset.getPhone_number());
        // Raises the activity flag. SetDeviceLinkHandler lowers it in every branch.
        setActivityFlag(true);
        this.gwService.linkDevice(deviceLinkRequest);
    }

    /**
     * isError picks what accept does. False opens the dashboard and finishes the host activity;
     * true restarts the flow.
     */
    private void showResultDialog(String title, String message, boolean isError) {
        DialogBuilder dialog = DialogBuilder.create(getContext());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setAcceptText(R.string.confirm);
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                /* not used */
            }

            @Override
            public void onAccept() {
                // Success opens home and finishes this activity. An error restarts the flow at the
                // screen matching emptyString.
                if (!isError) {
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    startActivity(intent);
                    getBaseActivity().finish();
                } else {
                    restartFlow();
                }
            }

            @Override
            public void onExtra() {

            }
        });
        alertDialog = dialog.show();
    }

    @Subscribe
    public void SetDeviceLinkHandler(DeviceLinkEvent event) {
        if (!event.isError()) {
            showResultDialog(getResources().getString(R.string.device_linking), getResources().getString(R.string.in_app_device_linking_success), false);
        } else {
            if (event.getError().isNetworkError()) {
                showRetryButton();
                getBaseActivity().showNetworkError(event);
            } else {
                errorMessage = getBaseActivity().getErrorMessage(event);
                showResultDialog(getResources().getString(R.string.device_linking), errorMessage, true);
            }
        }
        // Lowers the flag after every outcome, matching the setActivityFlag(true) made before the
        // request.
        setActivityFlag(false);
    }

    @Subscribe
    public void passwordResetHandler(NewPasswordEvent event) {
        if (!event.isError()) {
            showPasswordResetSuccess();
        } else {
            if (event.getError().isNetworkError()) {
                showRetryButton();
                getBaseActivity().showNetworkError(event);
            } else {
                errorMessage = getBaseActivity().getErrorMessage(event);
                showResultDialog(getResources().getString(R.string.reset_password), errorMessage, true);
            }
        }
        setActivityFlag(false);
    }

    /**
     * The accept button wipes the stored reset-flow data and opens login. Dismissing does nothing.
     */
    public void showPasswordResetSuccess() {
        DialogBuilder dialog = DialogBuilder.create(getContext());
        dialog.setTitle(R.string.success_password_reset);
        dialog.setMessage(R.string.password_reset_success_message);
        dialog.setAcceptText(R.string.confirm);
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                //noop
            }

            @Override
            public void onAccept() {
                /* Clear data used in password reset flow */
                /* Access editor */
                SharedPreferences.Editor sp = sharedPreferences.edit();
                // Removes eight stored keys. These include the two keys read for deviceToken and
                // deviceUid in onCreateView, so a later link attempt would resolve them from empty
                // defaults.
                sp.remove("ty.re.s");
                sp.remove("aas.re.wd");
                sp.remove("y.y.t");
                sp.remove("t.y.y");
                sp.remove("u.c.p.d");
                sp.remove("t.t.t");
                sp.remove("q.d.w.e");
                sp.remove("k.q.k");
                /* Apply changes to edit preference */
                sp.apply();
                /* Navigate out of the password reset flow */
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK starts login as the only activity in a new task, so
                // Back cannot return to the reset screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onExtra() {
                //noop
            }
        });
        alertDialog = dialog.show();
    }
}
