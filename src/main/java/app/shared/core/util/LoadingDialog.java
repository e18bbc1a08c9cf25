package app.shared.core.util;

import android.app.ProgressDialog;
import android.content.Context;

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

    public void updateProgress(int progress) {
        dialog.setMessage(tip + " " + progress + "%");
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
