package vip.qnjx.v;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.graphics.Rect;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Shadows;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Media for tests: clips made by Debian's ffmpeg, read back with ffprobe, handed over as the picker does; and stand-ins
 * for a device's video decoders ({@link #decoders()}) and surface ({@link HostSurfaceView}), which Robolectric lacks.
 */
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

    /**
     * The decoders a device has, H.264 video and AAC and MP3 audio, registered with Robolectric's codec list (it resets
     * after each test). They pass each sample through undecoded; their output format is the one the player
     * configured from the container, so the player reports the video's real size. The player's own list of
     * decoders found is static and outlives the test (and the codec list) in a sandbox that test classes share:
     * it is emptied, so the player looks again.
     */
    static void decoders() {
        decoder("video/avc", CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel52);
        decoder("audio/mp4a-latm", CodecProfileLevel.AACObjectLC, 0);
        decoder("audio/mpeg", 0, 0);
        MediaCodecUtil.clearDecoderInfoCache();
    }

    private static void decoder(String mime, int profile, int level) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        CodecProfileLevel profileLevel = new CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        String name = "host." + mime.replace('/', '.');
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setProfileLevels(new CodecProfileLevel[]{profileLevel});
        if (mime.startsWith("video/")) {
            capabilities.setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
    }

    /**
     * Stands in for a device's surface view (for @Config(shadows)): once the view is laid out its holder has a
     * surface of the view's size and tells its callbacks so, and tells them each later size (the surface stays);
     * Robolectric's has none, so a player draws nowhere.
     */
    @Implements(SurfaceView.class)
    public static class HostSurfaceView extends ShadowSurfaceView {
        private final Rect frame = new Rect();
        private Surface surface;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public Rect getSurfaceFrame() {
                return new Rect(frame);
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        /** Called by the view on each layout. */
        @Implementation
        protected void updateSurface() {
            int width = realView.getWidth(), height = realView.getHeight();
            if (width == 0 || height == 0 || (width == frame.width() && height == frame.height())) {
                return;
            }
            boolean created = surface == null;
            if (created) {
                surface = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2).getSurface();
            }
            frame.set(0, 0, width, height);
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (created) {
                    callback.surfaceCreated(holder);
                }
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
            }
        }
    }

    /** The gallery as the device's media store: the first row a save inserts into the collection gets its bytes written to saved. */
    static ShadowContentResolver gallery(ContentResolver resolver, Uri collection, File saved) {
        ShadowContentResolver gallery = Shadows.shadowOf(resolver);
        gallery.setNextDatabaseIdForInserts(1);
        gallery.registerOutputStreamSupplier(ContentUris.withAppendedId(collection, 1), () -> {
            try {
                return new FileOutputStream(saved);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return gallery;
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
