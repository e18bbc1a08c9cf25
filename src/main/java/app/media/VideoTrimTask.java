/*
 * Trims a video by running ffmpeg commands that the activity builds. When the activity's
 * operateType is 1, it first names a timestamped temp file in the cache directory. buildCommand
 * then returns an array of command arrays plus an output path. Each command is sent to
 * RxFFmpegInvoke with a CommandCallback that carries its index, the full command set, the
 * activity, the progress dialog and the path. If any step throws, an error coroutine runs on the
 * main dispatcher while the activity's lifecycle scope is still active. A temp file, when one was
 * named, is deleted in finally.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import android.util.Pair;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.luck.picture.lib.entity.LocalMedia;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.Date;

import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity;

public final class VideoTrimTask implements Runnable {
    public final VideoDurationSelectionActivity activity;
    public final String endTime;
    public final long duration;
    public final String startTime;
    public final SimpleDialog progressDialog;




    @Override
    public final void run() {
        long duration = this.duration;
        DurationCompanion companion = VideoDurationSelectionActivity.companion;
        VideoDurationSelectionActivity this_run = this.activity;
        // These null checks run outside the try, so a null here throws instead of reaching the
        // error path.
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        String startTime = this.startTime;
        Intrinsics.checkNotNullParameter(startTime, "$startTime");
        String endTime = this.endTime;
        Intrinsics.checkNotNullParameter(endTime, "$endTime");
        SimpleDialog progressDialog = this.progressDialog;
        Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
        File tmpFile = null;
        try {
            // Only operateType 1 needs a temp file; other types pass a null path to buildCommand.
            if (this_run.operateType == 1) {
                File cacheDir = this_run.getCacheDir();
                String date = TimeFormatter.getDateTimeFormat().format(new Date());
                LocalMedia localMedia = this_run.localMedia;
                if (localMedia == null) {
                    // An unset localMedia throws, and the catch below turns it into the
                    // error-dialog path.
                    Intrinsics.throwUninitializedPropertyAccessException("localMedia");
                    throw null;
                }
                File file = new File(cacheDir,
                        "QNQSY-TMP-" + date + "-" + localMedia.getFileName());
                tmpFile = file;
            }

            String tmpFilePath = tmpFile != null ? tmpFile.getAbsolutePath() : null;


            Pair<String[][], String> commandPair = this_run.buildCommand(tmpFilePath, startTime, endTime, duration);
            String[][] commandCmds = commandPair.first;
            String path = commandPair.second;
            int size = commandCmds.length;
            // Commands are submitted in order with their index. An empty array submits nothing.
            for (int i2 = 0; i2 < size; i2++) {
                RxFFmpegInvoke.getInstance().runCommand(commandCmds[i2], new CommandCallback(i2, commandCmds, this_run, progressDialog, path));
            }
        } catch (Exception e) {
            // The error lambda is launched only while the scope is active, so nothing is posted to
            // a finished activity.
            if (BindingAdapters.isActive(ViewSnapshot.getLifecycleScope(this_run))) {
                LifecycleCoroutineScope lifecycleScope = ViewSnapshot.getLifecycleScope(this_run);
                CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
                BindingAdapters.launch(lifecycleScope, Dispatchers.getMain(), new TrimErrorLambda(progressDialog, this_run, e, null), 2);
            }
        } finally {
            // Runs on success and failure alike.
            if (tmpFile != null) {
                FileUtils.deleteFile(tmpFile);
            }
        }
    }

    public VideoTrimTask(VideoDurationSelectionActivity activity, String startTime, String endTime, long duration, SimpleDialog progressDialog) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.progressDialog = progressDialog;
    }
}
