package com.garvolor.sdk.android.network;

import i.b.a.p_2;

import org.json.JSONObject;

/**
 * Passes the final request's parsed response to the caller's listener.
 */
class ResponseForwarder implements p_2.b<JSONObject> {

    final ValidationResponseHandler handler;

    ResponseForwarder(ValidationResponseHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onResponse(JSONObject response) {
        handler.listener.onResponse(response);
    }
}
