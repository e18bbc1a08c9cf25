package app.media;

import android.content.Intent;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;
import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity;

/**
 * Callbacks of command number index of the trim task's commands. GridProgressCoroutine shows the
 * progress over all the commands; when the last one finishes the dialog closes and
 * the output opens in the preview. Everything reaches the screen on its main thread, and not at all
 * once it is destroyed.
 */
public final class CommandCallback implements RxFFmpegInvoke.IFFmpegListener {
    public final int index;
    public final String[][] commands;
    public final VideoDurationSelectionActivity activity;
    public final SimpleDialog progressDialog;
    public final String outputPath;

    public CommandCallback(int index, String[][] commands, VideoDurationSelectionActivity activity, SimpleDialog progressDialog, String outputPath) {
        this.index = index;
        this.commands = commands;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.outputPath = outputPath;
    }

    private void onMain(final Runnable action) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    action.run();
                }
            }
        });
    }

    @Override
    public final void onFinish() {
        if (index != commands.length - 1) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // Type 1 gives a video, 2 a GIF shown as an image, 3 an MP3.
                String mediaType = activity.operateType == 2 ? "image" : activity.operateType == 3 ? "audio" : "video";
                Intent intent = new Intent(activity, MediaPreviewActivity.class);
                intent.putExtra("VIDEO_FILE_PATH_EXTRA", outputPath);
                intent.putExtra("MEDIA_TYPE_EXTRA", mediaType);
                activity.resultLauncher.launch(intent);
            }
        });
    }

    @Override
    public final void onProgress(int progress, long progressTime) {
        if (BindingAdapters.isActive(ViewSnapshot.getLifecycleScope(activity))) {
            BindingAdapters.launch(ViewSnapshot.getLifecycleScope(activity), Dispatchers.getMain(), new GridProgressCoroutine(progressDialog, progress, index, commands, null), 2);
        }
    }

    @Override
    public final void onCancel() {
        onMain(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public final void onError(final String message) {
        onMain(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                BindingAdapters.showToast(activity, message);
            }
        });
    }
}
