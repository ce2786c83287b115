/*
 * Sets up the SDK in stages: initialize checks the key and environment, starts the session,
 * networking and analytics, then sends a validation request. One listener stores the attempt
 * limits and the capture-disabled flag, and the other reads the environment config with its
 * endpoint paths and parameters. When document capture is enabled, loadDocumentConfig then fetches
 * the document list into the catalog before finishInitialization reports success. The static flags
 * are process-wide state: initInProgress blocks overlapping initialize calls, while the scan and
 * liveness flags are set and cleared by the capture activities. The keyword helpers match by
 * substring.
 */
package com.garvolor.sdk.android.activities.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.garvolor.sdk.android.Liveness;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.session.DocumentCatalog;
import com.garvolor.sdk.android.session.ServerConfig;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.interfaces.IIDInitResult;
import com.garvolor.sdk.android.interfaces.ResponseListener;
import com.garvolor.sdk.android.network.NetworkManager;
import com.garvolor.sdk.android.network.ValidationRequest;
import com.garvolor.sdk.android.utils.AnalyticsTracker;
import com.garvolor.sdk.android.utils.IIDLog;
import com.garvolor.sdk.android.utils.JsonHelper;
import com.garvolor.sdk.android.utils.ResultHelper;
import com.garvolor.sdk.android.utils.RootDetector;
import com.garvolor.sdk.android.utils.SdkUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This class initializes the SDK as soon as it is called by the calling application by providing parameters
 * and loading the environment and document configurations
 */
public class SdkInitializer {
    /**
     * Cleared together with each result.onError call here and in finishInitialization.
     */
    public static boolean initInProgress;
    /**
     * Read and written by the scan activity, not by this class.
     */
    public static boolean scanInProgress;
    /**
     * Cleared when the liveness activity is destroyed.
     */
    public static boolean livenessInProgress;
    public static boolean sessionActive;

    // Keywords that mark a non-production environment
    public static ArrayList<String> nonProdEnvironments = new ArrayList<String>() { {
        // Matched as case-sensitive substrings, so "qa1" counts as non-production but "QA" does
        // not.
        add("alpha");
        add("qa");
        add("dev");
        add("rnd");
    } };

    public static ArrayList<String> apiKeywords = new ArrayList<String>() { {
        // The only keyword containsApiKeyword looks for, so "myapi" matches.
        add("api");
    } };


    /**
     * This method validates the parameters, fetches the environmental and document configurations and then in case
     * of success, notifies the calling application that SDK has been initialized successfully.
     */
    public static void initialize(
        @NonNull Application application,
        @NonNull String environment, @NonNull String apiKey, @NonNull IIDInitResult result
    ) {
        // An overlapping call returns without ever invoking its own result.
        if (initInProgress) {
            return;
        }
        initInProgress = true;

        // @NonNull is not enforced at runtime, so a null key still has to be caught here.
        if (apiKey == null) {
            result.onError("Invalid token.");
            initInProgress = false;
            return;
        }

        // The raw value is validated, but only its lowercased form is stored in the session.
        if (!SdkUtils.isValidEnvironment(environment)) {
            result.onError("Invalid environment.");
            initInProgress = false;
            return;
        }

        // Set before the session starts and before any ValidationRequest is created.
        ValidationRequest.hostTemplate = application.getString(StringIds.sdkHost);
        // The session must exist before the listeners below call Session.getInstance.
        Session.startSession(environment.toLowerCase(), apiKey);
        NetworkManager.init(application.getApplicationContext());
        AnalyticsTracker.initAnalytics(application);
        AnalyticsTracker.getInstance().startEvent();

        // When notifyInit returns true it has already dealt with the result, so the root and
        // version checks and the network requests are skipped.
        if (ResultHelper.notifyInit(result)) {
            return;
        }

        // A rooted device only produces a log warning; initialization goes on.
        if (RootDetector.isRooted()) {
            android.util.Log.w("OneIdentity", "Warning: The SDK is initializing on a rooted device.");
        }
        // An unsupported OS version ends initialization before any network request is sent.
        if (!Liveness.isLivenessSupported()) {
            result.onError("OneIdentity does not have support for the version of android that it uses");
            initInProgress = false;
            return;
        }

        IIDLog.info("OneIdentity", "Environment Config: Started");
        AnalyticsTracker.getInstance().startAuthEvent();
        ValidationRequest request = ValidationRequest.createDefault();
        // Values are looked up by the enum constant names, and the capture-disabled flag saved
        // here is what the environment listener reads later.
        request.setListener(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                ServerConfig config = Session.getInstance().getConfig();
                DocumentCatalog catalog = Session.getInstance().getCatalog();
                config.setDocAuthFrontMaxAttempts(JsonHelper.optInt(response, ValidationRequest.ConfigKey.docAuthFrontMaxAttempts.name()));
                config.setLivenessMaxAttempts(JsonHelper.optInt(response, ValidationRequest.ConfigKey.livenessMaxAttempts.name()));
                catalog.setCaptureDisabled(JsonHelper.optBoolean(response, false, ValidationRequest.ConfigKey.documentCaptureDisabled.name()));
                AnalyticsTracker.getInstance().finishInitAuth(AnalyticsTracker.Status.SUCCESS);
            }

            @Override
            public void onErrorResponse(int code, String errorMessage, String extras, JSONObject response) {
                AnalyticsTracker.getInstance().addAuthReason(errorMessage, extras);
                AnalyticsTracker.getInstance().finishInitAuth(AnalyticsTracker.Status.ERROR);
                initInProgress = false;
                result.onError(errorMessage);
            }
        });
        // Handles the environment config part of the response.
        request.send(application, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                ServerConfig config = Session.getInstance().getConfig();

                try {
                    // Each key is required: a missing one throws into the catch, and setters that
                    // already ran keep the values they stored.
                    JSONObject envConfig = response.getJSONObject(ValidationRequest.ConfigKey.environmentConfig.name());
                    config.noOp(envConfig.getString(ValidationRequest.ConfigKey.environment.name()));
                    config.setDocumentListPath(envConfig.getString(ValidationRequest.ConfigKey.documentListUrl.name()));
                    config.setDocumentSubmitPath(envConfig.getString(ValidationRequest.ConfigKey.documentSubmitUrl.name()));
                    config.setLivenessTokenPath(envConfig.getString(ValidationRequest.ConfigKey.livenessTokenUrl.name()));
                    config.setLivenessStreamingPath(envConfig.getString(ValidationRequest.ConfigKey.livenessStreamingUrl.name()));
                    config.setFinalSubmitPath(envConfig.getString(ValidationRequest.ConfigKey.finalSubmitUrl.name()));
                    config.setAuthParameters(response.getJSONArray(ValidationRequest.ConfigKey.authParameters.name()));
                    config.setAppParameters(response.getJSONArray(ValidationRequest.ConfigKey.appParameters.name()));
                } catch (Exception ex) {
                    IIDLog.info("OneIdentity", "Environment Config: Failed");
                    // The localized config-failure message is reported in place of the exception
                    // text.
                    String configerror = application.getString(StringIds.configFailedMessage);
                    AnalyticsTracker.getInstance().addReason(configerror, null);
                    AnalyticsTracker.getInstance().finishInitConfigs(AnalyticsTracker.Status.ERROR);
                    initInProgress = false;
                    result.onError(configerror);
                    return;
                }

                IIDLog.info("OneIdentity", "Environment Config: Finished");
                AnalyticsTracker.getInstance().finishInitConfigs(AnalyticsTracker.Status.SUCCESS);

                // Document configs are only needed while document capture is enabled
                if (Session.getInstance().getCatalog().isCaptureDisabled()) {
                    // With capture disabled, the document list request is skipped and success is
                    // reported at once.
                    finishInitialization(result);
                } else {
                    loadDocumentConfig(application, result);
                }
            }

            @Override
            public void onErrorResponse(int code, String errorMessage, String extras, JSONObject response) {
                IIDLog.info("OneIdentity", "Environment Config: Failed");
                // The server's message and extras go to analytics, and the message goes to the
                // caller.
                AnalyticsTracker.getInstance().addReason(errorMessage, extras);
                AnalyticsTracker.getInstance().finishInitConfigs(AnalyticsTracker.Status.ERROR);
                initInProgress = false;
                result.onError(errorMessage);
            }
        });
    }

    /**
     * This method checks whether the passed {@param environment} is non-production or production one
     */
    public static boolean isNonProdEnvironment(String environment) {
        // A null environment throws NullPointerException, and the first matching keyword wins, so
        // "development" is true through "dev".
        for (String keyword : nonProdEnvironments) {
            if (environment.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method loads the document configurations from the document list endpoint
     */
    private static void loadDocumentConfig(final Context context, final IIDInitResult result) {
        IIDLog.info("OneIdentity", "Document Config: Started");
        // Starts a separate analytics event for the document config stage.
        AnalyticsTracker.getInstance().startEvent();
        // The URL comes from the config filled by the environment response, so this must run after
        // that response.
        new ValidationRequest(Session.getInstance().getConfig().getDocumentListUrl())
            .send(context, new ResponseListener() {
                @Override
                public void onResponse(JSONObject response) {
                    DocumentCatalog catalog = Session.getInstance().getCatalog();

                    try {
                        // Countries are stored before documents, so a missing documents array
                        // leaves the new countries stored.
                        catalog.setCountries(response.getJSONArray(ValidationRequest.ConfigKey.issueCountries.name()));
                        catalog.setDocumentConfigs(response.getJSONArray(ValidationRequest.ConfigKey.documents.name()));
                    } catch (Exception ex) {
                        IIDLog.info("OneIdentity", "Document Config: Failed");
                        String configerror = context.getString(StringIds.configFailedMessage);
                        AnalyticsTracker.getInstance().addReason(configerror, null);
                        AnalyticsTracker.getInstance().finishInitDocConfigs(AnalyticsTracker.Status.ERROR);
                        initInProgress = false;
                        result.onError(configerror);
                        return;
                    }

                    IIDLog.info("OneIdentity", "Document Config: Finished");
                    AnalyticsTracker.getInstance().finishInitDocConfigs(AnalyticsTracker.Status.SUCCESS);
                    // Success is reported only after both arrays are stored.
                    finishInitialization(result);
                }

                @Override
                public void onErrorResponse(int code, String errorMessage, String extras, JSONObject response) {
                    IIDLog.info("OneIdentity", "Document Config: Failed");
                    AnalyticsTracker.getInstance().addReason(errorMessage, extras);
                    AnalyticsTracker.getInstance().finishInitDocConfigs(AnalyticsTracker.Status.ERROR);
                    initInProgress = false;
                    result.onError(errorMessage);
                }
            });
    }

    /**
     * This method notifies the caller that SDK has been initialized succesfully
     */
    private static void finishInitialization(IIDInitResult result) {
        IIDLog.info("OneIdentity", "SDK Initialized.");
        result.onSuccess();
        // The flag is cleared after onSuccess returns, so an initialize call made from inside
        // onSuccess returns without doing anything.
        initInProgress = false;
    }

    /**
     * This method checks whether the passed {@param environment} contains any of the API keywords
     */
    public static boolean containsApiKeyword(String environment) {
        // Uses the same case-sensitive substring rule as isNonProdEnvironment.
        for (String keyword : apiKeywords) {
            if (environment.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
