/*
 * Records SDK flow steps as analytics events and sends them through App Center once initAnalytics
 * has started it. One shared instance keeps two open slots: currentEvent for main-flow steps and
 * authEvent for auth steps. Each slot is created by startEvent or startAuthEvent with a START
 * timestamp. The matching finish method fills step-specific keys from the session and settings,
 * sends the event through sendEvent and then clears the slot, so each start should be paired with
 * one finish. Before tracking, sendEvent adds the session token, SDK version, document-scanning
 * status, END timestamp and status.
 */
package com.garvolor.sdk.android.utils;

import android.app.Application;
import android.content.Context;
import android.text.format.DateUtils;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.garvolor.sdk.android.activities.manager.ActivityManagerState;
import com.garvolor.sdk.android.activities.manager.ActivitySettings;
import com.garvolor.sdk.android.activities.manager.ConfigManager;
import com.garvolor.sdk.android.activities.manager.ScanManager;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.models.EventLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.microsoft.appcenter.AppCenter;

public class AnalyticsTracker {

    /**
     * Status
     */
    public enum Status {
        ENABLED,
        DISABLED,
        SUCCESS,
        FAILURE,
        ERROR,
        CANCELLED
    }

    public enum EventType {
        INIT_GET_CONFIGS,
        INIT_AUTH_TOKEN,
        INIT_DOC_CONFIGS,
        CHECK_AUTOFOCUS,
        PREPARE_LIVENESS,
        LIVENESS,
        DOCUMENT_CAPTURE,
        SUBMIT,
        AUTH_DOC_CAPTURE,
        AUTH_LIVENESS,
        AUTH_SUBMIT
    }

    public enum EventKey {
        RESPONSE_ID,
        ELAPSED_TIME,
        IP_FIRST_TOKEN,
        IP_TOKEN,
        IP_STREAMING_TIME,
        STATUS,
        REASON,
        EXTRAS,
        START,
        END,
        NETWORK_TYPE,
        SDK_VERSION,
        DOCUMENT_SCANNING,
        WALKTHROUGH_SKIPPED,
        WALKTHROUGH_STATUS,
        METHOD,
        LANGUAGE,
        LANGUAGE_SOURCE,
        TYPE,
        SESSION_TOKEN,
        DOCUMENT_ID
    }

    /**
     * Set only by initAnalytics. While it is false, the start methods open no event and sendEvent
     * sends nothing.
     */
    private static boolean enabled = false;

    private static AnalyticsTracker instance = new AnalyticsTracker();

    /**
     * Returns null when start is -1, the "no stream mark" value, and EventLog then skips the key.
     * DateUtils works on whole seconds and gives "MM:SS" or "H:MM:SS". For example, 75000 ms gives
     * "01:15", which becomes "01 min, 15 sec", and 3725000 ms gives "1:02:05", which becomes "1
     * hs, 02 min, 05 sec". Any other shape gives "-".
     */
    private String formatElapsed(long start, long end) {
        if (start == -1) {
            return null;
        }
        long elapsed = end - start;
        String elapsedStr = DateUtils.formatElapsedTime(elapsed / 1000);

        String [] units = elapsedStr.split(":");
        String resultStr = "-";

        if (units.length == 2) {
            resultStr = String.format("%s min, %s sec", units[0], units[1]);
        } else if (units.length == 3) {
            resultStr = String.format("%s hs, %s min, %s sec", units[0], units[1], units[2]);
        }
        return resultStr;
    }

    /**
     * Wi-Fi is checked before mobile, so a device connected to both reports Wi-Fi. The mobile
     * label is followed by its network subtype after a colon, and anything else falls back to the
     * unknown label.
     */
    private String getNetworkType(Context context) {
        String type = NetworkUtils.NetworkType.UNKNOWN.getLabel();
        if (NetworkUtils.isWifiConnected(context)) {
            type = NetworkUtils.NetworkType.WIFI.getLabel();
        } else if (NetworkUtils.isMobileConnected(context)) {
            type = NetworkUtils.NetworkType.MOBILE.getLabel() + ": " + NetworkUtils.getMobileNetworkType(context);
        }

        IIDLog.debug(IIDLog.LOG_TAG, "Network type: " + type);
        return type;
    }

    private EventLog currentEvent = null;

    /**
     * Used only by the auth methods and independent of currentEvent, so an auth step and a main
     * step can be open at the same time.
     */
    private EventLog authEvent = null;

    /**
     * Millisecond time set by markStreamStart. clearCurrentEvent resets it to -1, so formatElapsed
     * leaves out the streaming time until the next mark.
     */
    private long streamStartTime;

    private AnalyticsTracker() {
        enabled = false;
    }

    /**
     * Starts App Center with the log level and secret from the session config, then enables
     * tracking. Later calls return early.
     */
    public static void initAnalytics(Application application) {
        if (enabled)
            return;

        AppCenter.setLogLevel(Session.getInstance().getConfig().getAnalyticsLogLevel());
        AppCenter.start(application, Session.getInstance().getConfig().getAnalyticsSecret(), Analytics.class, Crashes.class);
        enabled = true;
    }

    private void addCommonParams(EventLog event) {
        event.put(EventKey.SESSION_TOKEN, Session.getInstance().getSessionId());
        event.put(EventKey.SDK_VERSION, "2.1.4");
        event.put(EventKey.DOCUMENT_SCANNING, (Session.getInstance().getCatalog().isCaptureDisabled() ? Status.DISABLED : Status.ENABLED).name());
    }

    private void clearAuthEvent() {
        authEvent = null;
    }

    /**
     * Also resets the stream mark, so a new event never reuses an earlier stream start.
     */
    private void clearCurrentEvent() {
        currentEvent = null;
        streamStartTime = -1;
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    private String getTimestamp() {
        Date date = new Date();
        String format = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());

        return dateFormat.format(date);
    }

    /**
     * Needs an open currentEvent. The elapsed time runs from that event's creation to now.
     */
    public void addElapsedTime() {
        currentEvent.put(EventKey.ELAPSED_TIME,
                formatElapsed(currentEvent.getStartTime(), System.currentTimeMillis()));
    }

    /**
     * Needs an open currentEvent and a scan request in the session, because both are dereferenced
     * directly. The streaming time runs from markStreamStart to now.
     */
    public void finishLiveness(Context context, Status status) {
        currentEvent.put(EventKey.IP_TOKEN, Session.getInstance().getScanState().getScanRequest().getText());
        currentEvent.put(EventKey.WALKTHROUGH_SKIPPED, "" + ActivityManagerState.finished);
        currentEvent.put(EventKey.WALKTHROUGH_STATUS, (ConfigManager.walkthroughEnabled ? Status.ENABLED : Status.DISABLED).name());
        currentEvent.put(EventKey.METHOD, Session.getInstance().getScanState().getScanMode().name());
        currentEvent.put(EventKey.TYPE, Session.getInstance().getScanState().getFlowType().name());
        currentEvent.put(EventKey.LANGUAGE, ActivitySettings.getLanguage());
        currentEvent.put(EventKey.LANGUAGE_SOURCE, ActivitySettings.getLanguageMode());
        currentEvent.put(EventKey.IP_STREAMING_TIME,
                formatElapsed(streamStartTime, System.currentTimeMillis()));
        currentEvent.put(EventKey.NETWORK_TYPE, getNetworkType(context));

        addElapsedTime();

        sendEvent(currentEvent, EventType.LIVENESS, status);
        clearCurrentEvent();
    }

    /**
     * A null or empty responseId leaves RESPONSE_ID out of the SUBMIT event.
     */
    public void finishSubmit(Context context, String responseId, Status status) {
        currentEvent.put(EventKey.RESPONSE_ID, responseId);
        currentEvent.put(EventKey.LANGUAGE, ActivitySettings.getLanguage());
        currentEvent.put(EventKey.LANGUAGE_SOURCE, ActivitySettings.getLanguageMode());
        currentEvent.put(EventKey.NETWORK_TYPE, getNetworkType(context));

        addElapsedTime();

        sendEvent(currentEvent, EventType.SUBMIT, status);
        clearCurrentEvent();
    }

    /**
     * Null events are ignored, which covers finish calls whose start returned early because
     * tracking is off. The common params, END and STATUS are added only when tracking is enabled,
     * just before the parameters are tracked under the type's name.
     */
    public void sendEvent(EventLog event, EventType type, Status status) {
        if (event == null) {
            return;
        }
        if (enabled) {
            addCommonParams(event);
            event.put(EventKey.END, getTimestamp());
            event.put(EventKey.STATUS, status.name());

            Analytics.trackEvent(type.name(), event.getParams());
        }
    }

    public void finishAuthDocCapture(Status status) {
        sendEvent(authEvent, EventType.AUTH_DOC_CAPTURE, status);
        clearAuthEvent();
    }

    /**
     * Needs an open authEvent. A null argument leaves any existing entry for that key untouched.
     */
    public void addAuthReason(String reason, String extras) {
        if (reason != null) {
            authEvent.put(EventKey.REASON, reason);
        }
        if (extras != null) {
            authEvent.put(EventKey.EXTRAS, extras);
        }
    }

    /**
     * Any unfinished auth event is dropped without being sent, and a new one is opened at the
     * current time.
     */
    public void startAuthEvent() {
        if (!enabled)
            return;

        clearAuthEvent();

        authEvent = new EventLog(System.currentTimeMillis());
        authEvent.put(EventKey.START, getTimestamp());
    }

    /**
     * Unlike finishLiveness, this step does not require a scan request; without one,
     * IP_FIRST_TOKEN is simply left out.
     */
    public void finishPrepareLiveness(Context context, Status status) {
        if (Session.getInstance().getScanState().getScanRequest() != null) {
            currentEvent.put(EventKey.IP_FIRST_TOKEN,
                    Session.getInstance().getScanState().getScanRequest().getText());
        }
        currentEvent.put(EventKey.WALKTHROUGH_SKIPPED, "" + ActivityManagerState.finished);
        currentEvent.put(EventKey.WALKTHROUGH_STATUS, (ConfigManager.walkthroughEnabled ? Status.ENABLED : Status.DISABLED).name());
        currentEvent.put(EventKey.NETWORK_TYPE, getNetworkType(context));

        addElapsedTime();

        sendEvent(currentEvent, EventType.PREPARE_LIVENESS, status);
        clearCurrentEvent();
    }

    public void finishAuthLiveness(Status status) {
        sendEvent(authEvent, EventType.AUTH_LIVENESS, status);
        clearAuthEvent();
    }

    public void addReason(String reason, String extras) {
        if (reason != null) {
            currentEvent.put(EventKey.REASON, reason);
        }
        if (extras != null) {
            currentEvent.put(EventKey.EXTRAS, extras);
        }
    }

    /**
     * Any unfinished main event is dropped without being sent, and the stream mark is reset before
     * the new event opens.
     */
    public void startEvent() {
        if (!enabled)
            return;

        clearCurrentEvent();

        currentEvent = new EventLog(System.currentTimeMillis());
        currentEvent.put(EventKey.START, getTimestamp());
    }

    public void finishAuthSubmit(Status status) {
        sendEvent(authEvent, EventType.AUTH_SUBMIT, status);
        clearAuthEvent();
    }

    /**
     * Call this after startEvent, because startEvent resets the mark.
     */
    public void markStreamStart() {
        streamStartTime = System.currentTimeMillis();
    }

    /**
     * Adds no elapsed time or network type. Here WALKTHROUGH_STATUS comes from the scan-flow flag,
     * not the walkthrough flag. The catalog must have a selected document.
     */
    public void finishDocumentCapture(Status status) {
        currentEvent.put(EventKey.DOCUMENT_ID, Session.getInstance().getCatalog().getSelectedDocument().getDocument().documentId);
        currentEvent.put(EventKey.WALKTHROUGH_SKIPPED, "" + ActivityManagerState.finished);
        currentEvent.put(EventKey.WALKTHROUGH_STATUS, (ScanManager.scanFlowEnabled ? Status.ENABLED : Status.DISABLED).name());
        currentEvent.put(EventKey.LANGUAGE, ActivitySettings.getLanguage());
        currentEvent.put(EventKey.LANGUAGE_SOURCE, ActivitySettings.getLanguageMode());

        sendEvent(currentEvent, EventType.DOCUMENT_CAPTURE, status);
        clearCurrentEvent();
    }

    public void finishInitAuth(Status status) {
        sendEvent(authEvent, EventType.INIT_AUTH_TOKEN, status);
        clearAuthEvent();
    }

    public void finishInitDocConfigs(Status status) {
        sendEvent(currentEvent, EventType.INIT_DOC_CONFIGS, status);
        clearCurrentEvent();
    }

    public void finishInitConfigs(Status status) {
        sendEvent(currentEvent, EventType.INIT_GET_CONFIGS, status);
        clearCurrentEvent();
    }
}
