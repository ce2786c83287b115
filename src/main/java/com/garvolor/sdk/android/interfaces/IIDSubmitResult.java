/*
 * Callback for a data submission. On success it receives the server's response; on failure it
 * receives an ErrorResponse with the HTTP status, the message and any server code.
 */
package com.garvolor.sdk.android.interfaces;

import androidx.annotation.Keep;

import com.garvolor.sdk.android.Security.ErrorResponse;
import com.garvolor.sdk.android.Security.Response;

/**
 * Result of OneIdentity.submitData.
 */
@Keep
public interface IIDSubmitResult {
    void onSuccess(Response response);

    void onError(ErrorResponse errorResponse);
}
