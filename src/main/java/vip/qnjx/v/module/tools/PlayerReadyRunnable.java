package vip.qnjx.v.module.tools;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.Locale;

import app.media.FileUtils;

import vip.qnjx.v.R;

/**
 * Runs once the editing screen's player is first ready: makes the source's thumbnail strip (ten
 * frames in one row, kept in the cache under the name the preview gets as "thumb"), or takes the
 * one made before, and puts it on the controller: as the clipping band when clipping time, else
 * as the plain strip.
 */
public class PlayerReadyRunnable implements Runnable {

    public final VideoEditingActivity activity;

    public PlayerReadyRunnable(VideoEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File thumbnailFile = new File(activity.getExternalCacheDir(),
                FileUtils.filenameGenerate(activity.sourceFile.getAbsolutePath(), "png"));
        if (thumbnailFile.exists()) {
            showThumbnail(thumbnailFile);
            return;
        }
        // Ten frames per duration: 4000 ms gives fps=10000/4000, one frame every 0.4 s.
        String command = String.format(Locale.CHINA, "ffmpeg -i %s -vf fps=10000/%d,scale=-2:120,tile=10x1 -frames:v 1 -y %s",
                activity.sourceFile.getAbsolutePath(), Math.max(1, activity.player.getContentDuration()),
                thumbnailFile.getAbsolutePath());
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.split(" ")).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                showThumbnail(thumbnailFile);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String message) {
                new AlertDialog.Builder(activity)
                        .setMessage(String.format(activity.getString(R.string.error_format), message))
                        .create()
                        .show();
            }
        });
    }

    public void showThumbnail(File thumbnailFile) {
        Drawable drawable = BitmapDrawable.createFromPath(thumbnailFile.getAbsolutePath());
        if (drawable == null || activity.isFinishing()) {
            return;
        }
        if (VideoEditingActivity.ACTION_TIME_CLIPPING.equals(activity.action)) {
            activity.thumbController.setClippingView(drawable);
        } else {
            activity.thumbController.setThumbnail(drawable);
        }
    }
}
