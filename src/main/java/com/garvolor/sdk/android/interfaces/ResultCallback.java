package com.garvolor.sdk.android.interfaces;

public interface ResultCallback {

    /**
     * Called once the operation completes without error, and carries no data.
     */
    void onSuccess();

    /**
     * @param errorMessage message describing error
     */
    void onError(String errorMessage);
}
