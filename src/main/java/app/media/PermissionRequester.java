/*
 * Validates a permission list and builds a copy without POST_NOTIFICATIONS on devices below API
 * 33. It returns early when nothing would remain, and otherwise calls PermissionApi.
 */
package app.media;

import android.os.Build;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class PermissionRequester extends ContextHelper {
    public static final int NONE = 0;

    public static void requestPermissions(ComponentActivity activity, String[] permissions, int requestCode) {
        Set<Integer> indexesToSkip = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            // TextUtils.isEmpty covers both null and empty strings, so either one fails the whole
            // request.
            if (TextUtils.isEmpty(permissions[i])) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            // POST_NOTIFICATIONS exists only from API 33, so below that its index is marked to be
            // skipped.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                indexesToSkip.add(Integer.valueOf(i));
            }
        }
        // Example: [CAMERA, POST_NOTIFICATIONS] on API 32 skips index 1 and gives a one-slot array
        // holding CAMERA; when nothing is skipped, the input array itself is used.
        String[] filteredPermissions = indexesToSkip.size() > 0 ? new String[permissions.length - indexesToSkip.size()] : permissions;
        if (indexesToSkip.size() > 0) {
            // Every entry was skipped, for example only POST_NOTIFICATIONS on API 32, so no
            // request is made.
            if (indexesToSkip.size() == permissions.length) {
                return;
            }
            int filteredIndex = 0;
            for (int i2 = 0; i2 < permissions.length; i2++) {
                if (!indexesToSkip.contains(Integer.valueOf(i2))) {
                    filteredPermissions[filteredIndex] = permissions[i2];
                    filteredIndex++;
                }
            }
        }
        if (activity instanceof RequestCodeValidator) {
            ((RequestCodeValidator) activity).getClass();
        }
        PermissionApi.requestPermissions(activity, permissions, requestCode);
    }
}
