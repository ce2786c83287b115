package com.garvolor.sdk.android.interfaces;

import androidx.annotation.Keep;

import com.garvolor.sdk.android.Security.Response;

/**
 * Result of OneIdentity.assertLiveness. The response is null in the enrollment flow, where no
 * verification request is sent.
 */
@Keep
public interface IIDLivenessResult {
    void onSuccess(Response response);

    void onError(String message);

    void onCancelled();
}
