/*
 * Builds an FFmpeg command from the state of a video editing activity and starts it through
 * RxFFmpegInvoke. Each path reads the activity's source uri, media entry and view binding, names
 * an output file in the cache directory, and passes startX and endY unchanged to the command
 * builder. Exceptions inside a path are reported through the activity only while its lifecycle
 * scope is active.
 */
package app.media;

import android.graphics.RectF;
import android.net.Uri;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.luck.picture.lib.entity.LocalMedia;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.util.Date;
import java.util.List;

import vip.qnjx.v.ui.activity.VideoDimensionCropActivity;
import vip.qnjx.v.ui.activity.VideoEraseActivity;

public final class VideoProcessTask implements Runnable {
   /**
    * EraseActivityClickListener fills startX with the video width and endY with the height.
    */
   public final BaseActivity target;
   public final int endY;
   public final int mode;
   public final int startX;
   public final SimpleDialog progressDialog;

   public VideoProcessTask(BaseActivity target, int startX, int endY, SimpleDialog progressDialog, int mode) {
      this.mode = mode;
      this.target = target;
      this.startX = startX;
      this.endY = endY;
      this.progressDialog = progressDialog;
   }

   @Override
   public final void run() {
      // mode 0 crops the video dimensions, any other mode erases the selected regions
      switch (this.mode) {
         case 0:
            // The casts sit outside any try, so a target that does not match the mode throws
            // ClassCastException from run.
            dimensionCrop((VideoDimensionCropActivity) this.target, this.startX, this.endY, this.progressDialog);
            return;
         default:
            eraseRun((VideoEraseActivity) this.target, this.startX, this.endY, this.progressDialog);
            return;
      }
   }

   private static void dimensionCrop(VideoDimensionCropActivity activity, int startX, int endY, SimpleDialog progressDialog) {
      try {
         Uri uri = activity.uri;
         if (uri == null) {
            // If the throw helper returns, throw null still ends the task with a NullPointerException, caught
            // below.
            Intrinsics.throwUninitializedPropertyAccessException("uri");
            throw null;
         }
         // The input is the absolute path of the file that BindingAdapters.toFile resolves from
         // uri.
         String absolutePath = BindingAdapters.toFile(uri).getAbsolutePath();
         File cacheDir = activity.getCacheDir();
         String time = TimeFormatter.getDateTimeFormat().format(new Date());
         LocalMedia localMedia = activity.mediaInfo;
         if (localMedia == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localMedia");
            throw null;
         }
         // With a formatted time T and a media file named clip.mp4, the output is
         // cacheDir/QNQSY-T-clip.mp4, so it keeps the source name and extension.
         String fileName = "QNQSY-" + time + "-" + localMedia.getFileName();
         String outputPath = new File(cacheDir, fileName).getAbsolutePath();
         VideoCropBinding binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // editorRect and dimenRect both come from the editor view and go to buildCropCommand
         // along with startX and endY.
         RectF editorRect = binding.editorView.getEditorRect();
         VideoCropBinding binding1 = activity.binding;
         if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         RectF dimenRect = binding1.editorView.getDimenRect();
         String[] command = FfmpegCommands.buildCropCommand(absolutePath, outputPath, startX, endY, editorRect, dimenRect);
         // The ToolCommandListener receives the output path and result launcher for outcomes
         // reported by runCommand. Only exceptions thrown before or during this call reach the
         // catch.
         RxFFmpegInvoke.getInstance().runCommand(command, new ToolCommandListener(activity, activity.resultLauncher, progressDialog, outputPath));
      } catch (Exception e) {
         // Failures are reported (dialog closed, error toast) only while the activity's lifecycle
         // scope is active; otherwise the exception is dropped.
         if (BindingAdapters.isActive(ViewSnapshot.getLifecycleScope(activity))) {
            LifecycleCoroutineScopeImpl scope = ViewSnapshot.getLifecycleScope(activity);
            // A new listener with a null output path reports the exception message through
            // onError.
            new ToolCommandListener(activity, activity.resultLauncher, progressDialog, null).onError(e.getMessage());
         }
      }
   }

   /**
    * Follows the same steps as dimensionCrop, but reads localMedia instead of mediaInfo and takes
    * the erase view's editor rect and rect list. It reports through EraseProgressListener, which
    * gets no result launcher.
    */
   private static void eraseRun(VideoEraseActivity activity, int startX, int endY, SimpleDialog progressDialog) {
      try {
         Uri uri = activity.uri;
         if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uri");
            throw null;
         }
         String absolutePath = BindingAdapters.toFile(uri).getAbsolutePath();
         File cacheDir = activity.getCacheDir();
         String time = TimeFormatter.getDateTimeFormat().format(new Date());
         LocalMedia localMedia = activity.localMedia;
         if (localMedia == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localMedia");
            throw null;
         }
         String fileName = "QNQSY-" + time + "-" + localMedia.getFileName();
         String outputPath = new File(cacheDir, fileName).getAbsolutePath();
         VideoEraseBinding binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         RectF editorRect = binding.eraseView.getEditorRect();
         VideoEraseBinding binding1 = activity.binding;
         if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         List<RectF> rectList = binding1.eraseView.getRectList();
         String[] command = FfmpegCommands.buildEraseCommand(absolutePath, outputPath, startX, endY, editorRect, rectList);
         RxFFmpegInvoke.getInstance().runCommand(command, new EraseProgressListener(activity, progressDialog, outputPath));
      } catch (Exception e) {
         // Same failure path as dimensionCrop.
         if (BindingAdapters.isActive(ViewSnapshot.getLifecycleScope(activity))) {
            LifecycleCoroutineScopeImpl scope = ViewSnapshot.getLifecycleScope(activity);
            // The error is handled by launching DismissAndShowToast with the message on
            // Dispatchers.getMain() in the activity's lifecycle scope, rather than through a
            // command listener.
            BindingAdapters.launch(scope, Dispatchers.getMain(), new DismissAndShowToast(progressDialog, activity, e.getMessage(), null), 2);
         }
      }
   }
}
