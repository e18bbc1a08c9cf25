package vip.qnjx.v;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Media for tests: clips made by Debian's ffmpeg, read back with ffprobe, handed over as the picker does. */
final class TestMedia {

    /** A test-pattern video with a sine tone, {@code seconds} long, 320x240 unless {@code size} says otherwise. */
    static File clip(File dir, String name, double seconds, String size) throws Exception {
        File out = new File(dir, name);
        run("ffmpeg", "-y", "-v", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", out.getPath());
        return out;
    }

    /** One ffprobe value, e.g. {@code probe(f, "format=duration")} or {@code probe(f, "stream=codec_type")}. */
    static String probe(File file, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).trim();
    }

    static double duration(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** The picked item as the real picker fills it: path, mime type and file name. */
    static LocalMedia picked(File file, String mime) {
        LocalMedia media = LocalMedia.generateLocalMedia(file.getPath(), mime);
        media.setFileName(file.getName());
        return media;
    }

    static ArrayList<LocalMedia> list(LocalMedia... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static String run(String... command) throws Exception {
        List<String> cmd = Arrays.asList(command);
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException(cmd + " failed: " + out);
        }
        return out;
    }

    private TestMedia() {
    }
}
