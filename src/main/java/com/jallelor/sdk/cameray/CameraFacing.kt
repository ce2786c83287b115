/*
 * The direction a camera faces, as held in CameraInfo.cameraLensFacing.
 */
package com.jallelor.sdk.cameray

enum class CameraFacing {
    FRONT,
    EXTERNAL,
    BACK
}
