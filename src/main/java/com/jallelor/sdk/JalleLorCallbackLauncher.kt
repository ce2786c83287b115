package com.jallelor.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.UnexpectedErrorException

/**
 * Launches a liveness capture from an activity and reports its progress and outcome to one
 * listener, always on the main thread.
 */
class JalleLorCallbackLauncher {

    /**
     * Exactly one of onSuccess, onFailure, onError or onCancelled ends each launch.
     */
    interface Listener {
        fun onConnecting()
        fun onConnected()
        fun onProcessing(progress: Double, feedback: String)
        fun onSuccess(result: JalleLor.SuccessResult)
        fun onFailure(result: JalleLor.FailureResult)
        fun onError(exception: JalleLorException)
        fun onCancelled(canceller: JalleLor.Canceller)
    }

    private var listener: Listener? = null

    /**
     * A null listener detaches the current one; events that arrive meanwhile are dropped.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun launch(activity: Activity, streamingUrl: String, token: String, options: JalleLor.Options) {
        val error = UnexpectedErrorException(activity, "capture not available yet")
        Handler(Looper.getMainLooper()).post { listener?.onError(error) }
    }
}
