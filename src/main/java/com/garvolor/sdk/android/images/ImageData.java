package com.garvolor.sdk.android.images;

/**
 * The logo shown on the processing screens when the server's configuration has none: a plain
 * placeholder, a 16x16 PNG of one solid colour, Base64 encoded.
 */
public class ImageData {
    public static final String encodedData = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFUlEQVR42mNgKPhPGhrVMKph+GoAABzvbxA/hJfAAAAAAElFTkSuQmCC";
}
