/*
 * Static checks and requests for runtime permissions. hasPermissions tests any list of
 * permissions, and requestCameraPermission asks for camera plus storage write access together when
 * either is missing.
 */
package za.co.melmevel.melmevel.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /**
     * Returns false at the first permission not granted and true only when every one is granted;
     * with no arguments the loop never runs and the result is true.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {

        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;

    }

    /**
     * When either permission is missing, both are requested with code 1, even if one was already
     * granted; when both are granted, nothing happens and no result callback follows.
     */
    public static void requestCameraPermission(Activity activity, Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
    }

}
