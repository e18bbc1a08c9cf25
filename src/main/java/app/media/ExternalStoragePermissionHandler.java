/*
 * Handles the MANAGE_EXTERNAL_STORAGE permission itself and passes every other permission to the
 * fl3 superclass. For that permission, b reports Environment.isExternalStorageManager, a builds a
 * settings intent, and c always returns false.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class ExternalStoragePermissionHandler extends fl3 {

    @Override
    public boolean b(Context context, String permission) {
        if (sl3.e(permission, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return Environment.isExternalStorageManager();
        }
        return super.b(context, permission);
    }

    @Override
    public Intent a(Context context, String permission) {
        if (sl3.e(permission, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // Fallback order: first the per-app all-files screen with data from sl3.h, then the
            // general all-files screen with no data, then the intent from ql3.a. Each later step
            // is tried only when sl3.a returns false for the current intent.
            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            intent.setData(sl3.h(context));
            if (!sl3.a(context, intent)) {
                intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
            }
            if (!sl3.a(context, intent)) {
                intent = ql3.a(context);
            }
            return intent;
        } else {
            return super.a(context, permission);
        }
    }

    @Override
    public boolean c(Activity activity, String permission) {
        if (sl3.e(permission, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return false;
        } else {
            return super.c(activity, permission);
        }
    }
}
