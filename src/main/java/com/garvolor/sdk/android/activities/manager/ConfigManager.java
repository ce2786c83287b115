/*
 * Connects the SDK to JalleLor liveness capture: builds capture options, fetches a token from the
 * session's configured URL, and starts capture, optionally after the walkthrough. Failures from
 * every stage become localized messages that pass through reportFailure, which records them with
 * AnalyticsTracker and closes the matching analytics event. Static fields carry state between
 * calls: the result callback, the walkthrough choice, and SdkInitializer.livenessInProgress.
 * startLiveness sets livenessInProgress to block a second start and clears it when a start fails
 * or is cancelled. On success, fetchToken stores the token and flow settings in the Session's
 * ScanState.
 */
package com.garvolor.sdk.android.activities.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.jallelor.sdk.JalleLor;
import com.jallelor.sdk.core.exception.CameraException;
import com.jallelor.sdk.core.exception.CameraPermissionException;
import com.jallelor.sdk.core.exception.CaptureAlreadyActiveException;
import com.jallelor.sdk.core.exception.FaceDetectorException;
import com.jallelor.sdk.core.exception.InvalidOptionsException;
import com.jallelor.sdk.core.exception.MultiWindowUnsupportedException;
import com.jallelor.sdk.core.exception.NetworkException;
import com.jallelor.sdk.core.exception.ServerException;
import com.jallelor.sdk.core.exception.UnexpectedErrorException;
import com.jallelor.sdk.core.exception.UnsupportedDeviceException;
import com.garvolor.sdk.android.Liveness;
import com.garvolor.sdk.android.RawIds;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.activities.liveness.LivenessActivity;
import com.garvolor.sdk.android.customization.IIDLivenessConfig;
import com.garvolor.sdk.android.interfaces.IIDLivenessResult;
import com.garvolor.sdk.android.interfaces.ResultCallback;
import com.garvolor.sdk.android.interfaces.ResponseListener;
import com.garvolor.sdk.android.network.ValidationRequest;
import com.garvolor.sdk.android.session.ScanState;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.utils.AnalyticsTracker;
import com.garvolor.sdk.android.utils.AnalyticsTracker.EventType;
import com.garvolor.sdk.android.utils.AnalyticsTracker.Status;
import com.garvolor.sdk.android.utils.IIDLog;
import com.garvolor.sdk.android.utils.JsonHelper;
import com.garvolor.sdk.android.utils.ResultHelper;
import com.garvolor.sdk.android.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    /**
     * Two certificates read from raw resources, built once when the class loads; getCertificates
     * hands out this same list, so every Options object shares it.
     */
    private static List<JalleLor.Options.Certificate> certificates = new ArrayList<JalleLor.Options.Certificate>() {{
        add(new JalleLor.Options.Certificate.ResourceCertificate(RawIds.firstCertificate));
        add(new JalleLor.Options.Certificate.ResourceCertificate(RawIds.secondCertificate));
    }};

    /**
     * Set by startLiveness for the current run, cleared when the walkthrough is cancelled, and
     * read again by launchLiveness just before the capture screen opens.
     */
    public static IIDLivenessResult callback = null;

    /**
     * Overwritten on each startLiveness call, so it holds the most recent caller's choice.
     */
    public static boolean walkthroughEnabled = true;

    /**
     * Whether a capture failure offers the failure screen with "try again"; the server still
     * refuses a new token once the liveness attempts are used up.
     */
    public static boolean retryAllowed = true;

    //jalleLor integration

    public static JalleLor.Options createOptions() {
        final JalleLor.Options options = new JalleLor.Options();

        options.setEnableScreenshots(true);

        // The capture title is left empty and the capture times out after 60 seconds.
        options.setTitle("");
        options.setTimeoutSecs(60);

        //set the certificates
        options.setCertificates(getCertificates());

        return options;
    }

    public static String failureMessage(final Context context, JalleLor.FailureResult failureResult) {
        String message = context.getString(StringIds.livenessFailureFormat);
        String reasonText;
        // The feedback code is read before the switch, so it reaches analytics even for reasons
        // that have no dedicated text.
        String feedback = failureResult.getReason().getFeedbackCode();

        switch (failureResult.getReason()) {
            case EYES_CLOSED:
                reasonText = context.getString(StringIds.eyesClosed);
                break;
            case FACE_TOO_CLOSE:
                reasonText =  context.getString(StringIds.faceTooClose);
                break;
            case FACE_TOO_FAR:
                reasonText = context.getString(StringIds.faceTooFar);
                break;
            case MISALIGNED_FACE:
                reasonText = context.getString(StringIds.misalignedFace);
                break;
            case OBSCURED_FACE:
                reasonText = context.getString(StringIds.obscuredFace);
                break;
            case TOO_BRIGHT:
                reasonText = context.getString(StringIds.tooBright);
                break;
            case TOO_DARK:
                reasonText = context.getString(StringIds.tooDark);
                break;
            case TOO_MUCH_MOVEMENT:
                reasonText = context.getString(StringIds.tooMuchMovement);
                break;
            case SUNGLASSES:
                reasonText = context.getString(StringIds.sunglasses);
                break;
            case USER_TIMEOUT:
                reasonText = context.getString(StringIds.userTimeout);
                break;
            case NOT_SUPPORTED:
                reasonText = context.getString(StringIds.notSupported);
                break;
            // Any reason not listed here falls back to the generic unknown-error text.
            default:
                reasonText = context.getString(StringIds.unknownError);
                break;
        }

        // The reason text fills the format's placeholder; for example, TOO_DARK puts the tooDark
        // string into livenessFailureFormat. The result is reported as a LIVENESS FAILURE and
        // returned for display.
        message = String.format(message, reasonText);
        return reportFailure(context, EventType.LIVENESS, ResultStatus.FAILURE, message, feedback);
    }

    public static String reportFailure(final Context context, EventType eventType, ResultStatus resultStatus, String message, String feedback) {
        Status trackerStatus = null;
        // A null feedback is logged and tracked as the literal text "null".
        if (feedback == null) {
            feedback = "null";
        }


        // FAILURE and ERROR callers pass an already formatted message; only CANCELLED gets
        // formatted here. trackerStatus stays null only for a null resultStatus.
        if (resultStatus == ResultStatus.FAILURE) {
            trackerStatus = Status.FAILURE;
        }
        else if (resultStatus == ResultStatus.ERROR) {
            trackerStatus = Status.ERROR;
        }
        else if (resultStatus == ResultStatus.CANCELLED) {
            trackerStatus = Status.CANCELLED;
            // the unformatted message is reported as the feedback
            feedback = message;
            message = String.format(context.getString(StringIds.livenessFailureFormat), message);
        }
        // The reason is recorded for every status, including a null one, whose event is then
        // closed with a null tracker status.
        AnalyticsTracker.getInstance().addReason(message, feedback);

        IIDLog.error("IdvSdk", Liveness.INTERNAL_TAG + "Liveness failure(reason): " + message);
        IIDLog.error("IdvSdk", Liveness.INTERNAL_TAG + "Liveness failure(feedback): " + feedback);

        // Only LIVENESS closes the capture event; every other event type, such as PREPARE_LIVENESS
        // from token and start failures, closes the prepare event.
        if (eventType == EventType.LIVENESS) {
            AnalyticsTracker.getInstance().finishLiveness(context, trackerStatus);
        }
        else {
            AnalyticsTracker.getInstance().finishPrepareLiveness(context, trackerStatus);
        }

        // The returned text is what callers pass on to their listener, so it must be the
        // user-facing message.
        return message;
    }

    public static String errorMessage(final Context context, Exception e) {
        String message = context.getString(StringIds.livenessErrorFormat);
        String detailMessage, reason;
        if (e != null) {
            // The class name is the default feedback for every exception type except
            // UnexpectedErrorException.
            detailMessage = e.getClass().getSimpleName();

            if (e instanceof CameraException) {
                // Camera errors and a missing camera permission share the same cameraError text.
                reason = message.format(message, context.getString(StringIds.cameraError));
            } else if (e instanceof CameraPermissionException) {
                reason = message.format(message, context.getString(StringIds.cameraError));
            } else if (e instanceof CaptureAlreadyActiveException) {
                reason = message.format(message, context.getString(StringIds.captureAlreadyActive));
            } else if (e instanceof FaceDetectorException) {
                reason = message.format(message, context.getString(StringIds.faceDetectorError));
            } else if (e instanceof InvalidOptionsException) {
                reason = message.format(message, context.getString(StringIds.invalidOptions));
            } else if (e instanceof MultiWindowUnsupportedException) {
                reason = message.format(message, context.getString(StringIds.multiWindowUnsupported));
            } else if (e instanceof NetworkException) {
                // A NetworkException whose message mentions an expired session is shown as a user
                // timeout instead of a network error.
                if (e.getMessage() != null && e.getMessage().contains("Your session has expired")) {
                    reason = message.format(message, context.getString(StringIds.userTimeout));
                } else {
                    reason = message.format(message, context.getString(StringIds.networkError));
                }
            } else if (e instanceof ServerException) {
                reason = message.format(message, context.getString(StringIds.serverError));
            } else if (e instanceof UnexpectedErrorException) {
                reason = message.format(message, context.getString(StringIds.unexpectedError));
                // For this type, the exception's own reason replaces the class name as feedback.
                detailMessage = ((UnexpectedErrorException) e).getReason();
            } else if (e instanceof UnsupportedDeviceException) {
                reason = message.format(message, context.getString(StringIds.notSupported));
            } else {
                // Unlisted exception types are reported with their class name alone, not placed
                // into the error format.
                reason = e.getClass().getSimpleName();
            }
        } else {
            // With no exception, the unknown-error text serves as the feedback and, placed inside
            // the format, as the reason.
            detailMessage = context.getString(StringIds.unknownError);
            reason = message.format(message, detailMessage);
        }
        // Every path closes the LIVENESS event with ERROR status.
        return reportFailure(context, EventType.LIVENESS, ResultStatus.ERROR, reason, detailMessage);
    }

    /**
     * Results reach listener as onSuccess once the token and flow settings are stored, or as
     * onError with a displayable message otherwise.
     */
    public static void fetchToken(final Context context, final ResultCallback listener) {
        // The locale is applied first so that getString calls here and in the callbacks below use
        // the SDK language.
        ActivitySettings.applyLocale(context);

        IIDLog.info("IdvSdk", Liveness.INTERNAL_TAG + "Token request: Started");
        // Session must already exist, because the token URL comes from its config.
        ValidationRequest validationRequest = new ValidationRequest(Session.getInstance().getConfig().getLivenessTokenUrl());

        // When offline, the call fails at once with the no-connection text, closing the prepare
        // event without starting the auth event.
        if (!SdkUtils.isNetworkAvailable(context)) {
            IIDLog.info("IdvSdk",Liveness.INTERNAL_TAG + "Token request: Failed");
            listener.onError(reportFailure(context, EventType.PREPARE_LIVENESS, ResultStatus.ERROR, context.getString(StringIds.noConnection), "Failed to get token."));
            return;
        }

        try {
            AnalyticsTracker.getInstance().startAuthEvent();

            // This listener only feeds the auth analytics event. On an error response it also
            // passes the raw server message to the caller, whereas the send listener below formats
            // failures through reportFailure.
            validationRequest.setListener(new ResponseListener() {
                @Override
                public void onResponse(JSONObject data) {
                    AnalyticsTracker.getInstance().finishAuthLiveness(Status.SUCCESS);
                }

                @Override
                public void onErrorResponse(int statusCode, String errorMessage, String extras, JSONObject response) {
                    AnalyticsTracker.getInstance().addAuthReason(errorMessage, extras);
                    AnalyticsTracker.getInstance().finishAuthLiveness(Status.ERROR);
                    listener.onError(errorMessage);
                }
            });

            validationRequest.send(context, new ResponseListener() {
                @Override
                public void onResponse(JSONObject data) {
                    IIDLog.info("IdvSdk", Liveness.INTERNAL_TAG + "Token request: Finished");
                    try {
                        // getString throws JSONException when "token" is missing, before any
                        // session state changes, and the catch below reports this as invalid
                        // options.
                        String token = data.getString("token");

                        applyConfig(data);

                        Session.getInstance().getScanState().startScanRequest(token);

                        // JsonHelper.optInt reads the server's attempts count for logging.
                        SdkUtils.logAttempts(SdkUtils.CaptureType.LIVENESS, JsonHelper.optInt(data, "attempts"));

                        // The prepare event closes successfully only after the token and config
                        // are stored; the caller is told last.
                        AnalyticsTracker.getInstance().finishPrepareLiveness(context, Status.SUCCESS);

                        IIDLog.info("IdvSdk", Liveness.INTERNAL_TAG + "Token: received");
                        listener.onSuccess();
                    } catch (JSONException e) {
                        String message = context.getString(StringIds.invalidOptions);

                        AnalyticsTracker.getInstance().addReason(message, e.getMessage());
                        AnalyticsTracker.getInstance().finishPrepareLiveness(context, Status.ERROR);

                        IIDLog.error("IdvSdk", Liveness.INTERNAL_TAG, e);
                        listener.onError(message);
                    }
                }

                @Override
                public void onErrorResponse(int statusCode, String errorMessage, String extras, JSONObject response) {
                    IIDLog.info("IdvSdk", Liveness.INTERNAL_TAG + "Token request: Failed");
                    // The attempts count is read even from an error response before the failure is
                    // reported; the null feedback is tracked as "null".
                    SdkUtils.logAttempts(SdkUtils.CaptureType.LIVENESS, JsonHelper.optInt(response, "attempts"));
                    listener.onError(ConfigManager.reportFailure(context, EventType.PREPARE_LIVENESS, ResultStatus.ERROR, errorMessage, null));
                }
            });
        } catch (Exception e) {
            // Exceptions thrown by setListener or send themselves are reported with SdkUtils'
            // status-0 message, using the exception's text as feedback.
            IIDLog.info("IdvSdk", Liveness.INTERNAL_TAG + "Token request: Failed");
            listener.onError(ConfigManager.reportFailure(context, EventType.PREPARE_LIVENESS, ResultStatus.ERROR, SdkUtils.statusMessage(context,
                    0), e.getMessage()));
        }
    }

    /**
     * The caller hears onError or onCancelled from this method; once capture is launched, the
     * callback stays in ConfigManager.callback.
     */
    public static void startLiveness(final Context context, boolean enableWalkthrough, final IIDLivenessResult callback) {

        // Only one liveness run is allowed at a time: a call made while one is active returns with
        // no callback at all.
        if (SdkInitializer.livenessInProgress) {
            return;
        } else {
            SdkInitializer.livenessInProgress = true;
        }

        String failure = null;
        // Without a session, the failure is delivered directly, without reportFailure or
        // analytics.
        if (Session.getInstance() == null) {
            failure = context.getString(StringIds.notInitialized);
        }
        else if (ResultHelper.notifyLiveness(callback)) {
            return;
        }
        else {
            ConfigManager.callback = callback;
            walkthroughEnabled = enableWalkthrough;
            AnalyticsTracker.getInstance().startEvent();
            // Launch proceeds only when SdkUtils.hasAttemptsChanged is true for LIVENESS;
            // otherwise the start fails with the livenessUnavailable text.
            if (SdkUtils.hasAttemptsChanged(SdkUtils.CaptureType.LIVENESS)) {
                if (enableWalkthrough) {
                    // startWalkthrough takes a plain Context, so the walkthrough's outcome arrives
                    // through this callback rather than through an activity result.
                    ActivityManagerState.startWalkthrough(context, ActivityManagerState.FlowType.LIVENESS, new ActivityManagerState.WalkthroughCallback() {
                        @Override
                        public void onCancel() {
                            // Cancelling the walkthrough ends the run. The caller is told, and
                            // both the stored callback and the in-progress flag are reset so that
                            // a new start is accepted.
                            callback.onCancelled();
                            ConfigManager.callback = null;
                            SdkInitializer.livenessInProgress = false;
                        }

                        @Override
                        public void onFinish() {
                            // Finishing and exiting the walkthrough both lead to the capture
                            // screen.
                            launchLiveness(context);
                        }

                        @Override
                        public void onExit() {
                            launchLiveness(context);
                        }
                    });
                }
                else {
                    launchLiveness(context);
                }
                // Launched paths return here, leaving the in-progress flag set while capture runs.
                return;
            }
            else {
                failure = ConfigManager.reportFailure(context, EventType.PREPARE_LIVENESS, ResultStatus.ERROR, context.getString(StringIds.livenessUnavailable), "Failed to get token.");
            }
        }
        // Reached only by the two failure paths; the flag is cleared after the caller is told, so
        // a retry can start.
        if (failure != null) {
            callback.onError(failure);
            SdkInitializer.livenessInProgress = false;
        }
    }

    /**
     * Returns the shared static list, not a copy.
     */
    public static List<JalleLor.Options.Certificate> getCertificates() {
        return certificates;
    }

    private static void launchLiveness(final Context context) {
        // Checked again at launch against the stored callback, since the walkthrough may have run
        // in between; a true result skips the capture screen.
        if (ResultHelper.notifyLiveness(callback)) {
            return;
        }

        Intent intent = new Intent(context, LivenessActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added, so this relies on context being able to start
        // activities without that flag, as an Activity can.
        context.startActivity(intent);
    }

    private static void applyConfig(JSONObject data) {
        // The first string under each of the "type" and "method" keys is used as an enum ordinal;
        // for example, a type of "1" selects ScanState.FlowType.values()[1]. A non-numeric value
        // makes parseInt throw NumberFormatException, and an index past the last constant throws
        // ArrayIndexOutOfBoundsException.
        String flowType = JsonHelper.optFirstString(data, ValidationRequest.ConfigKey.type.name());
        String scanMode = JsonHelper.optFirstString(data, ValidationRequest.ConfigKey.method.name());

        Session.getInstance().getScanState().setFlowType(ScanState.FlowType.values()[Integer.parseInt(flowType)]);
        Session.getInstance().getScanState().setScanMode(ScanState.ScanMode.values()[Integer.parseInt(scanMode)]);
    }

    public static IIDLivenessConfig getLivenessConfig() {
        // When no config is set, each call returns a new default config, which is not stored back
        // on Liveness.
        return Liveness.getInstance().getConfig() == null ? new IIDLivenessConfig() : Liveness.getInstance().getConfig();
    }

    public static boolean isSupported() {
        // Support depends only on the OS version: API 16 (Jelly Bean) or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IIDLog.info("IdvSdk", Liveness.INTERNAL_TAG + "Liveness is supported!");
            return true;
        } else {
            Log.e("IdvSdk", "Liveness is not supported! Reason: Android version not supported");
            return false;
        }
    }

    /**
     * Chooses the tracker Status in reportFailure; CANCELLED also changes which text is formatted
     * and which is tracked as feedback.
     */
    public enum ResultStatus {
        ERROR, FAILURE, CANCELLED
    }
}
