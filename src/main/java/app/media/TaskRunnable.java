/*
 * Runnable that picks one of two jobs by kind, using four untyped arguments whose types depend on
 * that kind. Kind 0 passes an operation's target, a config and a callback to an OperationRunner.
 * Any other kind extracts audio for a TextExtractActivity between a start and end time into a
 * cache file with RxFFmpeg, reporting failures through a coroutine on the main dispatcher.
 */
package app.media;

import android.net.Uri;
import android.os.SystemClock;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

import java.io.File;

import vip.qnjx.v.ui.activity.TextExtractActivity;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PendingOperation operation = (PendingOperation) this.arg1;
                OperationRunner runner = (OperationRunner) this.arg2;
                OperationConfig config = (OperationConfig) this.arg3;
                OperationCallback callback = (OperationCallback) this.arg4;
                runner.perform(operation.target, config, callback);
                return;
            // Every kind other than 0 runs this branch, and the arguments must then be the
            // activity, two time strings and the progress dialog, or the casts throw.
            default:
                TextExtractActivity activity = (TextExtractActivity) this.arg1;
                String startTime = (String) this.arg2;
                String endTime = (String) this.arg3;
                SimpleDialog progressDialog = (SimpleDialog) this.arg4;
                TextExtractCompanion companion = TextExtractActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(startTime, "$startTime");
                Intrinsics.checkNotNullParameter(endTime, "$endTime");
                Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
                try {
                    Uri uri = activity.uri;
                    // A missing uri throws an UninitializedPropertyAccessException, a
                    // RuntimeException, so it is handled by the catch below like any other
                    // failure.
                    if (uri == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uri");
                        throw null;
                    }
                    String absolutePath = BindingAdapters.toFile(uri).getAbsolutePath();
                    // The elapsed-realtime nanosecond stamp gives each extraction its own .mp3
                    // name in the cache directory.
                    File file = new File(activity.getCacheDir(), SystemClock.elapsedRealtimeNanos() + ".mp3");
                    FfmpegCommands commands = FfmpegCommands.INSTANCE;
                    Intrinsics.checkNotNull(absolutePath);
                    String absolutePath2 = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath2, "getAbsolutePath(...)");
                    commands.getClass();
                    // buildCommands returns several argument arrays; only the first is run, with
                    // results reported to ExtractAudioCallback.
                    String[] command = FfmpegCommands.buildCommands(absolutePath, absolutePath2, startTime, endTime)[0];
                    RxFFmpegInvoke.getInstance().runCommand(command, new ExtractAudioCallback(activity, progressDialog, file));
                } catch (Exception e) {
                    // The failure coroutine is launched only while the activity's lifecycle scope
                    // is still active; otherwise the exception is dropped.
                    if (BindingAdapters.isActive(LifecycleScopes.lifecycleScope(activity))) {
                        LifecycleCoroutineScopeImpl scope = LifecycleScopes.lifecycleScope(activity);
                        Object dispatcher = Dispatchers.getIO();
                        BindingAdapters.launch(scope, Dispatchers.getMain(), new ExtractFailureCoroutine(progressDialog, activity, e, null), 2);
                    }
                }
                return;
        }
    }

    public TaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = obj4;
    }
}
