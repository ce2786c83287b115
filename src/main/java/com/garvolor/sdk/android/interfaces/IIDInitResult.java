package com.garvolor.sdk.android.interfaces;

import androidx.annotation.Keep;

/**
 * Result of OneIdentity.initialize: exactly one of the two is called per run.
 */
@Keep
public interface IIDInitResult {
    void onSuccess();

    /**
     * @param message message describing the error
     */
    void onError(String message);
}
