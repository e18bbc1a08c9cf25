package app.media;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/**
 * The "file not saved" dialog of the preview: confirm saves, cancel discards the file and leaves
 * (with result 2 when requestFinish).
 */
public final class ExitDialogListener implements DialogActionListener {
    public final boolean requestFinish;
    public final MediaPreviewActivity activity;

    public ExitDialogListener(boolean requestFinish, MediaPreviewActivity activity) {
        this.requestFinish = requestFinish;
        this.activity = activity;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        dialog.dismiss();
        this.activity.trySave();
    }

    @Override
    public final void onCancel(BaseDialog dialog) {
        dialog.dismiss();
        if (this.requestFinish) {
            this.activity.setResult(2);
        }
        this.activity.finish();
    }
}
