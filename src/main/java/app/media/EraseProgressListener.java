/*
 * Relays the four FFmpeg callbacks of a video erase run to coroutines on the main dispatcher, each
 * launched in the activity's lifecycle scope. Every callback first checks that this scope is
 * active and otherwise drops the event, so nothing touches the dialog or the activity after the
 * scope has ended. Cancel dismisses the dialog, error dismisses it and shows the message, finish
 * hands on the output path, and progress updates the dialog's position.
 */
package app.media;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.ui.activity.VideoEraseActivity;

// Forwards FFmpeg callbacks to the main dispatcher while the activity's scope is still active.
public final class EraseProgressListener implements RxFFmpegInvoke.IFFmpegListener {
    public final VideoEraseActivity activity;
    public final SimpleDialog dialog;
    public final String outputPath;

    public EraseProgressListener(VideoEraseActivity activity, SimpleDialog dialog, String str) {
        this.activity = activity;
        this.dialog = dialog;
        this.outputPath = str;
    }

    @Override
    public void onCancel() {
        VideoEraseActivity videoEraseActivity = this.activity;
        if (BindingAdapters.isActive(LifecycleScopes.getLifecycleScope(videoEraseActivity))) {
            LifecycleCoroutineScopeImpl scope = LifecycleScopes.getLifecycleScope(videoEraseActivity);
            BindingAdapters.launch(scope, Dispatchers.getMain(), new DismissDialogJob(this.dialog, null), 2);
        }
    }

    @Override
    public void onError(String str) {
        VideoEraseActivity videoEraseActivity = this.activity;
        if (BindingAdapters.isActive(LifecycleScopes.getLifecycleScope(videoEraseActivity))) {
            LifecycleCoroutineScopeImpl scope = LifecycleScopes.getLifecycleScope(videoEraseActivity);
            // The FFmpeg error text str is passed unchanged to DismissAndShowToast together with
            // the activity.
            BindingAdapters.launch(scope, Dispatchers.getMain(), new DismissAndShowToast(this.dialog, videoEraseActivity, str, null), 2);
        }
    }

    @Override
    public void onFinish() {
        VideoEraseActivity videoEraseActivity = this.activity;
        if (BindingAdapters.isActive(LifecycleScopes.getLifecycleScope(videoEraseActivity))) {
            LifecycleCoroutineScopeImpl scope = LifecycleScopes.getLifecycleScope(videoEraseActivity);
            // outputPath, fixed at construction, is how the finished file's location reaches the
            // coroutine.
            BindingAdapters.launch(scope, Dispatchers.getMain(), new EraseVideoPreviewCoroutine(this.dialog, videoEraseActivity, this.outputPath, null), 2);
        }
    }

    @Override
    public void onProgress(int i, long j) {
        VideoEraseActivity videoEraseActivity = this.activity;
        if (BindingAdapters.isActive(LifecycleScopes.getLifecycleScope(videoEraseActivity))) {
            LifecycleCoroutineScopeImpl scope = LifecycleScopes.getLifecycleScope(videoEraseActivity);
            // Each progress tick launches a new coroutine, so frequent ticks produce many small
            // main-thread jobs.
            BindingAdapters.launch(scope, Dispatchers.getMain(), new SetPositionCoroutine(this.dialog, i, null), 2);
        }
    }
}
