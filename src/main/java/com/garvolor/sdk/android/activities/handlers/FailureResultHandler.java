/*
 * Launches the failure screen and turns its result into callbacks. It passes the screen's content
 * through static fields that it sets just before launch, and FailureActivity reads those fields in
 * onCreate.
 */
package com.garvolor.sdk.android.activities.handlers;

import android.app.Activity;
import android.content.Intent;

public class FailureResultHandler {
    public static FlowType failureType;

    public static String message;
    /**
     * Holds -1 until a launch sets it.
     */
    public static int messageResId = -1;
    public static boolean useMessageResId = false;

    public static void launchFailure(Activity parent, FlowType type, int messageResId) {
        Intent intent = new Intent(parent, FailureActivity.class);
        FailureResultHandler.messageResId = messageResId;
        failureType = type;
        useMessageResId = true;
        parent.startActivityForResult(intent, 5000);
    }

    /**
     * Acts only on request code 5000. For that code, 5001 maps to onSuccess and RESULT_CANCELED to
     * onCancelled; any other code, such as RESULT_OK, is forwarded to parent along with data, and
     * parent then finishes.
     */
    public static void handleResult(Activity parent, int requestCode, int resultCode, Intent data, FailureResultHandler.ResultCallback callback) {
        switch (requestCode) {
            case 5000:
                if (resultCode == 5001) //try_again_onclick
                {
                    callback.onSuccess();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancelled();
                } else {
                    parent.setResult(resultCode, data);
                    parent.finish();
                }
                break;
        }
    }

    public interface ResultCallback {
        void onSuccess();

        void onCancelled();
    }

    public enum FlowType {
        Scan,
        Liveness
    }
}
