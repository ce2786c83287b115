package com.jallelor.sdk.compat

import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.cameray.CameraSdk
import com.jallelor.sdk.options.SessionConfig

/**
 * Reads the device profile's settings for the camera and the lighting detector; a profile without
 * them leaves the defaults.
 */
class LegacyListener(private val profile: SessionConfig) {
    /** The darkest face luminance the profile allows (0 to 1), or null. */
    val darkThreshold: Double?
        get() = profile.threshold

    val preferredFacing: CameraFacing?
        get() = profile.camera

    val preferredSdk: CameraSdk?
        get() = if (profile.hasCameraSdk()) profile.cameraSdk else null
}
