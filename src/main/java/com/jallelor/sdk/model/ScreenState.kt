package com.jallelor.sdk.model

/**
 * Whether the capture screen should be showing.
 */
sealed class ScreenState {
    object Active : ScreenState()

    object Inactive : ScreenState()
}
