package app.media;

import android.graphics.RectF;

import io.microshow.rxffmpeg.RxFFmpegCommandList;

import java.util.List;
import java.util.Locale;

/**
 * ffmpeg command lines of the video tools. Each builder returns whole command lines (starting with
 * "ffmpeg"), one array per ffmpeg run, to be run in order.
 */
public final class FfmpegCommands {
    public static final FfmpegCommands INSTANCE = new FfmpegCommands();

    private FfmpegCommands() {
    }

    /**
     * 音频提取: the audio between start and end (ffmpeg times such as "00:05.000") re-encoded as
     * MP3, without the video.
     */
    public static String[][] extractAudio(String inputPath, String outputPath, String start, String end) {
        String[] command = new RxFFmpegCommandList().append("-ss").append(start).append("-to").append(end)
                .append("-i").append(inputPath).append("-vn").append("-acodec").append("libmp3lame")
                .append(outputPath).build(false);
        return new String[][]{command};
    }

    /**
     * The audio extraction of the text extraction screen; the same command as extractAudio.
     */
    public static String[][] buildCommands(String inputPath, String outputPath, String start, String end) {
        return extractAudio(inputPath, outputPath, start, end);
    }

    /**
     * 尺寸裁剪: dimenRect is the kept area in the coordinates of editorRect, the editor that shows
     * the whole videoWidth x videoHeight frame. Sizes are made even, as the H.264 encoder needs.
     */
    public static String[] buildCropCommand(String inputPath, String outputPath, int videoWidth, int videoHeight, RectF editorRect, RectF dimenRect) {
        float scaleX = videoWidth / editorRect.width();
        float scaleY = videoHeight / editorRect.height();
        int x = clamp(Math.round((dimenRect.left - editorRect.left) * scaleX), 0, videoWidth - 2);
        int y = clamp(Math.round((dimenRect.top - editorRect.top) * scaleY), 0, videoHeight - 2);
        int w = clamp(Math.round(dimenRect.width() * scaleX), 2, videoWidth - x) / 2 * 2;
        int h = clamp(Math.round(dimenRect.height() * scaleY), 2, videoHeight - y) / 2 * 2;
        return new RxFFmpegCommandList().append("-i").append(inputPath)
                .append("-vf").append(String.format(Locale.US, "crop=%d:%d:%d:%d", w, h, x, y))
                .append(outputPath).build(false);
    }

    /**
     * 去水印: each rect (editor coordinates, as in buildCropCommand) is filled from its edges by the
     * delogo filter. delogo needs its area inside the frame, so rects are kept one pixel off the
     * borders; rects left with no area are skipped, and without any the video is copied unchanged.
     */
    public static String[] buildEraseCommand(String inputPath, String outputPath, int videoWidth, int videoHeight, RectF editorRect, List<RectF> rectList) {
        float scaleX = videoWidth / editorRect.width();
        float scaleY = videoHeight / editorRect.height();
        StringBuilder filter = new StringBuilder();
        for (RectF rect : rectList) {
            int left = clamp(Math.round((rect.left - editorRect.left) * scaleX), 1, videoWidth - 2);
            int top = clamp(Math.round((rect.top - editorRect.top) * scaleY), 1, videoHeight - 2);
            int right = clamp(Math.round((rect.right - editorRect.left) * scaleX), 1, videoWidth - 2);
            int bottom = clamp(Math.round((rect.bottom - editorRect.top) * scaleY), 1, videoHeight - 2);
            if (right - left < 1 || bottom - top < 1) {
                continue;
            }
            if (filter.length() > 0) {
                filter.append(',');
            }
            filter.append(String.format(Locale.US, "delogo=x=%d:y=%d:w=%d:h=%d", left, top, right - left, bottom - top));
        }
        RxFFmpegCommandList command = new RxFFmpegCommandList().append("-i").append(inputPath);
        if (filter.length() > 0) {
            command.append("-vf").append(filter.toString());
        } else {
            command.append("-c").append("copy");
        }
        return command.append(outputPath).build(false);
    }

    /**
     * 视频加水印: the PNG drawn over the preview (any size) is scaled to the video's frame and laid
     * over it; the audio is copied.
     */
    public static String[] watermarkCommand(String inputPath, String watermarkPath, String outputPath) {
        return new RxFFmpegCommandList().append("-i").append(inputPath).append("-i").append(watermarkPath)
                .append("-filter_complex").append("[1:v][0:v]scale2ref[wm][base];[base][wm]overlay=0:0")
                .append("-c:a").append("copy").append(outputPath).build(false);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * 视频变速: video and audio played speed times faster (0.5 to 4 in the screen).
     */
    public static String[] speed(String inputPath, String outputPath, double speed) {
        String factor = String.format(Locale.US, "%.2f", speed);
        return new RxFFmpegCommandList().append("-i").append(inputPath).append("-vf").append("setpts=PTS/" + factor)
                .append("-af").append("atempo=" + factor).append(outputPath).build(false);
    }

    /**
     * 视频倒放: reverses the picture, the sound, or both; keepAudio false drops the sound. Null when
     * nothing would change.
     */
    public static String[] reverse(String inputPath, String outputPath, boolean video, boolean audio, boolean keepAudio) {
        if (!video && !audio && keepAudio) {
            return null;
        }
        RxFFmpegCommandList list = new RxFFmpegCommandList().append("-i").append(inputPath);
        if (video) {
            list.append("-vf").append("reverse");
        }
        if (audio) {
            list.append("-af").append("areverse");
        } else if (!keepAudio) {
            list.append("-an");
        }
        return list.append(outputPath).build(false);
    }

    /**
     * 视频镜像: 1 left-right flip, 2 upside down, 3 the left half mirrored onto the right, 4 the top
     * half mirrored onto the bottom.
     */
    public static String[] mirror(int mode, String inputPath, String outputPath) {
        String filter;
        if (mode == 2) {
            filter = "vflip";
        } else if (mode == 3) {
            filter = "crop=trunc(iw/4)*2:ih:0:0,split[a][b];[b]hflip[c];[a][c]hstack";
        } else if (mode == 4) {
            filter = "crop=iw:trunc(ih/4)*2:0:0,split[a][b];[b]vflip[c];[a][c]vstack";
        } else {
            filter = "hflip";
        }
        return new RxFFmpegCommandList().append("-i").append(inputPath).append("-vf").append(filter)
                .append(outputPath).build(false);
    }

    /**
     * 视频压缩: level 1 high quality, 2 standard, 3 smallest file, as H.264 quality steps.
     */
    public static String[] compress(int level, String inputPath, String outputPath) {
        int crf = level == 3 ? 34 : level == 2 ? 29 : 24;
        return new RxFFmpegCommandList().append("-i").append(inputPath).append("-c:v").append("libx264")
                .append("-crf").append(String.valueOf(crf)).append("-preset").append("veryfast")
                .append("-c:a").append("aac").append("-b:a").append("96k").append(outputPath).build(false);
    }

    /**
     * A downloaded single stream (a playlist already joined into one file) copied into the output
     * container, without re-encoding.
     */
    public static String[] buildConvertCommand(String inputPath, String outputPath) {
        return new RxFFmpegCommandList().append("-i").append(inputPath).append("-c").append("copy")
                .append(outputPath).build(false);
    }

    /**
     * The separately downloaded video and audio streams joined into one file, without
     * re-encoding. ffmpeg reads the formats from the files' contents and the output path's extension.
     */
    public static String[] buildMergeCommand(String videoExt, String videoPath, String audioExt, String audioPath, String outputExt, String outputPath) {
        return new RxFFmpegCommandList().append("-i").append(videoPath).append("-i").append(audioPath)
                .append("-map").append("0:v:0").append("-map").append("1:a:0").append("-c").append("copy")
                .append(outputPath).build(false);
    }

    /**
     * 视频配音: the recorded segments mixed over the video's sound (kept at volume 1 with
     * originalSound, else silenced), each at double volume and delayed to its start on the timeline;
     * the picture is copied.
     */
    public static String[] record(String inputPath, String outputPath, boolean originalSound, List<AudioRecordInfo> infos) {
        RxFFmpegCommandList list = new RxFFmpegCommandList().append("-i").append(inputPath);
        StringBuilder filter = new StringBuilder("[0:a]volume=" + (originalSound ? 1 : 0) + "[a0]");
        StringBuilder mix = new StringBuilder("[a0]");
        for (int i = 0; i < infos.size(); i++) {
            AudioRecordInfo info = infos.get(i);
            list.append("-i").append(info.path);
            filter.append(";[").append(i + 1).append(":a]volume=2,adelay=").append(info.startTime).append("|").append(info.startTime).append("[a").append(i + 1).append("]");
            mix.append("[a").append(i + 1).append("]");
        }
        filter.append(";").append(mix).append("amix=inputs=").append(infos.size() + 1).append(":duration=first[aout]");
        return list.append("-filter_complex").append(filter.toString()).append("-map").append("0:v:0").append("-map").append("[aout]")
                .append("-ac").append("2").append("-c:v").append("copy").append(outputPath).build(false);
    }
}
