/*
 * Every toast goes through toast(); the four public toast methods differ only in duration and
 * gravity. The loading dialog is static state shared by all callers. showLoadingDialog closes any
 * earlier dialog before making a new one. successLoadingDialog shows the success text and closes
 * the dialog 800 ms later, and closeLoadingDialog dismisses the dialog and clears the reference.
 */
package app.shared.core.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts of the old screens, and the one loading dialog they show while a request runs.
 */
public final class ToastUtils {
    /**
     * This holds at most one dialog at a time. The static reference keeps the dialog, and the
     * context it was made with, until closeLoadingDialog runs.
     */
    private static ProgressDialog loadingDialog;
    private static String successText;

    private ToastUtils() {
    }

    private static void toast(Context context, String text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        // Gravity 0 is used here to mean keeping the toast's default position.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public static void shortCommonToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void shortBottomToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void shortCenterToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void longCenterToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public static void showLoadingDialog(Context context, String loadingText) {
        showLoadingDialog(context, loadingText, null);
    }

    /** Shows the loading dialog; successText is shown by successLoadingDialog before it closes. */
    public static void showLoadingDialog(Context context, String loadingText, String successText) {
        // Closing first means a second show replaces the first dialog instead of stacking on top
        // of it.
        closeLoadingDialog();
        ToastUtils.successText = successText;
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(loadingText);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /** Shows the success text in the dialog, then closes it a moment later. */
    public static void successLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        if (successText != null) {
            loadingDialog.setMessage(successText);
        }
        // The dialog is captured so the delayed close affects only this dialog. If
        // showLoadingDialog runs within the 800 ms, loadingDialog no longer matches and the newer
        // dialog stays open.
        final ProgressDialog dialog = loadingDialog;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (loadingDialog == dialog) {
                closeLoadingDialog();
            }
        }, 800);
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog is not showing, so a later
        // successLoadingDialog returns at once.
        loadingDialog = null;
    }
}
