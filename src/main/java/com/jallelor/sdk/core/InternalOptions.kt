package com.jallelor.sdk.core

/**
 * Settings of the SDK's own that the app cannot change.
 */
data class InternalOptions(val protocolVersion: Int = 1)
