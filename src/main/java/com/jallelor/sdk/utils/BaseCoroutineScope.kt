package com.jallelor.sdk.utils

import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A coroutine scope that a component owns: its coroutines run on the given dispatcher, a failing
 * child does not cancel the others, and stop() ends them all.
 */
open class BaseCoroutineScope(dispatcher: CoroutineDispatcher = Dispatchers.Default) : CoroutineScope {

    override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob() + CoroutineExceptionHandler { context, throwable ->
            handleCoroutineException(context, throwable)
        }

    /** Releases the component's own resources; stop() calls it before cancelling the scope. */
    open fun doStop() {
    }

    fun stop() {
        doStop()
        cancel()
    }

    /** Called for an exception no coroutine of this scope caught. */
    open fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        Log.e(javaClass.simpleName, "Uncaught coroutine exception", throwable)
    }
}
