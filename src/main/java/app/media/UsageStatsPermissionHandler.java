/*
 * Handles the PACKAGE_USAGE_STATS permission itself and passes every other permission to
 * BasePermissionHandler. For that permission, the request intent opens the usage access settings
 * screen, and the grant status comes from a get_usage_stats app-op check. No rationale is ever
 * shown for it.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UsageStatsPermissionHandler extends BasePermissionHandler {

    @Override
    public Intent createPermissionIntent(Context context, String permission) {
        if (PermissionUtils.isSamePermission(permission, "android.permission.PACKAGE_USAGE_STATS")) {
            Intent result = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            // Only when isNewerPlatform returns true is this app's package URI attached as the
            // intent data.
            if (PlatformVersion.isNewerPlatform()) {
                result.setData(PermissionUtils.getPackageUri(context));
            }

            // Fall back to another settings screen when no activity handles the usage access intent.
            if (!PermissionUtils.canHandleIntent(context, result)) {
                Intent newResult = FallbackSettingsIntent.create(context);
                // Returns the fallback intent, not the one prepared above, whenever no activity
                // can handle the usage access intent.
                return newResult;
            }

            return result;
        }
        return super.createPermissionIntent(context, permission);
    }

    @Override
    public boolean isGranted(Context context, String permission) {
        if (PermissionUtils.isSamePermission(permission, "android.permission.PACKAGE_USAGE_STATS")) {
            // Usage access is granted through app ops rather than the runtime permission system,
            // so the app-op state alone decides.
            return PermissionUtils.isOpAllowed(context, "android:get_usage_stats");
        }
        return super.isGranted(context, permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(
            Activity activity, String permission) {
        if (PermissionUtils.isSamePermission(permission, "android.permission.PACKAGE_USAGE_STATS")) {
            // Always false for this permission, since it is granted in a settings screen rather
            // than a permission dialog.
            return false;
        }
        return super.shouldShowRequestPermissionRationale(activity, permission);
    }
}
