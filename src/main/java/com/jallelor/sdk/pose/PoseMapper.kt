package com.jallelor.sdk.pose

import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.face.model.Pose
import kotlin.math.abs

/**
 * Turns a head pose into the canny state it calls for. With canny on, a head turned or tilted
 * up or down past 20 degrees is not centred; hybrid adds the same limit on roll. Debug lowers the
 * limits to 10 degrees, to try the prompts.
 */
class PoseMapper(private val canny: Boolean, private val hybrid: Boolean, private val debug: Boolean) {
    private val limit: Float
        get() = if (debug) 10f else 20f

    /** Null when the pose calls for no particular state. */
    fun map(pose: Pose): CannyState? {
        if (!canny) return null
        val turned = abs(pose.yaw) > limit || abs(pose.pitch) > limit
        val tilted = hybrid && abs(pose.roll) > limit
        return if (turned || tilted) CannyState.FACE_NOT_CENTERED else null
    }
}
