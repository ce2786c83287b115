// Stand-in for the Intercom messenger SDK (io.intercom.android:intercom-sdk): the answer to a login or user update.
package io.intercom.android.sdk;

/** Told whether a login or user update went through. */
public interface IntercomStatusCallback {

    void onSuccess();

    void onFailure(IntercomError intercomError);
}
