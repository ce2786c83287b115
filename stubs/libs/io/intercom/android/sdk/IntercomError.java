// Stand-in for the Intercom messenger SDK (io.intercom.android:intercom-sdk): why a call failed.
package io.intercom.android.sdk;

/** A failed Intercom call: a code and a message. */
public class IntercomError {

    private final int errorCode;
    private final String errorMessage;

    public IntercomError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
