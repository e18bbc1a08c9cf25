package app.media;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoMergeActivity;

/**
 * Follows the merge commands on the main thread: the progress goes to the dialog; at the end the
 * dialog closes and the merged file plays on the merge screen, or the error is shown.
 */
public final class MergeObserver extends RxFFmpegSubscriber {
    public final VideoMergeActivity activity;
    public final SimpleDialog dialog;
    public final File outputFile;

    public MergeObserver(VideoMergeActivity activity, SimpleDialog dialog, File outputFile) {
        this.activity = activity;
        this.dialog = dialog;
        this.outputFile = outputFile;
    }

    @Override
    public final void onFinish() {
        this.dialog.dismiss();
        this.activity.isProcessing = false;
        this.activity.loadVideo(this.outputFile);
    }

    @Override
    public final void onProgress(int progress, long progressTime) {
        this.dialog.setProgress(progress);
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
        this.activity.isProcessing = false;
    }

    @Override
    public final void onError(String message) {
        this.dialog.dismiss();
        this.activity.isProcessing = false;
        BindingAdapters.showToast(this.activity, message == null ? this.activity.getString(R.string.vm_merge_failed) : message);
    }
}
