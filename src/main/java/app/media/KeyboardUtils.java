package app.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Small view and task helpers of the app.
 */
public final class KeyboardUtils {

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideKeyboard(View view) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view);
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showKeyboard(View view) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(view);
    }

    /** Enables or disables the view. */
    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * Runs a task that writes to shared storage: at once when writing is allowed (always from
     * Android 10 on), else after the user grants the storage permission; refused, nothing runs.
     */
    public static void executeBatch(final Runnable task, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            task.run();
            return;
        }
        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        task.run();
                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }
}
