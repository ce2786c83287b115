/*
 * Carries one camera state change, tagged with a Type: the camera opened, closed, or its flash
 * mode changed.
 */
package com.garvolor.sdk.android.libs.cameraview;

/**
 * A change in the camera's state.
 */
public class CameraEvents {
    public enum Type {
        OPENED,
        CLOSED,
        FLASH_CHANGED
    }

    private final Type type;

    public CameraEvents(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
