/*
 * Produces short readable descriptions of byte sizes and encoded images for logging; describeImage
 * reuses formatBytes and adds the pixel size when the bytes decode.
 */
package com.garvolor.sdk.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {


    /**
     * Reports only the largest whole unit, truncating: 1536000 bytes is 1500 KB and 1 MB, so "1
     * MB"; zero returns null.
     */
    public static String formatBytes(Long bytes) {
        Long kilobytes = bytes / 1024;
        Long megabytes = kilobytes / 1024;


        if (megabytes != 0) {
            return megabytes + " MB";
        }
        if (kilobytes != 0) {
            return kilobytes + " KB";
        }
        if (bytes != 0) {
            return bytes + " BYTES";
        }
        return null;
    }

    public static String describeImage(byte[] rawBytes) {
        int rawBytesSize = rawBytes.length;
        Bitmap image = BitmapFactory.decodeByteArray(rawBytes, 0, rawBytes.length);
        if (image == null) {
            return "Size: " + formatBytes((long) rawBytesSize);
        }
        int height = image.getHeight();
        int width = image.getWidth();
        return "Size: " + formatBytes((long) rawBytesSize) + " res: " + width + " x " + height;

    }


}
