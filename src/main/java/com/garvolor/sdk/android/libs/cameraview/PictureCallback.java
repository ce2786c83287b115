package com.garvolor.sdk.android.libs.cameraview;

import android.graphics.Bitmap;

/**
 * Receives each picture the camera takes, full size, before any cropping.
 */
public interface PictureCallback {
    void onPictureTaken(Bitmap picture);
}
