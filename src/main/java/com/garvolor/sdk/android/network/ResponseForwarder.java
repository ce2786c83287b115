/*
 * Passes the parsed, already decrypted JSON of the second validation stage straight to the
 * listener given to send.
 */
package com.garvolor.sdk.android.network;

import com.android.volley.Response;

import org.json.JSONObject;

class ResponseForwarder implements Response.Listener<JSONObject> {

    final ValidationResponseHandler handler;

    ResponseForwarder(ValidationResponseHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onResponse(JSONObject response) {
        handler.listener.onResponse(response);
    }
}
