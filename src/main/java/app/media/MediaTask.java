package app.media;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import vip.qnjx.v.ui.activity.VideoWatermarkActivity;

/**
 * Kind 0 releases an AudioTrack and notifies its listener; any other kind writes the
 * watermark bitmap to disk and starts the FFmpeg watermark command.
 */
public final class MediaTask implements Runnable {
    /**
     * The kind selects the branch: 0 releases an AudioTrack and any other value writes the
     * watermark. The five slots are cast differently in each branch, so their order must match the
     * kind.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                Bitmap bitmap = (Bitmap)this.first;
                String watermarkPath = (String)this.second;
                VideoWatermarkActivity videoWatermarkActivity = (VideoWatermarkActivity)this.third;
                String ffmpegCommand = (String)this.fourth;
                SimpleDialog progressDialog = (SimpleDialog)this.fifth;
                WatermarkActivityCompanion companion = VideoWatermarkActivity.Companion;
                // These null checks fail before any file is written or any command is started.
                Checks.checkParameter((Object)bitmap, "$watermarkBitmap");
                Checks.checkParameter((Object)videoWatermarkActivity, "this$0");
                Checks.checkParameter((Object)progressDialog, "$progressDialog");
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    // The bitmap is compressed fully into memory before the target file is opened,
                    // so a failed compress leaves no partly written file.
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    StreamUtils.close(byteArrayOutputStream);
                    FileOutputStream outputStream = new FileOutputStream(watermarkPath);
                    // Copies the PNG into the file, closing both streams with the failure attached.
                    try {
                        try {
                            StreamCopier.copy(byteArrayInputStream, outputStream);
                        }
                        catch (Throwable copyError) {
                            BindingAdapters.closeFinally(outputStream, copyError);
                            throw copyError;
                        }
                        BindingAdapters.closeFinally(outputStream, null);
                    }
                    catch (Throwable writeError) {
                        BindingAdapters.closeFinally(byteArrayInputStream, writeError);
                        throw writeError;
                    }
                    BindingAdapters.closeFinally(byteArrayInputStream, null);
                    Uri uri = videoWatermarkActivity.uri;
                    // A null uri ends the task with an exception before FFmpeg is ever invoked.
                    if (uri == null) {
                        Checks.throwUninitialized("uri");
                        throw null;
                    }
                    String inputPath = BindingAdapters.toFile(uri).getAbsolutePath();
                    FfmpegCommands.INSTANCE.getClass();
                    String[] array = FfmpegCommands.watermarkCommand(inputPath, watermarkPath, ffmpegCommand);
                    // The outcome of the command is reported to the observer, not returned here.
                    RxFFmpegInvoke.getInstance().runCommand(array, new WatermarkCommandObserver(videoWatermarkActivity, progressDialog, ffmpegCommand));
                }
                catch (Exception e) {
                    // A failure is shown only while the activity's lifecycle scope is still
                    // active. Otherwise the error is dropped.
                    if (!BindingAdapters.isActive(ViewSnapshot.lifecycleScope(videoWatermarkActivity))) break;
                    LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = ViewSnapshot.lifecycleScope(videoWatermarkActivity);
                    SchedulerDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
                    // The error handling is launched on the main dispatcher because it touches the
                    // dialog and the activity.
                    BindingAdapters.launch(lifecycleCoroutineScopeImpl, MainDispatchers.main, new WatermarkErrorCoroutine(progressDialog, videoWatermarkActivity, e, null), 2);
                    break;
                }
                break;
            }
            case 0: {
                AudioTrack audioTrack = (AudioTrack)this.first;
                AudioSinkListener listener = (AudioSinkListener)this.second;
                Handler handler = (Handler)this.third;
                AudioTrackConfig config = (AudioTrackConfig)this.fourth;
                ReleaseCondition releaseCondition = (ReleaseCondition)this.fifth;
                // Flush comes before release. If either throws, the listener, the condition and
                // the counter are still handled before the rethrow, so waiters on releaseCondition
                // are not left blocked.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                }
                catch (Throwable throwable) {
                    // The notifier is posted only while the handler's looper thread is alive. The
                    // last argument is 1 on this failure path and 0 on the success path.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new ReleaseNotifier(listener, config, 1));
                    }
                    releaseCondition.open();
                    Object lock = PlayerAudioSink.releaseExecutorLock;
                    synchronized (lock) {
                        // The last pending release shuts down the shared executor and clears it.
                        // This happens under the lock, so the counter and the executor field
                        // change together.
                        if (--PlayerAudioSink.pendingReleaseCount == 0) {
                            PlayerAudioSink.releaseExecutor.shutdown();
                            PlayerAudioSink.releaseExecutor = null;
                        }
                    }
                    throw throwable;
                }
                if (listener != null && handler.getLooper().getThread().isAlive()) {
                    handler.post(new ReleaseNotifier(listener, config, 0));
                }
                releaseCondition.open();
                Object object = PlayerAudioSink.releaseExecutorLock;
                synchronized (object) {
                    if (--PlayerAudioSink.pendingReleaseCount == 0) {
                        PlayerAudioSink.releaseExecutor.shutdown();
                        PlayerAudioSink.releaseExecutor = null;
                    }
                }
            }
        }
    }

    public MediaTask(Object object, Object object2, Object object3, Object object4, Object object5, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
        this.third = object3;
        this.fourth = object4;
        this.fifth = object5;
    }
}
