package app.media;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import vip.qnjx.v.ui.activity.TextExtractActivity;

/**
 * End of the audio cut of the text extract screen: closes the progress dialog, then sends the
 * audio file to speech to text, or shows the error.
 */
public final class ExtractAudioCallback implements RxFFmpegInvoke.IFFmpegListener {
    public final TextExtractActivity activity;
    public final SimpleDialog progressDialog;
    public final File file;

    public ExtractAudioCallback(TextExtractActivity activity, SimpleDialog progressDialog, File file) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.file = file;
    }

    @Override
    public final void onFinish() {
        activity.runOnUiThread(() -> {
            progressDialog.dismiss();
            activity.getViewModel().convertAudio(file, activity);
        });
    }

    @Override
    public final void onProgress(int progress, long progressTime) {
        activity.runOnUiThread(() -> progressDialog.setProgress(progress));
    }

    @Override
    public final void onCancel() {
        activity.runOnUiThread(progressDialog::dismiss);
    }

    @Override
    public final void onError(String message) {
        activity.runOnUiThread(() -> {
            progressDialog.dismiss();
            BindingAdapters.showToast(activity, message);
        });
    }
}
