package za.co.melmevel.melmevel.util;

import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

/**
 * How far a camera photo must be turned to stand upright, from its EXIF orientation.
 */
public class ImageRotation {

    /**
     * The clockwise angle (0, 90, 180 or 270) the EXIF orientation of the image at path asks for;
     * 0 when the file has none or cannot be read.
     */
    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.e("ImageRotation", "Could not read " + path, e);
            return 0;
        }
    }
}
