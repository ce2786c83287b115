/*
 * Dialog fragment that explains why the camera is needed. OK requests camera and external storage
 * write access from the hosting activity with request code 1, and Cancel only dismisses the
 * dialog. The grant or denial arrives in that activity's permission result callback, not in this
 * dialog.
 */
package za.co.melmevel.melmevel.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class CameraRationaleDialog extends DialogFragment {

    /**
     * The same two permissions that PermissionHelper.requestCameraPermission asks for, so either
     * path leads to the same result callback.
     */
    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Shyft needs access to your camera")
                .setPositiveButton(
                        android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Request code 1 matches PermissionHelper's request, so the
                                // activity cannot tell which path started the request from the
                                // code alone.
                                ActivityCompat.requestPermissions(getActivity(), cameraPermissions, 1);
                            }
                        })
                .setNegativeButton(
                        android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                            }
                        }).create();
    }

    /**
     * Returns a new dialog on each call; the caller still has to show it with a fragment manager.
     */
    public static CameraRationaleDialog newInstance(Activity activity) {
        return new CameraRationaleDialog();
    }
}
