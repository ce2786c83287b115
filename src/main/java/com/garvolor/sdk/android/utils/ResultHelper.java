package com.garvolor.sdk.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.garvolor.sdk.android.Security.Response;
import com.garvolor.sdk.android.activities.manager.SdkInitializer;
import com.garvolor.sdk.android.interfaces.IIDInitResult;
import com.garvolor.sdk.android.interfaces.IIDLivenessResult;
import com.garvolor.sdk.android.interfaces.IIDSubmitResult;

/**
 * Helper that returns successful results right away while mock mode is set.
 */
public class ResultHelper {

    /**
     * While true, every method below reports success immediately and returns true. The return
     * value tells the caller whether the result was already delivered.
     */
    private static boolean mockable = false;

    public static void setMockable(boolean mockable) {
        ResultHelper.mockable = mockable;
    }

    /**
     * Called when SDK needs to return a result. If mockable is true it finishes the activity returning a RESULT_OK result.
     *
     * @param activity Activity to finish with RESULT_OK.
     * @return Result flag
     */
    public static boolean finishActivity(Activity activity) {
        if (mockable) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        return mockable;
    }

    /**
     * Called when SDK needs to return a result. If mockable is true it gives the intent a result.
     *
     * @param intent Intent that receives the result
     * @return Result flag
     */
    public static boolean putResult(Intent intent) {
        if (mockable) {
            // Only the "result" extra is set; the intent is not started or returned here.
            intent.putExtra("result", Activity.RESULT_OK);
        }
        return mockable;
    }

    /**
     * Called when SDK needs to return a result. If mockable is true it returns a successful result.
     *
     * @param init IIDInitResult callback notified on success
     * @return Result flag
     */
    public static boolean notifyInit(IIDInitResult init) {
        if (mockable) {
            // Cleared before notifying, so the in-progress flag is already false when onSuccess
            // runs.
            SdkInitializer.initInProgress = false;
            init.onSuccess();
        }
        return mockable;
    }

    /**
     * Called when SDK needs to return a result. If mockable is true it returns a successful result.
     *
     * @param liveness IIDLivenessResult callback notified on success
     * @return Result flag
     */
    public static boolean notifyLiveness(IIDLivenessResult liveness) {
        if (mockable) {
            SdkInitializer.livenessInProgress = false;
            // Liveness success is reported with a null result.
            liveness.onSuccess(null);
        }
        return mockable;
    }

    /**
     * Called when SDK needs to return a result. If mockable is true it returns a successful result.
     *
     * @param submit IIDSubmitResult callback notified with an empty response
     * @return Result flag
     */
    public static boolean notifySubmit(IIDSubmitResult submit) {
        if (mockable) {
            // Submit success carries an empty response rather than null.
            submit.onSuccess(Response.getEmptyResponse());
        }
        return mockable;
    }
}
