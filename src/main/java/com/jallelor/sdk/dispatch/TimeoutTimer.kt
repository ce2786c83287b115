package com.jallelor.sdk.dispatch

import com.jallelor.sdk.utils.ExecutorFactory
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService

class TimeoutTimer(private val timeoutMillis: Long) {
    private var timer: Timer? = null
    private val lock = Any()

    // this is a single threaded executor that prevents two instances of the timeout task running at the same time.
    // in the event that the timer tries to run while the previous timeoutAction hasn't completed, the task is dropped.
    private val executor: ExecutorService = ExecutorFactory.newSingleThreadExecutor(
        "TimeoutProcessor",
        ExecutorFactory.Priority.MEDIUM,
        ExecutorFactory.TaskPolicy.RUN_TASK_ONLY_IF_IDLE
    )

    /**
     * Calling start again cancels any pending timeout, so the full period restarts from this call.
     */
    fun start(timeoutAction: () -> Unit) {
        synchronized(lock) {
            cancelTimer()
            // A cancelled java.util.Timer cannot schedule again, so each start creates a fresh
            // one.
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    // The action runs on the executor rather than the timer thread.
                    executor.execute {
                        timeoutAction()
                    }
                }
            }, timeoutMillis)
        }
    }

    fun cancelTimer() {
        synchronized(lock) {
            timer?.cancel()
            timer = null
        }
    }
}
