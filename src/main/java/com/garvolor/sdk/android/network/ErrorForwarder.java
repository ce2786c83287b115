package com.garvolor.sdk.android.network;

import com.garvolor.sdk.android.utils.SdkUtils;

import i.b.a.p_2;
import i.b.a.u;

/**
 * Final-request errors always go to the caller's listener, never to the request's own listener.
 */
class ErrorForwarder implements p_2.a {

    final ValidationResponseHandler handler;

    ErrorForwarder(ValidationResponseHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onErrorResponse(u error) {
        SdkUtils.reportError(handler.context, error, handler.listener);
    }
}
