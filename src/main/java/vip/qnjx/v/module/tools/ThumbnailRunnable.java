/*
 * Makes the strip of video thumbnails shown by the activity's thumbnail controller. It reads the
 * player's video format and rotation to fit each frame to a fixed height. If a strip for this
 * source is already cached, it shows that strip and enables the action button. Otherwise it builds
 * one ffmpeg command that seeks to evenly spaced times and writes one PNG per time. A
 * ThumbnailFinishSubscriber then merges the PNGs and saves the strip. The activity runs it once,
 * on the UI thread, when the player first becomes ready.
 */
package vip.qnjx.v.module.tools;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Util;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.Locale;

import app.media.FileUtils;

import vip.qnjx.v.R;

public class ThumbnailRunnable implements Runnable {


    public final WatermarkAddActivity activity;
    /**
     * Number of frames taken; it sets both the seek inputs and the outputs in the command.
     */
    public int thumbnailCount;// 缩略图个数
    /**
     * Used as the output height in ffmpeg's -s WxH, not as a width.
     */
    public int thumbnailWidth;// 缩略图高度
    public ThumbnailRunnable(WatermarkAddActivity activity) {
        this.activity = activity;
        thumbnailCount = 10;
        thumbnailWidth = 320;
    }

    @Override
    public void run() {
        final Format format = WatermarkAddActivity.getPlayer(activity).getVideoFormat();
        // Null until the player has a video track selected.
        if (format == null) {
            Toast.makeText(activity, activity.getString(R.string.error_video_not_ready), Toast.LENGTH_SHORT).show();
            return;
        }
        // A 90 or 270 degree rotation swaps the displayed axes: a 1920x1080 stream rotated 90
        // gives width 1080 and height 1920.
        int width = format.rotationDegrees == 90 || format.rotationDegrees == 270 ? format.height : format.width;
        int height = format.rotationDegrees == 90 || format.rotationDegrees == 270 ? format.width : format.height;
        float widthHeightRatio = width * 1f / height;
        // 每张缩略图高度都一样，宽度由宽高比求得
        int thumbCalcWidth = (int) (thumbnailWidth * widthHeightRatio);
        long durationMillis = WatermarkAddActivity.getPlayer(activity).getContentDuration();
        float fps = format.frameRate;
        // 视频时长 * 帧率 = 总帧数
        float frameTotal =(durationMillis * fps) / 1000;
        // 总帧数 ÷ (缩略图个数 - 1) = 间隔帧数
        int frameInterval = (int) (frameTotal / (thumbnailCount - 1));
        // Cache name derived from the source path; the same name is used for the "thumb" extra
        // sent to PreviewActivity.
        File thumbnailFile = new File(activity.getExternalCacheDir(),
                FileUtils.filenameGenerate(WatermarkAddActivity.getSourceFile(activity).getAbsolutePath(), "png"));
        // 缩略图已存在，直接赋值，并设置状态
        if (thumbnailFile.exists()) {
            final Drawable drawable = BitmapDrawable.createFromPath(thumbnailFile.getAbsolutePath());
            // If the cached file cannot be decoded, the code falls through and regenerates it.
            if (drawable != null) {
                activity.runOnUiThread(() -> {
                    if (null != WatermarkAddActivity.getThumbController(activity)) {
                        WatermarkAddActivity.getThumbController(activity).setThumbnail(drawable);
                    }
                    WatermarkAddActivity.getActionButton(activity).setEnabled(true);
                });
                return;
            }
        }

        // Seek times leave out the final second. For 61000 ms, step is 6000, and the 10 inputs
        // seek to 6000, 12000, and so on up to 60000 ms.
        long step = (WatermarkAddActivity.getPlayer(activity).getContentDuration() - 1000) / 10;
        StringBuilder commandBuilder = new StringBuilder("ffmpeg ");
        // Each frame gets its own input, opened with -ss placed before -i so ffmpeg seeks before
        // reading it.
        for (int i = 0; i < thumbnailCount; i++) {
            commandBuilder.append(String.format(
                    "-ss %s -i %s ",
                    Util.getStringForTime(WatermarkAddActivity.getFormatBuilder(activity),
                            WatermarkAddActivity.getFormatter(activity), step * (i + 1)),
                    WatermarkAddActivity.getSourceFile(activity).getAbsolutePath()
            ));
        }
        for (int i = 0; i < thumbnailCount; i++) {
            // Output i maps the video stream of input i, keeps one frame and writes it as
            // thumb{i}.png beside the strip file.
            commandBuilder.append(String.format(
                    Locale.CHINA, "-map %d:v -frames:v 1 -s %dx%d -y %s/thumb%s.png",
                    i,
                    thumbCalcWidth,
                    thumbnailWidth,
                    thumbnailFile.getParent(),
                    i
            ));
            // Leaving out the trailing space keeps the split below from producing an empty last
            // argument.
            if (i != thumbnailCount -1) {
                commandBuilder.append(" ");
            }
        }
        // Arguments are split on single spaces, so no path in the command may contain a space;
        // this is why initInputFile copies such sources into the cache.
        final String[] commands = commandBuilder.toString().split(" ");
        RxFFmpegInvoke
                .getInstance()
                .runCommandRxJava(commands)
                .subscribe(new ThumbnailFinishSubscriber(this, thumbnailFile));
    }
}
