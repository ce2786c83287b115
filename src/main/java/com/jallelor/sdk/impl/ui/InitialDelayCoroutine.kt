/*
 * Invokable wrapper that delegates to the activity's startAfterInitialDelay with the scope it is
 * given.
 */
package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.CoroutineScope

internal class InitialDelayCoroutine(private val activity: FullScreenActivity) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        activity.startAfterInitialDelay(coroutineScope)
    }
}
