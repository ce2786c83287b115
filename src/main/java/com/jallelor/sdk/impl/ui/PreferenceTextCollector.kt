package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PreferenceTextCollector(private val activity: FullScreenActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (activity.preferences.isEnabled())
            withContext(Dispatchers.Main) {
                activity.preferenceText.text = value
            }
    }
}
