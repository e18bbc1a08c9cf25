package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.luck.picture.lib.entity.LocalMedia;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.Date;

/**
 * Runs one FFmpeg command of a video tool on the io executor and reports it on the main thread,
 * while the tool screen is alive: the progress goes to the processing dialog; at the end the dialog
 * closes and the output opens in the preview screen (type "video"), or an error toast shows.
 * Closing the dialog stops the command.
 */
public final class ToolCommandListener implements RxFFmpegInvoke.IFFmpegListener, Runnable, DialogActionListener {
    public final Activity activity;
    public final SimpleDialog dialog;
    public final String outputPath;
    public final ActivityResultLauncher<Intent> launcher;
    public final String[] command;

    public ToolCommandListener(Activity activity, ActivityResultLauncher<Intent> launcher, String[] command, String outputPath) {
        this.activity = activity;
        this.launcher = launcher;
        this.command = command;
        this.outputPath = outputPath;
        this.dialog = new SimpleDialog(activity);
    }

    /** Reports a command that the caller runs, to the caller's processing dialog. */
    public ToolCommandListener(Activity activity, ActivityResultLauncher<Intent> launcher, SimpleDialog dialog, String outputPath) {
        this.activity = activity;
        this.launcher = launcher;
        this.command = null;
        this.outputPath = outputPath;
        this.dialog = dialog;
    }

    /** The output file of a tool: "QNQSY-", the time, "-" and the picked file's name, in the cache. */
    public static String outputPath(Context context, LocalMedia media) {
        String time = TimeFormatter.getDateTimeFormat().format(new Date());
        return new File(context.getCacheDir(), "QNQSY-" + time + "-" + media.getFileName()).getAbsolutePath();
    }

    /** Shows the processing dialog with the message and starts the command. */
    public final void start(String message) {
        this.dialog.setMessage(message);
        this.dialog.setProgress(0);
        this.dialog.listener = this;
        this.dialog.show();
        AppExecutors.io().execute(this);
    }

    @Override
    public final void run() {
        try {
            RxFFmpegInvoke.getInstance().runCommand(this.command, this);
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    @Override
    public final void onDismissRequested(SimpleDialog simpleDialog) {
        RxFFmpegInvoke.getInstance().exit();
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
