/*
 * Turns each callback of the FFmpeg run into a coroutine step that acts on the progress dialog,
 * started on the main dispatcher in the screen's lifecycle scope.
 */
package app.media;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.ui.activity.VideoWatermarkActivity;

/**
 * Follows the video watermark command, on the main dispatcher while the screen's scope is active:
 * progress to the dialog; at the end the preview opens (OpenPreviewCoroutine), or the error shows.
 */
public final class WatermarkCommandObserver implements RxFFmpegInvoke.IFFmpegListener {
    public final VideoWatermarkActivity activity;
    public final SimpleDialog dialog;
    public final String outputPath;

    public WatermarkCommandObserver(VideoWatermarkActivity activity, SimpleDialog dialog, String outputPath) {
        this.activity = activity;
        this.dialog = dialog;
        this.outputPath = outputPath;
    }

    /**
     * The step must be a Kotlin Function2, the shape of a suspend block, or the cast fails.
     */
    private void launch(Object step) {
        LifecycleCoroutineScopeImpl scope = LifecycleScopes.getLifecycleScope(activity);
        // Once the screen's scope is no longer active, the step is dropped, so a late finish or
        // error neither opens the preview nor touches the dialog.
        if (BindingAdapters.isActive(scope)) {
            BindingAdapters.launch(scope, Dispatchers.getMain(), (kotlin.jvm.functions.Function2) step, 2);
        }
    }

    @Override
    public void onCancel() {
        launch(new DismissDialogJob(dialog, null));
    }

    @Override
    public void onError(String message) {
        launch(new DismissAndShowToast(dialog, activity, message, null));
    }

    @Override
    public void onFinish() {
        launch(new OpenPreviewCoroutine(dialog, activity, outputPath, null));
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // Only the percentage is passed on; progressTime is ignored.
        launch(new SetPositionCoroutine(dialog, progress, null));
    }
}
