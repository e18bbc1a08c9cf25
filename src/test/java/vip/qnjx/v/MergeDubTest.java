/*
 * Runs two video tools end to end on real clips made by TestMedia: merging two clips and saving
 * the result to the gallery, and mixing a recorded voice over a muted video. Setup starts the
 * local test server and clears the player's cached decoder list. Teardown resets the picker's
 * static click time. Tool screens start their next screen only after background media work, so
 * started() polls for the intent instead of reading it once. The merge test alone runs with
 * MovingClock, a SystemClock shadow whose nanosecond reads keep rising; the voice test relies on
 * the microphone shadow writing a tone as long as the recording ran.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;


import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;
import vip.qnjx.v.ui.activity.VideoMergeActivity;
import vip.qnjx.v.ui.activity.VideoRecordActivity;

@RunWith(RobolectricTestRunner.class)
public class MergeDubTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The clock as on a device, where two reads never give the same nanosecond (merge names its temporary files from it). */
    @Implements(SystemClock.class)
    public static class MovingClock extends ShadowPausedSystemClock {
        /**
         * Shared by every read in this JVM; the method is synchronized, so two reads cannot get
         * the same value.
         */
        private static long last;

        @Implementation
        protected static synchronized long elapsedRealtimeNanos() {
            // One more than the last answer unless the paused clock has moved further: reads of
            // 1000 and then 1000 again give 1000 and 1001, while a later read of 5000 gives 5000.
            last = Math.max(last + 1, ShadowPausedSystemClock.elapsedRealtimeNanos());
            return last;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The player looks for decoders again: a test class before may have left those of TestMedia.decoders().
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /** The picker keeps its last click time in a static; later tests start their clock from boot again. */
    @After
    public void forgetPickerClick() throws Exception {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /**
     * The lambda cannot assign a local, so the intent is kept in a one-element array; each poll
     * dequeues one started intent, and the first non-null one is returned.
     */
    private static Intent started(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        ToolScreen.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Builds the launch intent for a tool screen, with the video attached as picked media under
     * the extra key the tool screens read.
     */
    private static Intent tool(Class<?> screen, File video) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("COMMON_LOCAL_MEDIA_EXTRA", TestMedia.picked(video, "video/mp4"));
    }

    @Test
    @Config(shadows = MovingClock.class)
    public void mergedClipsPreviewAndSaveAsOneFile() throws Exception {
        File first = TestMedia.clip(dir.getRoot(), "first.mp4", 2, "320x240");
        File second = TestMedia.clip(dir.getRoot(), "second.mp4", 3, "320x240");
        VideoMergeActivity merge = Robolectric.buildActivity(VideoMergeActivity.class, tool(VideoMergeActivity.class, first)).setup().get();
        // Moves the clock a second so that the picker's double-click guard lets the next click
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        merge.binding.secondButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Drops the picker's intent; the second clip is then handed to the selector listener
        // directly.
        shadowOf(merge).getNextStartedActivity();
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(TestMedia.list(TestMedia.picked(second, "video/mp4")));
        // Confirm only shows once the second clip has been taken in.
        ToolScreen.until(() -> merge.binding.confirmButton.getVisibility() == View.VISIBLE);

        merge.binding.confirmButton.performClick();
        Intent preview = started(merge);
        File merged = new File(preview.getStringExtra("VIDEO_FILE_PATH_EXTRA"));
        // The merged file runs 2 s + 3 s = 5 s, give or take 0.2 s.
        assertEquals(5.0, TestMedia.duration(merged), 0.2);

        // The gallery row that the save inserts gets its bytes written to this file.
        File saved = new File(dir.getRoot(), "gallery.mp4");
        TestMedia.gallery(merge.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved);
        // The preview is built from the very intent the merge screen started, so it opens the
        // merged file.
        MediaPreviewActivity previewScreen = Robolectric.buildActivity(MediaPreviewActivity.class, preview).setup().get();
        previewScreen.binding.saveButton.performClick();
        // Saving copies in the background; the screen's saved flag marks that the copy has
        // finished.
        ToolScreen.until(() -> previewScreen.saved);
        // The gallery file lasting the full 5 s shows the whole merged video was written there.
        assertEquals(5.0, TestMedia.duration(saved), 0.2);
    }

    @Test
    public void recordedVoiceIsMixedOverTheVideo() throws Exception {
        File video = TestMedia.clip(dir.getRoot(), "dub.mp4", 3, "320x240");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen is built, so the record button is allowed to use the
        // microphone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VideoRecordActivity dub = Robolectric.buildActivity(VideoRecordActivity.class, tool(VideoRecordActivity.class, video)).setup().get();
        // Recording is driven only once the player has loaded the video and knows its length.
        ToolScreen.until(() -> dub.getMediaPlayService().getDuration() > 0);

        // The video's own sound off, so what the output holds is the voice.
        dub.binding.muteToggle.performClick();
        dub.binding.recordButton.performClick();
        // One second passes on the looper clock between start and stop, so the microphone shadow
        // writes about a second of 880 Hz tone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dub.binding.recordButton.performClick();
        // Stopping a recording shows the confirm button.
        assertEquals(View.VISIBLE, dub.binding.confirmButton.getVisibility());

        dub.binding.confirmButton.performClick();
        File mixed = new File(started(dub).getStringExtra("VIDEO_FILE_PATH_EXTRA"));
        // Runs ffmpeg's volumedetect over the mixed file and keeps its log, which holds a
        // "max_volume: N dB" line.
        String volume = TestMedia.run("ffmpeg", "-v", "info", "-i", mixed.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // Keeps only the number in that line, e.g. "max_volume: -3.1 dB" gives -3.1; if there is
        // no such line, the whole log is left and parsing throws.
        double max = Double.parseDouble(volume.replaceAll("(?s).*max_volume: (-?[0-9.]+) dB.*", "$1"));
        // A peak above -20 dB means the voice is audible in the mix; on failure the ffmpeg log is
        // the message.
        assertTrue(volume, max > -20);
    }
}
