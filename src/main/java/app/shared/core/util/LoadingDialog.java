package app.shared.core.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The old editing screens' progress dialog: a tip, and the percent done once progress comes in.
 * It can't be cancelled by the user; the screen dismisses it.
 */
public class LoadingDialog {
    public final String tip;
    public final ProgressDialog dialog;

    public LoadingDialog(Context context, String tip) {
        this.tip = tip;
        this.dialog = new ProgressDialog(context);
        this.dialog.setMessage(tip);
        this.dialog.setCancelable(false);
    }

    public LoadingDialog show() {
        dialog.show();
        return this;
    }

    public long progress;
    public String detail = "";

    public void updateProgress(long progress) {
        this.progress = progress;
        dialog.setMessage(tip + " " + progress + "%" + detail);
    }

    /** The speed and the "downloaded/total" text, on a line under the percent. */
    public void updateDetailProgress(String speed, String progressDetail) {
        detail = "\n" + (progressDetail == null ? "" : progressDetail) + "  " + (speed == null ? "" : speed);
        dialog.setMessage(tip + " " + progress + "%" + detail);
    }

    /** A button under the progress (such as cancel); the listener gets the button's view. */
    public LoadingDialog setProgressButton(String text, View.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (d, which) -> listener.onClick(dialog.getButton(which)));
        return this;
    }

    public boolean isVisible() {
        return dialog.isShowing();
    }

    public void updateProgress(float progress) {
        updateProgress((int) progress);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissAllowingStateLoss() {
        dismiss();
    }
}
