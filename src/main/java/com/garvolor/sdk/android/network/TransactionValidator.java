/*
 * Runs the final submission of a capture session. beginValidation uses the shared
 * SdkInitializer.sessionActive flag to block overlapping runs, then checks for a session and a
 * network connection. runValidation then sends a token check followed by the submit request.
 * Analytics events open at the start, and each path that reaches the IIDSubmitResult callback
 * clears sessionActive. A successful submit stores the reply in NetworkManager.lastResponse and
 * ends the Session, so a later run needs a new session.
 */
package com.garvolor.sdk.android.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garvolor.sdk.android.Security.ErrorResponse;
import com.garvolor.sdk.android.Security.Response;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.activities.manager.ActivitySettings;
import com.garvolor.sdk.android.activities.manager.SdkInitializer;
import com.garvolor.sdk.android.interfaces.IIDSubmitResult;
import com.garvolor.sdk.android.interfaces.ResponseListener;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.utils.AnalyticsTracker;
import com.garvolor.sdk.android.utils.IIDLog;
import com.garvolor.sdk.android.utils.ResultHelper;
import com.garvolor.sdk.android.utils.SdkUtils;

import org.json.JSONObject;

/**
 * Provides API to start transaction validation by sending gathered data to server
 */
public class TransactionValidator {


    /**
     * Uses the final submit URL with no body and no encryption. The pre-listener set through
     * setListener sees the token-check stage, and the listener given to send sees the submit
     * stage. A token failure reaches only the pre-listener, so callback.onError is called once
     * from there.
     */
    public static void runValidation(final Context context, @NonNull final IIDSubmitResult callback) {
        ValidationRequest request = new ValidationRequest(Session.getInstance().getConfig().getFinalSubmitUrl());
        IIDLog.info("OneIdentity", "Transaction validation: Started");
        AnalyticsTracker.getInstance().startAuthEvent();

        request.setListener(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                AnalyticsTracker.getInstance().finishAuthSubmit(AnalyticsTracker.Status.SUCCESS);
            }

            @Override
            public void onErrorResponse(int httpCode, String errorMessage, String extras, JSONObject response) {
                AnalyticsTracker.getInstance().addAuthReason(errorMessage, extras);
                AnalyticsTracker.getInstance().finishAuthSubmit(AnalyticsTracker.Status.ERROR);
                SdkInitializer.sessionActive = false;
                callback.onError(new ErrorResponse(httpCode, errorMessage, extras));
            }

        });


        request.send(context, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                IIDLog.info("OneIdentity", "Transaction validation: Finished");
                // Stored before the analytics call below, so NetworkManager.getLastRequestId
                // reports this reply's id.
                NetworkManager.lastResponse = new Response(response);
                if (NetworkManager.lastResponse != null) {
                    IIDLog.info("OneIdentity", "RequestID: " + NetworkManager.lastResponse.getRequestID());
                }
                AnalyticsTracker.getInstance().finishSubmit(context, NetworkManager.lastResponse.getRequestID(), AnalyticsTracker.Status.SUCCESS);
                // Clears Session.getInstance(), so the callback and any later code see no session
                // until a new one starts.
                Session.endSession();
                SdkInitializer.sessionActive = false;
                callback.onSuccess(NetworkManager.lastResponse);
            }

            @Override
            public void onErrorResponse(int httpCode, String errorMessage, String extras, JSONObject response) {
                IIDLog.info("OneIdentity", "Transaction validation: Failed");
                reportFailure(context, new ErrorResponse(httpCode, errorMessage, extras), callback);
            }
        });
    }

    /**
     * Shared failure path: records the reason, closes the submit event with no request id, clears
     * the in-progress flag, then reports the error.
     */
    private static void reportFailure(Context context, ErrorResponse response, IIDSubmitResult result) {
        AnalyticsTracker.getInstance().addReason(response.getErrorMessage(), response.getExtras());
        AnalyticsTracker.getInstance().finishSubmit(context, null, AnalyticsTracker.Status.ERROR);
        SdkInitializer.sessionActive = false;
        result.onError(response);
    }


    /**
     * Begins transaction validation.
     * Takes gathered data and makes a call to server.
     * @param context  — application context
     * @param result — callback to report result
     */
    public static void beginValidation(@NonNull Context context, @NonNull IIDSubmitResult result) {
        // A run already in progress makes this call do nothing, not even invoke the callback.
        if (!SdkInitializer.sessionActive) {
            // When ResultHelper.notifySubmit returns true, the call ends here and the flag stays
            // false.
            if (ResultHelper.notifySubmit(result)) return;
            // Set before the checks below, so each failure branch must clear it again.
            SdkInitializer.sessionActive = true;

            Session session = Session.getInstance();
            if (session == null) {
                result.onError(new ErrorResponse(0, context.getString(StringIds.errorNotInitialized), ""));
                SdkInitializer.sessionActive = false;

                return;
            }

            ActivitySettings.applyLocale(context);
            AnalyticsTracker.getInstance().startEvent();

            if (SdkUtils.isNetworkAvailable(context)) {
                runValidation(context, result);
            } else {
                // A missing connection is reported as HTTP code 404 with the localized
                // no-connection message, through the same path as a server failure.
                reportFailure(context, new ErrorResponse(404, context.getString(StringIds.errorNoConnection), ""), result);
            }
        }
    }
}
