/*
 * Builds the preview strip once ffmpeg has written the per-frame thumbnails. onFinish reads
 * thumb0.png up to thumb(n-1).png from the target file's directory, joins them left to right,
 * saves the strip to the target file, shows it and enables the action button. On error it shows a
 * dialog and the action button stays disabled.
 */
package vip.qnjx.v.module.tools;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

import app.media.FileUtils;

import vip.qnjx.v.R;

public class ThumbnailFinishSubscriber extends RxFFmpegSubscriber {

    public final ThumbnailRunnable runnable;
    public final File file;

    public ThumbnailFinishSubscriber(ThumbnailRunnable runnable, File file) {
        this.runnable = runnable;
        this.file = file;
    }

    @Override
    public void onFinish() {
        // 把各帧缩略图横向拼接成一张
        Bitmap outBitmap = null;
        for (int i = 0; i < runnable.thumbnailCount; i++) {
            // Same directory and naming that ThumbnailRunnable passes to ffmpeg, with n taken from
            // the runnable's thumbnailCount.
            Bitmap bitmap = BitmapFactory.decodeFile(String.format("%s/thumb%s.png", file.getParent(), i));
            if (outBitmap == null) {
                outBitmap = bitmap;
            } else {
                outBitmap = FileUtils.mergeBitmapLR(outBitmap, bitmap, true);
            }
        }
        // Saving under the name derived from the source path lets the next ThumbnailRunnable run
        // reuse this strip instead of calling ffmpeg again.
        FileUtils.saveBitmap(outBitmap, file);
        if (null != WatermarkAddActivity.getThumbController(runnable.activity)) {
            WatermarkAddActivity.getThumbController(runnable.activity).setThumbnail(new BitmapDrawable(outBitmap));
        }
        // In video mode this is the point where the action button becomes usable after a fresh
        // extraction.
        WatermarkAddActivity.getActionButton(runnable.activity).setEnabled(true);
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String message) {
        new AlertDialog.Builder(runnable.activity)
                .setMessage(String.format(runnable.activity.getString(R.string.error_format), message))
                .create()
                .show();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public void onProgress(int progress, long progressTime) {

    }
}
