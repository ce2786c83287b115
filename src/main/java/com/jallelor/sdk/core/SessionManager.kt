package com.jallelor.sdk.core

import android.app.Activity
import android.content.Context
import android.os.Build
import com.jallelor.sdk.JalleLor.Session
import com.jallelor.sdk.JalleLorSessionState
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.core.exception.CaptureAlreadyActiveException
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.MultiWindowUnsupportedException
import com.jallelor.sdk.liveness.ProofSession
import com.jallelor.sdk.liveness.SessionParams
import com.jallelor.sdk.api.ActiveSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds at most one current session; the mutex makes the active check and the replacement a single
 * step for concurrent callers.
 */
internal object SessionManager {
    val sessionState: MutableStateFlow<JalleLorSessionState?> = MutableStateFlow(null)
    private var currentSession: Session? = null
    private val mutex = Mutex()

    /** Returns the current session. */
    internal suspend fun currentSession(): Session? {
        mutex.withLock {
            return currentSession
        }
    }

    /** Whether the current session exists and is still active. */
    private fun isSessionActive() = currentSession?.isActive() == true

    var activeSession: ActiveSession? = null

    /**
     * Creates a new [Session] and stores it as the current one. If a session is still active, or the
     * given context is an [Activity] in multi-window mode, an error session is returned instead.
     *
     * @param context the calling context
     * @param token the session's token
     * @param paramsAction a function that creates the new session
     * @return the result session
     */
    internal suspend fun createSession(
        context: Context,
        token: String,
        paramsAction: () -> SessionParams
    ): Session {
        mutex.withLock {
            try {
                // While a session is active, or the Activity is in multi-window mode, the error
                // session returned is not stored, so currentSession keeps its old value.
                if (isSessionActive()) {
                    return ProofSession(
                        token,
                        JalleLorState.Error(
                            CaptureAlreadyActiveException(context)
                        )
                    )
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context is Activity && context.isInMultiWindowMode)
                    return ProofSession(
                        token,
                        JalleLorState.Error(
                            MultiWindowUnsupportedException(context)
                        )
                    )
                // Only a session built by paramsAction becomes current, replacing any earlier
                // inactive one.
                return paramsAction().also { currentSession = it }
            } catch (e: JalleLorException) {
                e.printStackTrace()
                return ProofSession(token, JalleLorState.Error(e))
            }
        }
    }
}
