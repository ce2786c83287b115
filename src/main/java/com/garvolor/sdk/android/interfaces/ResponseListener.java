/*
 * Callback for a JSON success, or for an HTTP error with its message, extras and body.
 */
package com.garvolor.sdk.android.interfaces;

import org.json.JSONObject;

public interface ResponseListener {
    void onResponse(JSONObject response);
    void onErrorResponse(int httpCode, String errorMessage, String extras, JSONObject response);
}
