/*
 * Reports countdown completion by emitting COUNTDOWN_COMPLETE into the view model's phase flow.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.model.ScanPhase

internal suspend fun countdownComplete(activity: FullScreenActivity) {
    activity.viewModel.phases().emit(ScanPhase.COUNTDOWN_COMPLETE)
}
