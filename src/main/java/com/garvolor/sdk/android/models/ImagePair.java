package com.garvolor.sdk.android.models;

import android.graphics.Bitmap;

import com.garvolor.sdk.android.utils.SdkUtils;

/**
 * A captured bitmap and its related image data.
 */
public class ImagePair {
    private Bitmap bitmap;

    private ImageSize secondImage;

    /**
     * Returns the encoded image of the pair.
     *
     * @return Encoded image, or an empty string when either part is missing
     */
    public String compareImages() {
        // Both parts must be set. If either is null, no encoding is attempted and an empty string
        // is returned instead of null.
        return (getBitmap() == null || getSecondImage() == null) ? "" : SdkUtils.encodeBitmap(getBitmap(), getSecondImage());
    }

    /**
     * Constructor
     */
    public ImagePair() {
        // Both parts start null and are only filled through the setters.
        bitmap = null;
        secondImage = null;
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
     * Set the second image.
     *
     * @param secondImage image data
     */
    public void setSecondImage(ImageSize secondImage) {
        this.secondImage = secondImage;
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
     * Obtain the second image from the pair.
     *
     * @return image data.
     */
    public ImageSize getSecondImage() {
        return secondImage;
    }
}
