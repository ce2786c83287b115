/*
 * Launches the walkthrough screen and routes its outcome, resetting the static flow type and
 * finished flag on each launch. startForResult uses request code 6000. The caller then passes its
 * activity result to handleResult, which maps the cancel, exit and finish codes to the callback.
 * startWalkthrough instead hands the callback straight to the activity.
 */
package com.garvolor.sdk.android.activities.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvolor.sdk.android.activities.walkthrough.WalkthroughActivity;

public class ActivityManagerState {

    public static int walkthroughRequest = 6000;
    public static int cancelResult = 6001;
    public static int exitResult = 6002;
    public static int finishResult = 6003;

    public static FlowType mode = FlowType.NONE;
    public static boolean finished = false;

    /**
     * Only request 6000 is handled. Codes 6001 to 6003 go to the matching callback method and
     * return. Any other code, such as RESULT_OK, is copied onto the parent together with its data,
     * and the parent then closes.
     */
    public static void handleResult(Activity parent, int requestCode, int resultCode, Intent data, WalkthroughCallback callback) {
        if (requestCode == walkthroughRequest) {
            if (resultCode == cancelResult) {
                callback.onCancel();
                return;
            } else if (resultCode == exitResult) {
                callback.onExit();
                return;
            } else if (resultCode == finishResult) {
                callback.onFinish();
                return;
            }
            parent.setResult(resultCode, data);
            parent.finish();
        }
    }

    public static void startForResult(Activity parent, FlowType type) {
        // Cleared so that a callback left from an earlier startWalkthrough call is not used by a
        // result-based launch.
        WalkthroughActivity.callback = null;
        // Mode and flag are set before the intent is sent, so they are in place when the activity
        // starts.
        mode = type;
        finished = false;
        parent.startActivityForResult(new Intent(parent, WalkthroughActivity.class), ActivityManagerState.walkthroughRequest);
    }

    public static void startWalkthrough(Context parent, FlowType type, WalkthroughCallback callback) {
        WalkthroughActivity.callback = callback;
        mode = type;
        finished = false;
        parent.startActivity(new Intent(parent, WalkthroughActivity.class));
    }

    public enum FlowType {
        NONE, SCAN, LIVENESS
    }

    public interface WalkthroughCallback {
        void onCancel();
        void onFinish();
        void onExit();
    }
}
