/*
 * Thin wrapper over one Android Handler, bound to the Looper of the thread that constructs it. It
 * schedules runnables after a delay and cancels all of them together.
 */
package com.garvolor.sdk.android.utils;

import android.os.Handler;

public class DelayedTaskRunner {

    private Handler handler = null;

    public DelayedTaskRunner() {
        this.handler = new Handler();
    }

    public Handler getHandler() {
        return handler;
    }

    public void postDelayed(long milliseconds, Runnable jobToRun) {
        if (handler != null)
            handler.postDelayed(jobToRun, milliseconds);
    }

    public void cancelPending() {
        // Passing null removes every queued runnable and message on this handler, not just one.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
