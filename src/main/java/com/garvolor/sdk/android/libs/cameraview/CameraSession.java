/*
 * Holds where pictures go while the camera is open. deliver hands a picture to the registered
 * callback, and returns false when the session is closed, has no callback, or gets a null picture.
 */
package com.garvolor.sdk.android.libs.cameraview;

import android.graphics.Bitmap;

/**
 * An open camera. takePicture registers where pictures go; CameraView.capturePicture takes them.
 */
public class CameraSession {
    private PictureCallback pictureCallback = null;
    private boolean open = true;

    public void takePicture(PictureCallback callback) {
        pictureCallback = callback;
    }

    boolean deliver(Bitmap picture) {
        if (!open || pictureCallback == null || picture == null) {
            return false;
        }
        pictureCallback.onPictureTaken(picture);
        return true;
    }

    /**
     * After close, deliver turns down every picture, even if takePicture registers a callback
     * again.
     */
    void close() {
        open = false;
        pictureCallback = null;
    }
}
