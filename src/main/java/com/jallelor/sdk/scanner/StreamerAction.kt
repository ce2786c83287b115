package com.jallelor.sdk.scanner

import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.encoder.EncodedFrame
import com.jallelor.sdk.event.SdkEvent
import com.jallelor.sdk.liveness.SensorSample
import com.jallelor.sdk.lux.LuxData

/**
 * What the session hands the streaming client to do.
 */
sealed class StreamerAction {
    override fun toString(): String = "StreamerAction [${javaClass.simpleName}]"

    /** Connect to the server. */
    object Start : StreamerAction()

    /** Send the packet that opens the capture on the server. */
    class ClientStart internal constructor(internal val packet: SdkEvent) : StreamerAction()

    /** How the frames that follow are mounted: the lens and their rotation in degrees. */
    class FrameAction(val lensFacing: CameraFacing, val rotation: Int) : StreamerAction()

    class Lux(val luxData: LuxData) : StreamerAction()

    /** An encoded frame of the given size, with the motion samples taken up to it. */
    class EncodedFrameAction(
        val frame: EncodedFrame,
        val width: Int,
        val height: Int,
        val samples: List<SensorSample>?
    ) : StreamerAction()
}
