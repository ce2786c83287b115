package com.jallelor.sdk.cameray

/**
 * The camera API a provider drives.
 */
enum class CameraSdk {
    CAMERA1,
    CAMERA2
}
