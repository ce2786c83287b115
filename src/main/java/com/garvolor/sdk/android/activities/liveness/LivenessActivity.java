/*
 * Runs one liveness capture per activity instance: it fetches an access token, launches the
 * capture launcher, and reacts to its callbacks by updating the status text and progress bar. A
 * successful capture either reports straight to the static ConfigManager.callback in the
 * enrollment flow or first submits the data for validation. Failures either open the failure
 * screen, whose result in onActivityResult can restart the whole sequence from the token fetch, or
 * end the flow with an error. Outcomes that finish the activity reset the session scan state and
 * then null the shared callback through clearCallbackAndFinish.
 */
package com.garvolor.sdk.android.activities.liveness;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jallelor.sdk.JalleLor;
import com.jallelor.sdk.JalleLorCallbackLauncher;
import com.jallelor.sdk.core.exception.JalleLorException;
import com.garvolor.sdk.android.Liveness;
import com.garvolor.sdk.android.LayoutIds;
import com.garvolor.sdk.android.Security.ErrorResponse;
import com.garvolor.sdk.android.Security.Response;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.activities.handlers.FailureResultHandler;
import com.garvolor.sdk.android.activities.manager.ActivitySettings;
import com.garvolor.sdk.android.activities.manager.ConfigManager;
import com.garvolor.sdk.android.activities.manager.SdkInitializer;
import com.garvolor.sdk.android.session.ScanState;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.interfaces.IIDSubmitResult;
import com.garvolor.sdk.android.interfaces.ResultCallback;
import com.garvolor.sdk.android.network.TransactionValidator;
import com.garvolor.sdk.android.utils.AnalyticsTracker;
import com.garvolor.sdk.android.utils.IIDLog;
import com.garvolor.sdk.android.utils.ScreenStyler;
import com.garvolor.sdk.android.utils.SdkUtils;

/**
 * Runs the liveness check. In the enrollment flow the result is reported directly to the calling
 * application; otherwise the collected data is submitted for verification and the response is
 * forwarded to the calling application.
 */
public class LivenessActivity extends AppCompatActivity {
    /**
     * Set on the first progress callback so the processing screen is styled only once per capture
     * attempt.
     */
    private boolean processingStarted = false;
    /**
     * One launcher per activity instance; its listener is installed in launchJalleLor and removed
     * in onDestroy.
     */
    private JalleLorCallbackLauncher launcher = new JalleLorCallbackLauncher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout and the strings read later
        // are loaded after it.
        ActivitySettings.applyLocale( this);
        super.onCreate(savedInstanceState);

        // The fullscreen flag is added before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.livenessLayout);
        ScreenStyler.stylePrepareScreen(this);
        // Called straight from onCreate, so each new instance starts its own token fetch and
        // capture.
        startVerification();
    }

    /**
     * This method checks the access and then launches the liveness capture
     */
    private void startVerification() {
        setStatusText(getString(StringIds.preparingText));
        // The token is fetched before every launch, including retries started from
        // onActivityResult.
        ConfigManager.fetchToken(this, new ResultCallback() {
            @Override
            public void onSuccess() {
                launchJalleLor();
            }

            @Override
            public void onError(String error) {
                // The callback is used before clearCallbackAndFinish nulls it, so this order must
                // stay.
                ConfigManager.callback.onError(error);
                Session.getInstance().getScanState().reset();
                clearCallbackAndFinish();
            }
        });
    }

    /**
     * This method submits the collected data for verification when the network is available
     */
    private void submitVerification() {
        // With no network, the localized message is reported and no validation request is sent.
        if (SdkUtils.isNetworkAvailable(this)) {
            TransactionValidator.beginValidation(this, new IIDSubmitResult() {
                @Override
                public void onSuccess(Response response) {
                    // The validation response is passed to the caller unchanged.
                    ConfigManager.callback.onSuccess(response);
                    clearCallbackAndFinish();
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    ConfigManager.callback.onError(errorResponse.getErrorMessage());
                    Session.getInstance().getScanState().reset();
                    clearCallbackAndFinish();
                }
            });
        } else {
            String message = getString(StringIds.noNetworkMessage);
            ConfigManager.callback.onError(message);
            Session.getInstance().getScanState().reset();
            clearCallbackAndFinish();
        }
    }

    /**
     * This method changes the message in the liveness screen
     */
    private void setStatusText(String message) {
        TextView statusView = findViewById(ViewIds.statusText);
        statusView.setText(message);
    }

    /**
     * This method updates the progress bar every time the progress value is changed
     */
    private void updateProgress(double progress) {
        ProgressBar bar = findViewById(ViewIds.progressBar);
        // The progress value is scaled and truncated, so 0.456 becomes 45.6 and then 45.
        bar.setProgress((int)(progress * 100));
    }

    /**
     * This method reports error to calling application
     *
     * @param errorMessage Error description
     */
    private void reportError(String errorMessage, String errorReason) {
        // Errors raised here go through reportFailure, so they carry the liveness event type
        // and the given reason, which is the exception class name when called from launchJalleLor.
        ConfigManager.callback.onError(ConfigManager.reportFailure(this, AnalyticsTracker.EventType.LIVENESS, ConfigManager.ResultStatus.ERROR, errorMessage, errorReason));
        // Reset before finishing so the next flow starts from a clean scan state.
        Session.getInstance().getScanState().reset();
        clearCallbackAndFinish();
    }

    /**
     * This method configures and launches the jalleLor liveness capture
     */
    private void launchJalleLor() {
        IIDLog.info("OneIdentity", Liveness.INTERNAL_TAG + "Liveness started...");
        // Starts the analytics event that finishLiveness closes on success.
        AnalyticsTracker.getInstance().startEvent();
        JalleLor.Options options = ConfigManager.createOptions();
        // Styling is applied to the options before they are handed to launch.
        ScreenStyler.configureJalleLor(options);

        // The listener must be in place before launch is called so that the launcher's callbacks
        // reach this activity.
        launcher.setListener(new JalleLorCallbackLauncher.Listener() {
            @Override
            public void onConnecting() {
                setStatusText(getString(StringIds.connectingText));
            }

            @Override
            public void onConnected() {
                // Clears the connecting message once the stream is up.
                setStatusText("");
            }

            @Override
            public void onProcessing(double progress, String feedback) {
                // The first progress update switches to the processing screen
                if (!processingStarted) {
                    ScreenStyler.styleSplashScreen(LivenessActivity.this);
                    // Only the first update of an attempt restyles the screen and marks the stream
                    // start; the retry path resets the flag to false.
                    processingStarted = true;
                    AnalyticsTracker.getInstance().markStreamStart();
                }
                setStatusText(feedback);
                updateProgress(progress);
            }

            @Override
            public void onSuccess(@NonNull JalleLor.SuccessResult result) {
                ScanState scanState = Session.getInstance().getScanState();
                AnalyticsTracker.getInstance().finishLiveness(LivenessActivity.this, AnalyticsTracker.Status.SUCCESS);
                // Enrollment ends here with a null response, while other flows go on to
                // submitVerification and finish only when its result arrives.
                if (scanState.getFlowType() == ScanState.FlowType.ENROLL) {
                    ConfigManager.callback.onSuccess(null);
                    clearCallbackAndFinish();
                } else {
                    submitVerification();
                }
                // Logged after either branch, even while submitVerification is still waiting for
                // its response.
                IIDLog.info("OneIdentity", Liveness.INTERNAL_TAG + "Liveness completed successfully.");
            }

            @Override
            public void onFailure(@NonNull JalleLor.FailureResult result) {
                // Computed before the branch but used only when retrying is not allowed.
                String errorMessage = ConfigManager.failureMessage(LivenessActivity.this, result);
                if (ConfigManager.retryAllowed) {
                    // The failure screen's result comes back through onActivityResult, where the
                    // user can retry or cancel.
                    FailureResultHandler.launchFailure(LivenessActivity.this, FailureResultHandler.FlowType.Liveness, -1);
                } else {
                    ConfigManager.callback.onError(errorMessage);
                    clearCallbackAndFinish();
                }
                // Runs in both branches, after the failure screen has been launched.
                Session.getInstance().getScanState().reset();
            }

            @Override
            public void onError(@NonNull JalleLorException e) {
                ConfigManager.callback.onError(ConfigManager.errorMessage(LivenessActivity.this, e));
                Session.getInstance().getScanState().reset();
                clearCallbackAndFinish();
            }

            @Override
            public void onCancelled(@NonNull JalleLor.Canceller canceller) {
                // The value returned by reportFailure is dropped here, because cancellation
                // reaches the caller through onCancelled rather than as an error text.
                ConfigManager.reportFailure(LivenessActivity.this, AnalyticsTracker.EventType.LIVENESS, ConfigManager.ResultStatus.CANCELLED, getString(StringIds.cancelledMessage), null);
                Session.getInstance().getScanState().reset();
                ConfigManager.callback.onCancelled();
                clearCallbackAndFinish();
            }
        });

        try {
            // Uses the streaming URL from the session config and the text of the current scan
            // request.
            launcher.launch(
                this, Session.getInstance().getConfig().getLivenessStreamingUrl(), Session.getInstance().getScanState().getScanRequest().getText(),
                options
            );
        } catch (Exception ex) {
            // Only exceptions thrown synchronously by launch reach this point, and the simple
            // class name, such as IllegalStateException, becomes the reason.
            reportError(ex.getMessage(), ex.getClass().getSimpleName());
        }
    }

    /**
     * The empty body keeps the back key from leaving the capture.
     */
    @Override
    public void onBackPressed() {
        // Disable back button
    }

    /**
     * This method clears the caller's callback and closes the liveness activity
     */
    private void clearCallbackAndFinish() {
        // The callback is static and shared, so once it is cleared a later flow must set a new one
        // before it reports anything.
        ConfigManager.callback = null;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // FailureResultHandler decides from the returned result whether the retry or the cancel
        // branch runs.
        FailureResultHandler.handleResult(this, requestCode, resultCode, data, new FailureResultHandler.ResultCallback() {
            @Override
            public void onSuccess() {
                ScreenStyler.stylePrepareScreen(LivenessActivity.this);
                // Resetting the flag lets the next attempt restyle the processing screen again.
                processingStarted = false;
                AnalyticsTracker.getInstance().startEvent();
                // A retry repeats the token fetch and the launch in full.
                startVerification();
            }

            @Override
            public void onCancelled() {
                Session.getInstance().getScanState().reset();
                ConfigManager.callback.onCancelled();
                clearCallbackAndFinish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (launcher != null) {
            // Clearing the listener keeps launcher callbacks that arrive after destruction from
            // touching this activity.
            launcher.setListener(null);
        }
        // Cleared on every destroy, so a new liveness flow can start afterwards.
        SdkInitializer.livenessInProgress = false;
        super.onDestroy();
    }
}
