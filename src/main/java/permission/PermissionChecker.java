package permission;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import utils.PermissionUtils;

/**
 * The save permission: true when the app may write its photos; otherwise it asks for storage
 * with request code 52 (BaseActivity hands the answer to onPermissionResult) and returns false.
 */
public class PermissionChecker {
    public static final int REQUEST_CODE = 52;

    public static boolean check(Activity activity) {
        if (PermissionUtils.hasStoragePermission(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        return false;
    }
}
