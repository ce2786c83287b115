package com.jallelor.sdk.launcher

import com.jallelor.sdk.claim.ClaimType

/**
 * Opens the capture screen for a kind of capture.
 */
interface Launcher {
    fun launch(assuranceType: ClaimType)
}
