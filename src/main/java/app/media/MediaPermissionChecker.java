/*
 * Permission check that accepts the partial, user-selected media grant for image and video reads
 * when the full grant is missing, and otherwise defers to the parent delegate. A
 * checkSelfPermission result of 0 means PERMISSION_GRANTED.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

public final class MediaPermissionChecker extends PermissionDelegate {
    @Override
    public final boolean isPermissionGranted(Context context, String permission) {
        boolean selectedOnly = PermissionUtils.equalsPermission(permission, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        if (selectedOnly) {
            // When asked about the partial grant itself, the answer comes straight from the
            // system.
            return context.checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == 0;
        } else if (PermissionUtils.equalsPermission(permission, Manifest.permission.READ_MEDIA_IMAGES) && context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != 0) {
            // without full image access, partial access counts as granted
            return context.checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == 0;
        } else {
            // Video gets the same fallback as images: the full grant is checked first, then the
            // partial grant.
            if (PermissionUtils.equalsPermission(permission, Manifest.permission.READ_MEDIA_VIDEO) && context.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) != 0) {
                return context.checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == 0;
            }
            return super.isPermissionGranted(context, permission);
        }
    }
    @Override
    public final boolean isPermissionDenied(Activity activity, String permission) {
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
            // The partial grant counts as denied only when it is not held and the system reports
            // that no rationale should be shown.
            return activity.checkSelfPermission(permission) != 0 && !PermissionUtils.shouldShowRequestPermissionRationale(activity, permission);
        }
        return super.isPermissionDenied(activity, permission);
    }
}
