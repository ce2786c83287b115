package com.jallelor.sdk.impl.ui

import android.util.Size
import com.jallelor.sdk.model.CameraFrameInfo

internal class CameraFrameTripleLambda {
    /**
     * Packs the arguments into a Triple in the order CameraFrameCollector reads them back.
     */
    fun createWithArgs(cf: CameraFrameInfo, ps: Size, rot: Int): Triple<CameraFrameInfo, Size, Int> {
        return Triple(cf, ps, rot)
    }
}
