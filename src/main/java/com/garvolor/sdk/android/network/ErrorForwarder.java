/*
 * Bridges Volley failures of the second validation stage to SdkUtils.reportError, passing the
 * handler's context and the listener given to send.
 */
package com.garvolor.sdk.android.network;

import com.garvolor.sdk.android.utils.SdkUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorForwarder implements Response.ErrorListener {

    final ValidationResponseHandler handler;

    ErrorForwarder(ValidationResponseHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        SdkUtils.reportError(handler.context, error, handler.listener);
    }
}
