/*
 * Writes the watermark bitmap as a PNG to watermarkPath, resolves the activity's media URI to a
 * file path, builds the FFmpeg watermark command and runs it with an observer tied to the
 * activity, dialog and command text. Any Exception in these steps is reported through a
 * DismissAndShowToast coroutine on the main dispatcher, but only while the activity's lifecycle
 * scope is active. run's switch has only a default branch, so every kind takes this path.
 */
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

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.ui.activity.VideoWatermarkActivity;

/**
 * Kind 0 releases an AudioTrack and notifies its listener; any other kind writes the
 * watermark bitmap to disk and starts the FFmpeg watermark command.
 */
public final class MediaTask implements Runnable {
    /**
     * The kind selects the branch: any value writes the watermark (kind 0, the player's AudioTrack
     * release, belongs to the player library and is not built here). The five slots are cast
     * per branch, so their order must match the kind.
     */
    public final int kind;
    /**
     * Slot roles on this path are: first the Bitmap, second the output path, third the activity,
     * fourth the command string, fifth the progress dialog. A wrong type fails with
     * ClassCastException in run.
     */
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
                Constants companion = VideoWatermarkActivity.Companion;
                // The bitmap, activity and dialog are null-checked here, while the path and
                // command string are not.
                Intrinsics.checkNotNullParameter((Object)bitmap, "$watermarkBitmap");
                Intrinsics.checkNotNullParameter((Object)videoWatermarkActivity, "this$0");
                Intrinsics.checkNotNullParameter((Object)progressDialog, "$progressDialog");
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // For the lossless PNG format, the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    // The bytes are already copied into the input stream, so closing the output
                    // buffer first loses nothing.
                    BindingAdapters.closeFinally(byteArrayOutputStream, null);
                    FileOutputStream outputStream = new FileOutputStream(watermarkPath);
                    // Copies the PNG into the file, closing both streams with the failure attached.
                    try {
                        try {
                            // 8192 is the copy buffer size in bytes.
                            ByteStreamsKt.copyTo(byteArrayInputStream, outputStream, 8192);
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
                    // The input stream is closed only after the file stream, in reverse order of
                    // opening.
                    BindingAdapters.closeFinally(byteArrayInputStream, null);
                    Uri uri = videoWatermarkActivity.getMediaUri();
                    // A missing URI throws, and the catch below reports it like any other failure.
                    if (uri == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uri");
                        throw null;
                    }
                    String inputPath = BindingAdapters.toFile(uri).getAbsolutePath();
                    FfmpegCommands.INSTANCE.getClass();
                    // The command combines the source file, the PNG just written and the caller's
                    // command string. The same string is also handed to the observer.
                    String[] array = FfmpegCommands.watermarkCommand(inputPath, watermarkPath, ffmpegCommand);
                    RxFFmpegInvoke.getInstance().runCommand(array, new WatermarkCommandObserver(videoWatermarkActivity, progressDialog, ffmpegCommand));
                }
                catch (Exception e) {
                    // Only Exceptions are caught, so an Error rethrown from the stream blocks
                    // leaves run. When the scope is no longer active, the dialog is left open and
                    // nothing is shown.
                    if (!BindingAdapters.isActive(ViewSnapshot.lifecycleScope(videoWatermarkActivity))) break;
                    LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = ViewSnapshot.lifecycleScope(videoWatermarkActivity);
                    // The launched coroutine receives the dialog, the activity and the exception
                    // message, which may be null.
                    BindingAdapters.launch(lifecycleCoroutineScopeImpl, Dispatchers.getMain(), new DismissAndShowToast(progressDialog, videoWatermarkActivity, e.getMessage(), null), 2);
                    break;
                }
                break;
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
