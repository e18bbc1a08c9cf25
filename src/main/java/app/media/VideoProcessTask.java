package app.media;

import android.graphics.RectF;
import android.net.Uri;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.Date;
import java.util.List;

import vip.qnjx.v.ui.activity.VideoDimensionCropActivity;
import vip.qnjx.v.ui.activity.VideoEraseActivity;

/**
 * Runs on an executor thread. target must be a VideoDimensionCropActivity when mode is 0 and a
 * VideoEraseActivity otherwise, or the cast throws before any error handling.
 */
public final class VideoProcessTask implements Runnable {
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
            // If fc2.k returns, throw null still ends the task with a NullPointerException, caught
            // below.
            fc2.k("uri");
            throw null;
         }
         String absolutePath = n96.w(uri).getAbsolutePath();
         File cacheDir = activity.getCacheDir();
         String time = TimeFormatter.getDateTimeFormat().format(new Date());
         on2 localMedia = activity.localMedia;
         if (localMedia == null) {
            fc2.k("localMedia");
            throw null;
         }
         // Output goes in the cache directory, named by prefix, current time and localMedia.B.
         String fileName = "QNQSY-" + time + "-" + localMedia.B;
         String outputPath = new File(cacheDir, fileName).getAbsolutePath();
         VideoDimensionCropBinding binding = activity.binding;
         if (binding == null) {
            fc2.k("binding");
            throw null;
         }

         RectF editorRect = binding.editorView.getEditorRect();
         // binding is reread and rechecked before its second use.
         VideoDimensionCropBinding binding1 = activity.binding;
         if (binding1 == null) {
            fc2.k("binding");
            throw null;
         }

         RectF dimenRect = binding1.editorView.getDimenRect();
         String[] command = FfmpegCommands.buildCropCommand(absolutePath, outputPath, startX, endY, editorRect, dimenRect);
         // Progress and outcome arrive through CropProgressListener, which is given outputPath.
         RxFFmpegInvoke.getInstance().runCommand(command, new CropProgressListener(activity, progressDialog, outputPath));
      } catch (Exception e) {
         // Failures post CropFailureBlock to the activity's lifecycle scope only when n96.L
         // accepts that scope; otherwise the exception is dropped.
         if (n96.L(jl0.z(activity))) {
            LifecycleCoroutineScopeImpl scope = jl0.z(activity);
            n96.O(scope, mr2.a, new CropFailureBlock(progressDialog, activity, e, null), 2);
         }
      }
   }

   private static void eraseRun(VideoEraseActivity activity, int startX, int endY, SimpleDialog progressDialog) {
      try {
         Uri uri = activity.uri;
         if (uri == null) {
            fc2.k("uri");
            throw null;
         }
         String absolutePath = n96.w(uri).getAbsolutePath();
         File cacheDir = activity.getCacheDir();
         String time = TimeFormatter.getDateTimeFormat().format(new Date());
         on2 localMedia = activity.localMedia;
         if (localMedia == null) {
            fc2.k("localMedia");
            throw null;
         }
         String fileName = "QNQSY-" + time + "-" + localMedia.B;
         String outputPath = new File(cacheDir, fileName).getAbsolutePath();
         VideoEraseBinding binding = activity.binding;
         if (binding == null) {
            fc2.k("binding");
            throw null;
         }

         RectF editorRect = binding.editorView.getEditorRect();
         VideoEraseBinding binding1 = activity.binding;
         if (binding1 == null) {
            fc2.k("binding");
            throw null;
         }

         List<RectF> rectList = binding1.editorView.getRectList();
         String[] command = FfmpegCommands.buildEraseCommand(absolutePath, outputPath, startX, endY, editorRect, rectList);
         RxFFmpegInvoke.getInstance().runCommand(command, new EraseProgressListener(activity, progressDialog, outputPath));
      } catch (Exception e) {
         // Same failure path as dimensionCrop, with EraseFailureBlock.
         if (n96.L(jl0.z(activity))) {
            LifecycleCoroutineScopeImpl scope = jl0.z(activity);
            n96.O(scope, mr2.a, new EraseFailureBlock(progressDialog, activity, e, null), 2);
         }
      }
   }
}
