/*
 * Picks a permission checker once, based on the device's SDK level, and uses it to test whether
 * every permission in a list is granted. The static block tests the newest levels first and falls
 * through to older ones, so exactly one checker is assigned. hasAllPermissions is false for an
 * empty list and stops at the first denied permission.
 */
package app.media;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

public final class PermissionUtil {
    public static PermissionChecker checker;

    public static boolean hasAllPermissions(Context context, ArrayList<String> permissions) {
        // An empty list counts as not granted rather than vacuously true.
        if (permissions.isEmpty()) return false;
        for (String permission : permissions) {
            if (!checker.isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            checker = new MediaPermissionChecker();
        } else {
            if (SdkVersions.isAtLeastT()) {
                checker = new PermissionDelegate();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checker = new ApiLevel31PermissionChecker();
            } else if (SdkVersions.isAtLeastR()) {
                checker = new ExternalStoragePermissionHandler();
            } else if (SdkVersions.isAtLeastQ()) {
                checker = new StoragePermissionPolicy();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                checker = new ApiLevel28PermissionChecker();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    checker = new ApiLevel26PermissionChecker();
                } else {
                    // Below Android O the base checker is used.
                    checker = new PermissionChecker();
                }
            }
        }
    }
}
