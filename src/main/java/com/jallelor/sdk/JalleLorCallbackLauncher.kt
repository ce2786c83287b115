package com.jallelor.sdk

import android.app.Activity
import com.jallelor.sdk.app.AppComponent
import com.jallelor.sdk.core.InternalOptions
import com.jallelor.sdk.core.SessionManager
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.session.SessionComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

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
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * A null listener detaches the current one; events that arrive meanwhile are dropped.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Opens a session with the streaming server at the URL under the token. A second launch while
     * a session is active, options that cannot be used, or an activity in multi-window mode end
     * at once in onError.
     */
    fun launch(activity: Activity, streamingUrl: String, token: String, options: JalleLor.Options) {
        val context = activity.applicationContext
        scope.launch {
            val session = SessionManager.createSession(activity, token) {
                SessionComponent(
                    AppComponent(context), streamingUrl, token, NetworkSettings.create(context, options), InternalOptions()
                ).sessionParams
            }
            SessionManager.sessionState
                .filter { it?.session === session }
                .map { it!!.state }
                .first { state ->
                    report(state)
                    state.isFinal
                }
        }
    }

    private fun report(state: JalleLorState) {
        val listener = listener ?: return
        when (state) {
            is JalleLorState.Connecting -> listener.onConnecting()
            is JalleLorState.Connected -> listener.onConnected()
            is JalleLorState.Processing -> listener.onProcessing(state.progress, state.feedback)
            is JalleLorState.Success -> listener.onSuccess(state.result)
            is JalleLorState.Failure -> listener.onFailure(state.result)
            is JalleLorState.Error -> listener.onError(state.exception)
            is JalleLorState.Cancelled -> listener.onCancelled(state.canceller)
        }
    }
}
