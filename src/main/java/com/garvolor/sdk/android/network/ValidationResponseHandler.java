/*
 * Continues a ValidationRequest after its token check. On success it informs the pre-listener,
 * then queues the EncryptedRequest, whose replies ResponseForwarder and ErrorForwarder pass to the
 * caller's listener. On token failure it picks one listener to notify.
 */
package com.garvolor.sdk.android.network;

import android.content.Context;

import com.garvolor.sdk.android.interfaces.ResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import org.json.JSONObject;

class ValidationResponseHandler implements ResponseListener {

    final ValidationRequest request;
    final ResponseListener listener;
    final Context context;

    ValidationResponseHandler(ValidationRequest request, ResponseListener listener, Context context) {
        this.request = request;
        this.listener =  listener;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {

        if (request.listener != null) {
            request.listener.onResponse(response);
        }

        // Posted with request.body, which may be null, under the same single-attempt, one-minute
        // retry policy as the token check.
        Request<JSONObject> requestFinal = new EncryptedRequest(this, Request.Method.POST, request.url, request.body, new ResponseForwarder(this),
                new ErrorForwarder(this));
        requestFinal.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        NetworkManager.getInstance().addRequest(requestFinal);

    }

    @Override
    public void onErrorResponse(int httpCode, String errorMessage, String extras, JSONObject response) {
        // When the pre-listener is set, it replaces the caller's listener rather than both being
        // told.
        ResponseListener errorListener = request.listener != null ? request.listener : listener;
        errorListener.onErrorResponse(httpCode, errorMessage, extras, response);
    }
}
