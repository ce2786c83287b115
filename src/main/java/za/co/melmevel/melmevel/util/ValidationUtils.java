package za.co.melmevel.melmevel.util;

import android.os.Build;
import android.util.Patterns;

import java.io.File;

/**
 * Checks of user input and of the device.
 */
public class ValidationUtils {

    /** Places an su binary is found on rooted devices. */
    private static final String[] SU_PATHS = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidEmail(String email) {
        return isEmailValid(email);
    }

    /**
     * A build signed with test keys, or an su binary in one of the usual places.
     */
    public boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDeviceRooted() {
        return isRooted();
    }
}
