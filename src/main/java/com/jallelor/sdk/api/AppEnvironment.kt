package com.jallelor.sdk.api

/**
 * The app a session runs in, as reported to the server.
 */
data class AppEnvironment(
    val packageName: String,
    val appVersion: String,
    val sdkInt: Int,
    val device: String
)
