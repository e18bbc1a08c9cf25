/*
 * Turns RxFFmpeg callbacks for a command started from VideoRecordActivity into UI work, acting
 * only while BindingAdapters.isActive reports the activity's lifecycle scope active. Cancel, error
 * and progress each launch a job on the main dispatcher in that scope: cancel passes the dialog to
 * DismissDialogJob, error passes the dialog, activity and message to DismissAndShowToast, and
 * progress passes the dialog and progress value to SetPositionCoroutine. Finish launches nothing
 * and runs a ToolCommandListener built from the same dialog and output path instead.
 */
package app.media;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.ui.activity.VideoRecordActivity;

public final class FfmpegProgressListener implements RxFFmpegInvoke.IFFmpegListener {
    public final VideoRecordActivity activity;
    /**
     * Dialog shared by every launched job and by the ToolCommandListener on finish.
     */
    public final SimpleDialog scope;
    /**
     * Output path, read only by the finish callback.
     */
    public final String outputPath;

    public FfmpegProgressListener(VideoRecordActivity videoRecordActivity, SimpleDialog simpleDialog, String str) {
        this.activity = videoRecordActivity;
        this.scope = simpleDialog;
        this.outputPath = str;
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegInvoke.IFFmpegListener
    public final void onCancel() {
        VideoRecordActivity videoRecordActivity = this.activity;
        // The same active-scope check guards each callback, so events that arrive once the scope
        // is no longer active are dropped.
        if (BindingAdapters.isActive(ViewSnapshot.getLifecycleScope(videoRecordActivity))) {
            LifecycleCoroutineScopeImpl lifecycleScope = ViewSnapshot.getLifecycleScope(videoRecordActivity);
            CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
            BindingAdapters.launch(lifecycleScope, Dispatchers.getMain(), new DismissDialogJob(this.scope, null), 2);
        }
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegInvoke.IFFmpegListener
    public final void onError(String str) {
        VideoRecordActivity videoRecordActivity = this.activity;
        if (BindingAdapters.isActive(ViewSnapshot.getLifecycleScope(videoRecordActivity))) {
            LifecycleCoroutineScopeImpl lifecycleScope = ViewSnapshot.getLifecycleScope(videoRecordActivity);
            CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
            BindingAdapters.launch(lifecycleScope, Dispatchers.getMain(), new DismissAndShowToast(this.scope, videoRecordActivity, str, null), 2);
        }
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegInvoke.IFFmpegListener
    public final void onFinish() {
        VideoRecordActivity videoRecordActivity = this.activity;
        if (BindingAdapters.isActive(ViewSnapshot.getLifecycleScope(videoRecordActivity))) {
            LifecycleCoroutineScopeImpl lifecycleScope = ViewSnapshot.getLifecycleScope(videoRecordActivity);
            CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
            // Called directly on the thread that delivered onFinish, together with the activity's
            // mediaPickerLauncher, rather than through a launched job.
            new ToolCommandListener(videoRecordActivity, videoRecordActivity.mediaPickerLauncher, this.scope, this.outputPath).onFinish();
        }
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegInvoke.IFFmpegListener
    public final void onProgress(int i, long j) {
        VideoRecordActivity videoRecordActivity = this.activity;
        if (BindingAdapters.isActive(ViewSnapshot.getLifecycleScope(videoRecordActivity))) {
            LifecycleCoroutineScopeImpl lifecycleScope = ViewSnapshot.getLifecycleScope(videoRecordActivity);
            CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
            BindingAdapters.launch(lifecycleScope, Dispatchers.getMain(), new SetPositionCoroutine(this.scope, i, null), 2);
        }
    }
}
