package com.garvolor.sdk.android.libs.cameraview;

/**
 * Hears the camera's state: events as they happen, and the session once the camera is open.
 */
public interface CameraListener {
    void onCameraEvent(CameraEvents events);

    void onCameraReady(CameraSession session);
}
