package app.media;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import vip.qnjx.v.R;

/**
 * Listener of one FFmpeg command of a video tool, reporting it on the main thread while the tool
 * screen is alive: the progress goes to the processing dialog; at the end the dialog closes and
 * the output opens in the preview screen (type "video"), or an error toast shows.
 */
public final class ToolCommandListener implements RxFFmpegInvoke.IFFmpegListener {
    public final Activity activity;
    public final SimpleDialog dialog;
    public final String outputPath;
    public final ActivityResultLauncher<Intent> launcher;

    public ToolCommandListener(Activity activity, ActivityResultLauncher<Intent> launcher, SimpleDialog dialog, String outputPath) {
        this.activity = activity;
        this.launcher = launcher;
        this.outputPath = outputPath;
        this.dialog = dialog;
    }

    /** Shows the processing dialog, whose close stops FFmpeg, and runs the tool's VideoTask mode on the io executor. */
    public static void runTask(Activity activity, int mode) {
        SimpleDialog dialog = new SimpleDialog(activity);
        dialog.setMessage(activity.getString(R.string.common_in_process));
        dialog.listener = new ProgressCancelListener();
        dialog.show();
        AppExecutors.io().execute(new VideoTask(activity, mode, dialog));
    }

    public final boolean isAlive() {
        return !this.activity.isFinishing() && !this.activity.isDestroyed();
    }

    @Override
    public final void onFinish() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    dialog.dismiss();
                    MediaPreviewCompanion.start(launcher, activity, outputPath, "video");
                }
            }
        });
    }

    @Override
    public final void onProgress(final int progress, long progressTime) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    dialog.setProgress(progress);
                }
            }
        });
    }

    @Override
    public final void onCancel() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public final void onError(final String message) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    dialog.dismiss();
                    BindingAdapters.showToast(activity, message == null ? "" : message);
                }
            }
        });
    }
}
