/*
 * Holds per-session server settings: base web and core URLs, the relative path of each endpoint,
 * the MB key, attempt limits, telemetry settings, and key/value parameter lists parsed from server
 * JSON. The URL getters join a base URL and a path on each call, so the order in which base and
 * path are set does not matter, and later changes show up at once.
 * ValidationRequest.configureEnvironment fills the base URLs and several paths. The parameter
 * setters filter and store entries read from configuration JSON.
 */
package com.garvolor.sdk.android.session;

import com.garvolor.sdk.android.images.ImageData;
import com.garvolor.sdk.android.models.KeyValuePair;
import com.garvolor.sdk.android.network.ValidationRequest.ConfigKey;
import com.garvolor.sdk.android.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents SDK & Server configuration data.
 */
public class ServerConfig {

    /**
     * All strings start empty, so a URL getter used before configuration returns only whatever
     * part has been set, or an empty string.
     */
    private String mbKey = "";
    private String analyticsPath = "";
    private String webUrl = "";
    private String coreUrl = "";

    private String authPath = "";
    private String environmentPath = "";
    private String documentListPath = "";
    private String documentSubmitPath = "";
    private String livenessStreamingPath = "";
    private String livenessTokenPath = "";
    private String finalSubmitPath = "";

    /**
     * Attempt limits default to 5 each until the server supplies values.
     */
    private int docAuthFrontMaxAttempts = 5;
    private int livenessMaxAttempts = 5;

    /**
     * Telemetry settings. Without a secret the telemetry services stay unstarted and send nothing.
     */
    private int analyticsLogLevel = android.util.Log.ASSERT;
    private String analyticsSecret = "";

    /**
     * Both stay null until their setter gets a non-null array.
     */
    private ArrayList<KeyValuePair> authParameters = null;
    private ArrayList<KeyValuePair> appParameters = null;

    {
        setDefaults();
    }

    public int getLivenessMaxAttempts() {
        return livenessMaxAttempts;
    }

    public void setDocumentSubmitPath(String value) {
        documentSubmitPath = value;
    }


    /**
     * Example: a web URL starting with https and streaming path /live become the same URL starting
     * with wss, followed by /live/ws. replace swaps every https in the web URL, not only the
     * scheme.
     */
    public String getLivenessStreamingUrl() {
        // web socket connection will be used
        return getWebUrl().replace("https", "wss") + livenessStreamingPath + "/ws";
    }


    public void setEnvironmentPath(String value) {
        environmentPath = value;
    }

    public String getDocumentSubmitUrl() {
        return getCoreUrl() + documentSubmitPath;
    }

    public String getProcessingLogo() {
        // Falls back to the bundled ImageData.encodedData. A non-empty processingLogo app
        // parameter overrides it, and the last such entry wins because the loop does not stop. Any
        // data:image/png;base64, prefix is removed, so only the Base64 payload remains.
        String result = ImageData.encodedData;

        if (appParameters != null && !appParameters.isEmpty()) {
            for (KeyValuePair data: appParameters) {
                if (data.getKey().equals(ConfigKey.processingLogo.name()) && !data.getValue().isEmpty()) {
                    result = data.getValue().replace("data:image/png;base64,", "");
                }
            }
        }

        return result;
    }



    public String getEnvironmentUrl() {
        return getCoreUrl() + environmentPath;
    }

    public void setDefaults() {
    }

    public void setDocAuthFrontMaxAttempts(int value) {
        docAuthFrontMaxAttempts = value;
    }



    public void setMbKey(String value) {
        mbKey = value;
    }

    /**
     * Replaces the list only for a non-null array; a null array keeps the previous list.
     */
    public void setAppParameters(final JSONArray arr) {
        if (arr != null) {
            appParameters = new ArrayList<>();
            JsonHelper.forEachObject(arr, new JsonHelper.JsonObjectConsumer() {
                @Override
                public void accept(JSONObject obj) {
                    List<String> os = new ArrayList<>();
                    os.add("ANDROID");
                    os.add("Android");
                    os.add("android");
                    for (String o: os) {
                        // Keeps an entry only when its filter is exactly ANDROID, Android or
                        // android; other spellings and entries for other platforms are dropped.
                        // Each entry can match at most one spelling, so it is added once.
                        if (JsonHelper.optFirstString(obj, ConfigKey.filter.name()).equals(o)) {
                            appParameters.add(new KeyValuePair(JsonHelper.optFirstString(obj, ConfigKey.key.name()), JsonHelper.optFirstString(obj, ConfigKey.value.name())));
                        }
                    }
                }
            });
        }
    }

    public String getMbKey() {
        return mbKey;
    }

    public void setLivenessMaxAttempts(int value) {
        livenessMaxAttempts = value;
    }

    public void setAnalyticsPath(String value) {
        analyticsPath = value;
    }


    public void setAuthParameters(final JSONArray arr) {
        if (arr != null) {
            authParameters = new ArrayList<>();
            JsonHelper.forEachObject(arr, new JsonHelper.JsonObjectConsumer() {
                @Override
                public void accept(JSONObject obj) {
                    // Unlike app parameters, every auth parameter is kept with no platform filter.
                    authParameters.add(new KeyValuePair(JsonHelper.optFirstString(obj, ConfigKey.key.name()), JsonHelper.optFirstString(obj, ConfigKey.value.name())));
                }
            });
        }
    }

    public int getAnalyticsLogLevel() {
        return analyticsLogLevel;
    }

    public String getAnalyticsSecret() {
        return analyticsSecret;
    }

    public String getAnalyticsUrl() {
        return getWebUrl() + analyticsPath;
    }


    public void setAuthPath(String value) {
        authPath = value;
    }

    public String getAuthUrl() {
        return getCoreUrl() + authPath;
    }



    public void setWebUrl(String value) {
        webUrl = value;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setCoreUrl(String value) {
        coreUrl = value;
    }

    public String getCoreUrl() {
        return coreUrl;
    }

    public void setDocumentListPath(String value) {
        documentListPath = value;
    }

    public int getDocAuthFrontMaxAttempts() {
        return docAuthFrontMaxAttempts;
    }

    public void setLivenessTokenPath(String value) {
        livenessTokenPath = value;
    }

    public String getDocumentListUrl() {
        return getCoreUrl() + documentListPath;
    }

    public void noOp(String value){}


    public String getLivenessTokenUrl() {
        return getCoreUrl() + livenessTokenPath;
    }


    public void setFinalSubmitPath(String value) {
        finalSubmitPath = value;
    }

    public String getFinalSubmitUrl() {
        return getCoreUrl() + finalSubmitPath;
    }



    public void setLivenessStreamingPath(String value) {
        livenessStreamingPath = value;
    }
}
