package com.garvolor.sdk.android.libs.cameraview.options;

/**
 * OFF: no light. TORCH: the light stays on while the camera is open.
 */
public enum FlashMode {
    OFF,
    TORCH
}
