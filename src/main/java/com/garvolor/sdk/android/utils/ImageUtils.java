package com.garvolor.sdk.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {


    public static String formatBytes(Long Byte) {
        Long Kb = Byte / 1024;
        Long Mb = Kb / 1024;


        if (Mb != 0) {
            return Mb + " MB";
        }
        if (Kb != 0) {
            return Kb + " KB";
        }
        if (Byte != 0) {
            return Byte + " BYTES";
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
