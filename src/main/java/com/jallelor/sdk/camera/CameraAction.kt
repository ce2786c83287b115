package com.jallelor.sdk.camera

/**
 * Requests to the camera. The camera acts on those it supports and ignores the others.
 */
abstract class CameraAction {
    override fun toString(): String = "CameraAction [${javaClass.simpleName}]"

    class ExposureLockChange(val locked: Boolean) : CameraAction()

    object Stop : CameraAction()

    object TakePhotoAction : CameraAction()

    class CameraError(val cause: Throwable) : CameraAction()

    /** The genuine-presence flashes begin. */
    object Start : CameraAction()

    class SetFlashing(val flashing: Boolean) : CameraAction()
}
