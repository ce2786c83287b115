package com.garvolor.sdk.android.models;

/**
 * Two ints: a target width and height for a captured image, or a picture and its label for the
 * walkthrough sizes page.
 */
public class ImageSize {
    private final int first;
    private final int second;

    public ImageSize(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getWidth() {
        return first;
    }

    public int getHeight() {
        return second;
    }

    public int getImageId() {
        return first;
    }

    public int getTextId() {
        return second;
    }
}
