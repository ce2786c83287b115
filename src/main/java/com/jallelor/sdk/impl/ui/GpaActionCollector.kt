/*
 * Sends each GpaAction from a flow to the activity's views on the main thread, after logging
 * through the given scope. Scan completion resets the overlay, and a supplementary frame shows the
 * GPA supplementary frame. Retry calls the activity's retry, and a brightness change with a
 * non-null value sets the window brightness. A preview frame shows or hides its bitmap, and any
 * other action type does nothing.
 */
package com.jallelor.sdk.impl.ui

import android.view.View
import com.jallelor.sdk.geometry.ScreenBrightness
import com.jallelor.sdk.geometry.log
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.model.GpaAction
import com.jallelor.sdk.model.GpaAction.BrightnessChange
import com.jallelor.sdk.model.GpaAction.PreviewFrame
import com.jallelor.sdk.model.GpaAction.Retry
import com.jallelor.sdk.model.GpaAction.ScanCompleteSignal
import com.jallelor.sdk.model.GpaAction.SupplementaryFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class GpaActionCollector(
    private val scope: CoroutineScope,
    private val activity: FullScreenActivity
) : FlowCollector<GpaAction> {
    override suspend fun emit(gpaAction: GpaAction) {
        "Received viewGPAAction [${gpaAction}]"
        if (gpaAction is PreviewFrame)
            scope.log()
        else
            scope.log()
        // Every view and window change below must happen on the main thread, so the block switches
        // to Dispatchers.Main once logging is done.
        withContext(Dispatchers.Main) {
            when (gpaAction) {
                is ScanCompleteSignal -> activity.overlayView.reset()
                is SupplementaryFrame ->
                    activity.showFrame(FrameType.GPA_SUPPLEMENTARY_FRAME)
                is Retry -> activity.retry()
                is BrightnessChange ->
                    gpaAction.value()?.let { brightness ->
                        ScreenBrightness.setBrightness(activity.window, brightness)
                    }
                is PreviewFrame ->
                    if (gpaAction.bitmap() == null)
                        // With no bitmap, INVISIBLE hides the preview but keeps its layout space.
                        activity.previewView.visibility = View.INVISIBLE
                    else {
                        activity.previewView.visibility = View.VISIBLE
                        activity.previewView.setImageBitmap(gpaAction.bitmap())
                        //noinspection deprecation
                        activity.previewView.destroyDrawingCache()
                    }
                else -> {}
            }
        }
    }
}
