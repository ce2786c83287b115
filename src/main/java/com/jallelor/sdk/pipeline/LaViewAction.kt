/*
 * Defines the actions the liveness flow sends the capture screen, from processing and overlay
 * changes to completion.
 */
package com.jallelor.sdk.pipeline

import android.graphics.Rect

/**
 * What the liveness scanner tells the capture screen.
 */
sealed class LaViewAction {
    /**
     * Prints the subclass's simple name, as in LaViewAction [Reset].
     */
    override fun toString(): String = "LaViewAction [${javaClass.simpleName}]"

    class SetProcessing(val processing: Boolean) : LaViewAction()

    object Reset : LaViewAction()

    object Complete : LaViewAction()

    object CropRequested : LaViewAction()

    class ShowOverlay(val bottomHole: Rect, val topHole: Rect, val view: Rect, val color: Rect) : LaViewAction()

    object HideOverlay : LaViewAction()
}
