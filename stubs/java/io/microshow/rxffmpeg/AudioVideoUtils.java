// Stand-in for RxFFmpeg's AudioVideoUtils (io.microshow.rxffmpeg, not served): media facts read with
// Debian's ffprobe.
package io.microshow.rxffmpeg;

public class AudioVideoUtils {

    /**
     * Duration of the media file in whole seconds (rounded), 0 when ffprobe can't read it.
     */
    public static int getVideoDuration(String path) {
        String out = RxFFmpegInvoke.probe("-show_entries", "format=duration", "-of", "default=noprint_wrappers=1:nokey=1", path);
        try {
            return (int) Math.round(Double.parseDouble(out.trim()));
        } catch (Exception e) {
            return 0;
        }
    }
}
