/*
 * Builds executors with one worker, a named daemon thread at a chosen priority. The queue picks
 * what happens to tasks that arrive while the worker is busy.
 */
package com.jallelor.sdk.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Makes the SDK's named background executors.
 */
object ExecutorFactory {

    enum class Priority(val threadPriority: Int) {
        LOW(Thread.MIN_PRIORITY),
        MEDIUM(Thread.NORM_PRIORITY),
        HIGH(Thread.MAX_PRIORITY)
    }

    enum class TaskPolicy {
        /** Tasks wait in turn. */
        QUEUE,
        /** A task submitted while another runs is dropped. */
        RUN_TASK_ONLY_IF_IDLE
    }

    fun newSingleThreadExecutor(name: String, priority: Priority, policy: TaskPolicy): ExecutorService {
        val queue = when (policy) {
            // An unbounded queue accepts every task, so none is ever discarded.
            TaskPolicy.QUEUE -> LinkedBlockingQueue<Runnable>()
            // A SynchronousQueue holds nothing, so while the one thread is busy a new task is
            // refused and DiscardPolicy drops it silently; three quick submits may run only the
            // first.
            TaskPolicy.RUN_TASK_ONLY_IF_IDLE -> SynchronousQueue<Runnable>()
        }
        return ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue, { runnable ->
            Thread(runnable, name).apply {
                this.priority = priority.threadPriority
                // A daemon worker does not keep the JVM from exiting.
                isDaemon = true
            }
        }, ThreadPoolExecutor.DiscardPolicy())
    }
}
