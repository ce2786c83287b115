package com.garvolor.sdk.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.garvolor.sdk.android.activities.manager.ActivitySettings;
import com.garvolor.sdk.android.activities.manager.SdkInitializer;
import com.garvolor.sdk.android.customization.IIDDocumentCaptureConfig;
import com.garvolor.sdk.android.customization.IIDLivenessConfig;
import com.garvolor.sdk.android.interfaces.IIDInitResult;
import com.garvolor.sdk.android.interfaces.IIDLivenessResult;
import com.garvolor.sdk.android.interfaces.IIDSubmitResult;
import com.garvolor.sdk.android.models.IIDSupportedCountry;
import com.garvolor.sdk.android.models.IIDSupportedDocument;
import com.garvolor.sdk.android.network.NetworkManager;
import com.garvolor.sdk.android.network.TransactionValidator;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.utils.IIDLog;
import com.garvolor.sdk.android.utils.ResultHelper;
import com.garvolor.sdk.android.utils.RootDetector;

import java.util.List;

/**
 * OneIdentity is a facade class, which encapsulates inner logic and allows creating an instance of
 * SDK that can be used for interacting with the functionality of the SDK.
 * <p>
 * It delegates to Liveness and DocumentScanner.
 */
@Keep
public class OneIdentity {

    /**
     * Created eagerly when the class loads, so getInstance() always returns this same object.
     */
    private static final OneIdentity ourInstance = new OneIdentity();

    /**
     * Provides access to the single instance of OneIdentity.
     *
     * @return singleton instance of OneIdentity.
     */
    public static OneIdentity getInstance() {
        return ourInstance;
    }

    /**
     * Initialize the OneIdentity library.
     *
     * @param app     Application instance
     * @param keyword Keyword which is associated with the specific apiKey
     * @param apiKey  A unique API key
     * @param result  Callback to be set in order to get the result of the Initialization.
     */
    @Keep
    public static void initialize(@NonNull Application app,
                                  @NonNull String keyword,
                                  @NonNull String apiKey,
                                  @NonNull IIDInitResult result) {
        SdkInitializer.initialize(app, keyword, apiKey, result);
    }

    /**
     * Initialize the OneIdentity library using default keyword.
     * <p>
     * See {@link OneIdentity#initialize(Application, String, String, IIDInitResult)}
     */
    @Keep
    public static void initialize(@NonNull Application app,
                                  @NonNull String apiKey,
                                  @NonNull IIDInitResult result) {
        // Same as the four-argument overload, with the keyword fixed to "api".
        SdkInitializer.initialize(app, "api", apiKey, result);
    }

    /**
     * Set the LogLevel of the SDK.
     *
     * @param level based on IIDLog constants
     */
    public static void setLogLevel(int level) {
        IIDLog.setLogLevel(level);
    }

    /**
     * Start face liveness verification process.
     *
     * @param context       Context of the calling activity
     * @param autoCapture   Flag that indicates whether the liveness check will be executed
     *                      automatically
     * @param iidLivenessResult  Callback to be set in order to get the result of the liveness
     *                      detection.
     */
    public void assertLiveness(@NonNull Context context, boolean autoCapture,
                               @NonNull IIDLivenessResult iidLivenessResult) {
        // Delegates to the shared Liveness instance.
        Liveness.getInstance().assertLiveness(context, autoCapture, iidLivenessResult);
    }

    /**
     * Submits data for validation and comparison.
     *
     * @param context Context of the calling activity
     * @param iidSubmitResult callback includes the result of the data submission
     */
    public void submitData(@NonNull Context context,
                           @NonNull IIDSubmitResult iidSubmitResult) {
        // The outcome arrives through iidSubmitResult, not as a return value.
        TransactionValidator.beginValidation(context, iidSubmitResult);
    }

    /**
     * Returns the list of countries supported by the active session.
     *
     * @return List of {@link IIDSupportedCountry}, or null without an active session
     */
    public List<IIDSupportedCountry> getSupportedCountries() {
        // Null when no session exists. Callers must check before iterating.
        return DocumentScanner.getInstance().getSupportedCountries();
    }

    /**
     * The method finds and returns a list of supported document configurations for a specific
     * document region
     *
     * @param region One of the values of {@link IIDSupportedCountry}
     * @return List of {@link IIDSupportedDocument}
     */
    public List<IIDSupportedDocument> getSupportedDocuments(@NonNull IIDSupportedCountry region) {
        // Also null when there is no session or the region is null.
        return DocumentScanner.getInstance().getSupportedDocuments(region);
    }

    /**
     * Intent factory method for document scanning
     *
     * @param context         Context which should handle the result of Document Scanning
     * @param requireMrz      Flag that indicates whether the scan document activity
     *                        will force the mrz.
     * @param iidSupportedDocument One of the values of {@link IIDSupportedDocument}
     * @return the intent used for the call
     */
    public Intent scanDocument(Context context, boolean requireMrz,
                               IIDSupportedDocument iidSupportedDocument) {
        // Only builds the Intent; nothing is launched here. The caller starts it and receives the
        // result.
        return DocumentScanner.getInstance().scanDocument(context, requireMrz, iidSupportedDocument);
    }

    /**
     * Check whether the library is already initialized.
     *
     * @return true if active session exists otherwise false
     */
    public static boolean checkActiveSession() {

        OneIdentity instance = OneIdentity.getInstance();

        if(instance == null) {
            return false;
        }

        // "Initialized" means exactly that a Session instance exists.
        Session session = Session.getInstance();

        return session != null;
    }

    /**
     * Set data capture and processing configuration for later usage in verification or document
     * capture.
     *
     * @param livenessConfig     configuration for liveness assertion
     * @param documentConfig     configuration for document capture
     * @param language           language code of the SDK screens, or empty or null for the system
     *                           language; the environment is the keyword given to initialize
     */
    public void setConfig(IIDLivenessConfig livenessConfig, IIDDocumentCaptureConfig documentConfig, String language) {
        // Replaces both configs at once. Passing null for either one makes its next getter build a
        // default config.
        Liveness.getInstance().setConfig(livenessConfig);
        DocumentScanner.getInstance().setDocumentCaptureConfig(documentConfig);
        ActivitySettings.setLanguage(language);
    }

    /**
     * Static and independent of any session; it can be called before initialize.
     */
    public static boolean isDeviceRooted() {
        return RootDetector.isRooted();
    }

    /**
     * Get last requestID, can be used for debugging or resolving communication issues.
     *
     * @return requestID of the last API call triggered from this SDK
     */
    public String getResponseID() {
        return NetworkManager.getLastRequestId();
    }

    /**
     * Enables or disables mock mode.
     *
     * @param mockable whether mocks should be enabled or not.
     */
    public static void setMockable(boolean mockable) {
        // Only forwards the flag to ResultHelper.
        ResultHelper.setMockable(mockable);
    }
}
