package com.garvolor.sdk.android.models;

import android.graphics.Bitmap;

import com.garvolor.sdk.android.utils.SdkUtils;

/**
 * A captured bitmap and its related image data.
 */
public class ImagePair {
    private Bitmap bitmap;

    private ImageSize targetSize;

    /**
     * Returns the encoded image of the pair.
     *
     * @return Encoded image, or an empty string when either part is missing
     */
    public String encodeImage() {
        // Both parts must be set. If either is null, no encoding is attempted and an empty string
        // is returned instead of null.
        return (getBitmap() == null || getTargetSize() == null) ? "" : SdkUtils.encodeBitmap(getBitmap(), getTargetSize());
    }

    /**
     * Constructor
     */
    public ImagePair() {
        // Both parts start null and are only filled through the setters.
        bitmap = null;
        targetSize = null;
    }

    /**
     * Set the bitmap.
     *
     * @param bitmap Bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Set the target size.
     *
     * @param targetSize image size
     */
    public void setTargetSize(ImageSize targetSize) {
        this.targetSize = targetSize;
    }

    /**
     * Obtain the bitmap from the pair.
     *
     * @return Bitmap.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Obtain the target size from the pair.
     *
     * @return image size.
     */
    public ImageSize getTargetSize() {
        return targetSize;
    }
}
