package com.garvolor.sdk.android.Security;

import androidx.annotation.Keep;

/**
 * A failed request: the HTTP status (0 without a response), the text shown to the user and the
 * server's error code, if any.
 */
@Keep
public class ErrorResponse {

    private final int errorCode;
    private final String errorMessage;
    private final String extras;

    public ErrorResponse(int errorCode, String errorMessage, String extras) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.extras = extras;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "Error code: " + errorCode + "\nMessage: " + errorMessage + "\nExtras: " + extras;
    }
}
