package za.co.melmevel.melmevel.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import za.co.melmevel.melmevel.R;

/**
 * Runtime permissions: the check, the request (answered in the activity's
 * onRequestPermissionsResult under the given code) and the explanation shown after a refusal.
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Tells why the permission is needed; accepting is the caller's cue to ask again.
     */
    public static void showPermissionRationale(Activity activity, String permission, String message,
                                               DialogBuilder.ButtonListener listener) {
        DialogBuilder builder = DialogBuilder.create(activity);
        builder.setMessage(message);
        builder.setAcceptText(R.string.ok);
        builder.setDismissText(R.string.cancel);
        builder.setListener(listener);
        builder.show();
    }
}
