/*
 * Collects string parameters for one analytics event under EventKey names, together with the
 * millisecond time the event was opened.
 */
package com.garvolor.sdk.android.models;

import com.garvolor.sdk.android.utils.AnalyticsTracker.EventKey;

import java.util.HashMap;
import java.util.Map;

public class EventLog {
    private Map<String, String> params;

    private long startTime;

    public EventLog(long startTime) {
        this.params = new HashMap<>();
        this.startTime = startTime;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void put(EventKey key, String value) {
        putIfPresent(key.name(), value);
    }

    /**
     * Null or empty values are dropped, so any value already stored under that key is kept.
     */
    public void putIfPresent(String key, String value) {
        if (value != null && ! value.isEmpty()) {
            params.put(key, value);
        }
    }

    public long getStartTime() {
        return startTime;
    }
}
