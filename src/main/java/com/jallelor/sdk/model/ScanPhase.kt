package com.jallelor.sdk.model

/**
 * Steps of a genuine-presence scan that the capture screen reports to the scanner. Each kind of
 * StartFlashing starts the colour flashes.
 */
sealed class ScanPhase {
    object READY : ScanPhase()

    sealed class StartFlashing : ScanPhase()

    /** The user tapped to start. */
    object TAP_TO_START : StartFlashing()

    /** The countdown that follows a ready face ran out. */
    object COUNTDOWN_COMPLETE : StartFlashing()

    override fun toString(): String = "ScanPhase [${javaClass.simpleName}]"
}
