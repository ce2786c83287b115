/*
 * Shows each incoming string in the activity's debug text view on the main thread, but only while
 * debug options are enabled.
 */
package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PreferenceTextCollector(private val activity: FullScreenActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (activity.debugOptions.isEnabled())
            withContext(Dispatchers.Main) {
                activity.debugText.text = value
            }
    }
}
