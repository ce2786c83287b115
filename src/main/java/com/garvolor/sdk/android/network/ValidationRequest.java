/*
 * Describes one server call made in two steps. send first POSTs to the auth URL with the session
 * id as Authorization. Only on success does a ValidationResponseHandler post the body to url as an
 * EncryptedRequest. The ConfigKey names are the JSON field names read when parsing server
 * configuration. configureEnvironment derives the host URLs, the fixed paths and the MB key into
 * the current Session's ServerConfig.
 */
package com.garvolor.sdk.android.network;

import android.content.Context;

import com.garvolor.sdk.android.activities.manager.SdkInitializer;
import com.garvolor.sdk.android.interfaces.ResponseListener;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.utils.IIDLog;
import com.garvolor.sdk.android.utils.SdkUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ValidationRequest {

    public enum ConfigKey {
        environmentConfig,
        authParameters,
        appParameters,
        key,
        value,
        webURL,
        coreURL,
        MBKey,
        MBLicensee,
        environment,

        documentListUrl,
        documentSubmitUrl,
        livenessTokenUrl,
        livenessStreamingUrl,
        finalSubmitUrl,


        documentCaptureDisabled,

        type,

        method,

        name,
        code,

        id,
        description,
        issueCountryCode,
        sides,
        frontConfig,
        backConfig,

        facesMax,
        facesMin,
        barcodeType,
        layoutModelID,
        layoutOrientation,


        issueCountries,
        documents,

        processingLogo,
        filter,


        docAuthFrontMaxAttempts,
        livenessMaxAttempts,

    }



    /**
     * Host of the SDK's server with a %s for the environment keyword; SdkInitializer sets it from
     * the sdk host setting.
     */
    public static String hostTemplate = "https://%s.sdk-host.example";

    /**
     * Target of the second step; the token check always goes to the auth URL instead.
     */
    String url = null;
    JSONObject body = null;

    /**
     * When true, the reply is Base64-decoded and AES-decrypted with the session id before JSON
     * parsing.
     */
    boolean encrypted = false;
    /**
     * Optional pre-listener: it gets the token-check success before the second step starts, and it
     * receives token-check errors in place of the listener given to send.
     */
    ResponseListener listener = null;

    public ValidationRequest(String url, JSONObject body, boolean encrypted) {
        this.url = url;
        this.body = body;
        this.listener = null;
        this.encrypted = encrypted;
    }

    public ValidationRequest(String url) {
        this.url = url;
        this.body = null;
        this.listener = null;
        this.encrypted = false;
    }


    /**
     * Encrypted request to the environment configuration URL with no body; it needs an active
     * Session.
     */
    public static ValidationRequest createDefault() {
        return new ValidationRequest(Session.getInstance().getConfig().getEnvironmentUrl(), null, true);
    }

    /**
     * Tests for a non-production environment first, then for the API keyword, and leaves the MB
     * key empty otherwise. Example: for environment dev, the %s in hostTemplate becomes dev,
     * webUrl is that host, and coreUrl is the same host followed by /webapi. It must run after a
     * Session exists, since every setter writes through Session.getInstance().
     */
    public static void configureEnvironment(String environment) {
        String mbKey = "";
        if (SdkInitializer.isNonProdEnvironment(environment)) {
            mbKey = "YOUR_MB_KEY_NON_PROD";
        } else if (SdkInitializer.containsApiKeyword(environment)) {
            mbKey = "YOUR_MB_KEY_API";
        }

        String coreUrl = String.format(hostTemplate + "/webapi", environment);
        String  webUrl = String.format(hostTemplate, environment);

        Session.getInstance().getConfig().setWebUrl(webUrl);
        Session.getInstance().getConfig().setCoreUrl(coreUrl);
        Session.getInstance().getConfig().setAuthPath("/auth");
        Session.getInstance().getConfig().setEnvironmentPath("/configuration/environment");
        Session.getInstance().getConfig().setAnalyticsPath("/manalytics");
        Session.getInstance().getConfig().setMbKey(mbKey);
    }


    private void verifyToken(final Context context, final ResponseListener listener) {

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, Session.getInstance().getConfig().getAuthUrl(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        IIDLog.info("OneIdentity", "Token verification status: Verified");
                        listener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        IIDLog.error("OneIdentity", "Token verification status: Failed");
                        SdkUtils.reportError(context, error, listener);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", Session.getInstance().getSessionId());

                return params;
            }
        };
        // A 60000 ms timeout, zero retries and a backoff multiplier of 1.0 give a single attempt
        // that fails after a minute without a reply.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        NetworkManager.getInstance().addRequest(request);
    }

    public void send(Context context,  ResponseListener listener) {

        // The handler continues the chain on success and routes token failures, while keeping
        // listener for the submit step.
        verifyToken(context, new ValidationResponseHandler(this, listener, context));
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

}
