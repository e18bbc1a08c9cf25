/*
 * Robolectric tests, with native graphics, of VideoEditingActivity for each of its actions, plus
 * the watermark and preview screens. Each test writes a clip with TestMedia, opens the screen with
 * the file and the action as extras, and gestures with touch and clicks before pressing the action
 * button. The helper result then captures the PreviewActivity intent, and the output file it names
 * is checked with ffprobe, ffmpeg, md5sum or frame comparisons. Player-driven screens progress
 * only while until runs the main looper task by task and moves the clock, so every wait goes
 * through it. The After hook resets the picker's static click time, which the concat test depends
 * on.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.ui.bundle.compat.NumberProgressBar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import vip.qnjx.v.module.tools.PreviewActivity;
import vip.qnjx.v.module.tools.VideoEditingActivity;
import vip.qnjx.v.module.tools.WatermarkAddActivity;

/** The older editing screens, each started by its intent with a clip: video editing, watermark, preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldEditingTest {

    /**
     * A fresh folder per test for the generated clips.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestMedia.decoders();
    }

    /** The picker keeps its last click time in a static; later tests start their clock from boot again. */
    @After
    public void forgetPickerClick() {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    @Test
    public void speedEditWritesAShorterVideoThatThePreviewPlays() throws Exception {
        // Four seconds long, so a fourfold speed-up should give one second.
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 4, "320x240");
        VideoEditingActivity editing = edit(clip, VideoEditingActivity.ACTION_VIDEO_SPEED);
        NumberProgressBar speed = editing.findViewById(R.id.speed_seek);
        // A drag from the bar's right end to itself sets the bar to its maximum, 100.
        touch(speed, speed.getWidth(), speed.getWidth());
        assertEquals(100, speed.getProgress());
        Intent next = result(editing);
        assertEquals(PreviewActivity.ACTION_VIDEO_PREVIEW, next.getStringExtra(PreviewActivity.EXTRA_ACTION));
        File out = new File(next.getStringExtra(PreviewActivity.EXTRA_FILE));
        // 4 s at the top speed comes out as 1 s, within 0.2 s.
        assertEquals(1.0, TestMedia.duration(out), 0.2);

        // The preview opened by the result intent plays the output, and its player must report
        // about 1000 ms.
        PreviewActivity preview = start(PreviewActivity.class, next);
        assertEquals("视频预览", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, preview.playerView.getVisibility());
        until(() -> preview.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertEquals(1000, preview.exoPlayer.getDuration(), 200);

        // Edited again at normal speed, the clip's output is written over.
        File again = output(result(edit(clip, VideoEditingActivity.ACTION_VIDEO_SPEED)));
        // Without moving the bar, the same path comes back, now holding the full 4 s.
        assertEquals(out, again);
        assertEquals(4.0, TestMedia.duration(again), 0.2);
    }

    @Test
    public void penStrokeShowsInTheWatermarkedVideo() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 3, "320x240");
        WatermarkAddActivity watermark = start(WatermarkAddActivity.class, new Intent()
                .putExtra(WatermarkAddActivity.EXTRA_FILE, clip.getPath())
                .putExtra(WatermarkAddActivity.EXTRA_ACTION, WatermarkAddActivity.ACTION_VIDEO_WATERMARK_ADD));
        // The action button comes on once the thumbnail strip is on the controller.
        until(() -> watermark.actionButton.isEnabled());

        // The pen tool is chosen, then a stroke is drawn from 10% to 90% of the drawing view's
        // width at half its height.
        watermark.findViewById(R.id.btn_pen).performClick();
        View pen = watermark.findViewById(R.id.tuya);
        touch(pen, pen.getWidth() * 0.1f, pen.getWidth() * 0.9f);
        File out = new File(result(watermark).getStringExtra(PreviewActivity.EXTRA_FILE));

        // The stroke crosses the middle of the frame; the top stays as it was.
        byte[] before = ToolScreen.frame(clip, "null");
        byte[] after = ToolScreen.frame(out, "null");
        // Frames are read as 320 bytes a row, so rows 110 to 130 sit around the middle of a
        // 240-row frame. Those rows must change by more than 50 on average, while rows 0 to 40
        // change by less than 5.
        assertTrue(difference(before, after, 110, 130) > 50);
        assertTrue(difference(before, after, 0, 40) < 5);
    }

    @Test
    public void noFilePickedShowsTheCodesMessage() {
        // Without a file extra, opening the screen must show the dialog for an unreadable file.
        Robolectric.buildActivity(VideoEditingActivity.class, new Intent()
                .putExtra(VideoEditingActivity.EXTRA_ACTION, VideoEditingActivity.ACTION_VIDEO_SPEED)).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("文件无法读取，请重新选择", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void timeClipKeepsTheRangeChosenOnTheStrip() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 4, "320x240");
        VideoEditingActivity editing = edit(clip, VideoEditingActivity.ACTION_TIME_CLIPPING);
        View range = editing.thumbController.clippingView;
        // The range view must be visible and laid out first, or the touches below would land on a
        // zero-width view.
        until(() -> range.getVisibility() == View.VISIBLE && range.getWidth() > 0);

        // Left edge to a quarter, right edge to three quarters: from 1 s to 3 s.
        touch(range, 0, range.getWidth() / 4f);
        // On a 4 s clip the quarter and three-quarter marks are 1 s and 3 s, leaving 2 s.
        touch(range, range.getWidth(), range.getWidth() * 3 / 4f);
        assertEquals(2.0, TestMedia.duration(output(result(editing))), 0.1);
    }

    @Test
    @Config(shadows = TestMedia.HostSurfaceView.class)
    public void sizeCropCutsThe3To4FrameChosenInTheCropEditor() throws Exception {
        // 640x360 is 16:9, which the wait below checks on the shown picture: 640*9 and 360*16 are
        // both 5760.
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 2, "640x360");
        VideoEditingActivity editing = edit(clip, VideoEditingActivity.ACTION_SIZE_CLIPPING);
        // Once the picture is shown 16:9 and the crop editor is laid out over it.
        View picture = editing.playerView.getVideoSurfaceView();
        // The crop view must cover the picture's height and finish laying out before the ratio
        // button is pressed.
        until(() -> editing.cropView.isShown() && picture.getWidth() * 9 == picture.getHeight() * 16
                && editing.cropView.imageHeight == picture.getHeight() && !editing.cropView.isLayoutRequested());
        editing.findViewById(R.id.aspect_ratio_3).performClick();
        String[] size = TestMedia.probe(output(result(editing)), "stream=width,height").split("\n");
        // Width over height must be 3:4 within 0.02; a full-height 3:4 crop would be 270x360, but
        // the height must come out below 360.
        assertEquals(0.75, Double.parseDouble(size[0]) / Double.parseDouble(size[1]), 0.02);
        assertTrue(Integer.parseInt(size[1]) < 360);
    }

    @Test
    public void concatAddsThePickedVideoAndReopensWithTheJoin() throws Exception {
        File first = TestMedia.clip(dir.getRoot(), "first.mp4", 2, "320x240");
        // the picked clip's path has a space, as a gallery's may: it reaches ffmpeg as one argument
        File second = TestMedia.clip(dir.getRoot(), "second clip.mp4", 3, "320x240");
        VideoEditingActivity editing = edit(first, VideoEditingActivity.ACTION_VIDEO_CONCAT);
        // The picker takes no click within 800 ms of the clock's start.
        long shown = SystemClock.uptimeMillis();
        // until advances the clock 20 ms per round, so more than 1000 ms pass before the add
        // button is clicked.
        until(() -> SystemClock.uptimeMillis() > shown + 1000);

        editing.findViewById(R.id.btn_add_right).performClick();
        // The add button opens BoxingActivity; Boxing's own onward intent is discarded, and the
        // selection callback is fed the second clip directly.
        Intent pick = shadowOf(editing).getNextStartedActivity();
        BoxingActivity boxing = Robolectric.buildActivity(BoxingActivity.class, pick).setup().get();
        shadowOf(boxing).getNextStartedActivity(); // the picker it hands on to
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(TestMedia.list(TestMedia.picked(second, "video/mp4")));
        // Boxing's result is handed back to the editor as its activity result.
        shadowOf(editing).receiveResult(pick, shadowOf(boxing).getResultCode(), shadowOf(boxing).getResultIntent());
        Intent[] next = new Intent[1];
        // The array lets the lambda store the intent it takes.
        until(() -> (next[0] = shadowOf(editing).getNextStartedActivity()) != null);

        assertEquals(VideoEditingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(VideoEditingActivity.ACTION_VIDEO_CONCAT, next[0].getStringExtra(VideoEditingActivity.EXTRA_ACTION));
        // The joined clip, 2 s plus 3 s, reopens in a new editor while the old one finishes.
        assertEquals(5.0, TestMedia.duration(new File(next[0].getStringExtra(VideoEditingActivity.EXTRA_FILE))), 0.2);
        assertTrue(editing.isFinishing());
    }

    @Test
    public void reverseStartsWithTheLastFrameAndCanJustDropTheSound() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 2, "320x240");
        File reversed = output(result(edit(clip, VideoEditingActivity.ACTION_VIDEO_REVERSE)));
        // The output's first frame must match the first frame of the clip run through ffmpeg's
        // reverse filter, that is the clip's last frame, within 2 on average.
        assertTrue(ToolScreen.difference(ToolScreen.frame(reversed, "null"), ToolScreen.frame(clip, "reverse")) < 2);

        // Picture not reversed, sound off: the picture is copied as it is.
        VideoEditingActivity editing = edit(clip, VideoEditingActivity.ACTION_VIDEO_REVERSE);
        // The switch turns reversal off and the checkbox drops the sound.
        editing.reverseVideoSwitch.performClick();
        editing.disableAudioCheck.performClick();
        File silent = output(result(editing));
        assertEquals("video", TestMedia.probe(silent, "stream=codec_type"));
        // A difference of exactly zero means the frames are identical to the source's.
        assertEquals(0.0, ToolScreen.difference(ToolScreen.frame(silent, "null"), ToolScreen.frame(clip, "null")), 0.0);
    }

    @Test
    public void lowQualityHalvesTheFrameRateAndKeepsTheSound() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 2, "320x240");
        VideoEditingActivity editing = edit(clip, VideoEditingActivity.ACTION_VIDEO_QUALITY);
        // With quality_1 chosen, the output's first stream must run at 12 frames per second, and
        // both streams must remain.
        editing.findViewById(R.id.quality_1).performClick();
        File out = output(result(editing));
        assertEquals("12/1", TestMedia.probe(out, "stream=r_frame_rate").split("\n")[0]);
        assertEquals("video\naudio", TestMedia.probe(out, "stream=codec_type"));
    }

    @Test
    public void gifOffersTheSourceWidthAndPreviewsAsAnImage() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 2, "320x240");
        VideoEditingActivity editing = edit(clip, VideoEditingActivity.ACTION_VIDEO_GIF);
        View full = editing.findViewById(R.id.gif_2);
        // gif_2 appears once the screen knows the source, and for this 320x240 clip gif_3 stays
        // hidden.
        until(() -> full.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, editing.findViewById(R.id.gif_3).getVisibility());

        full.performClick();
        Intent next = result(editing);
        assertEquals(PreviewActivity.ACTION_IMAGE_PREVIEW, next.getStringExtra(PreviewActivity.EXTRA_ACTION));
        // The output is a GIF as wide as the source, 320.
        assertEquals("gif\n320", TestMedia.probe(output(next), "stream=codec_name,width"));
    }

    @Test
    public void recordedVoiceIsMixedOverTheMutedVideo() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 3, "320x240");
        // Recording needs RECORD_AUDIO granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VideoEditingActivity editing = edit(clip, VideoEditingActivity.ACTION_VIDEO_AUDIO_MIX);
        // The mix strip must know the content length before recording starts.
        until(() -> editing.thumbController.audioMixView.contentDuration > 0);

        // The video's own sound off, so what the output holds is the voice recorded while it played.
        ((CompoundButton) editing.findViewById(R.id.checkbox_audio_hold)).setChecked(false);
        // Recording starts, runs until playback passes 1.5 s, then stops.
        editing.recordCheck.performClick();
        until(() -> editing.player.getCurrentPosition() > 1500);
        editing.recordCheck.performClick();
        File mixed = output(result(editing));
        // volumedetect prints max_volume in ffmpeg's info log; the regex, with (?s) so that .
        // spans lines, pulls out the number.
        String volume = TestMedia.run("ffmpeg", "-v", "info", "-i", mixed.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // A peak above -20 dB shows the recorded voice is in the mix.
        assertTrue(volume, Double.parseDouble(volume.replaceAll("(?s).*max_volume: (-?[0-9.]+) dB.*", "$1")) > -20);
        assertEquals(3.0, TestMedia.duration(mixed), 0.2);
    }

    @Test
    public void md5ChangeGivesANewHashForEachCopy() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 2, "320x240");
        VideoEditingActivity editing = edit(clip, VideoEditingActivity.ACTION_VIDEO_MODIFY_MD5);
        // The screen shows the old hash and a proposed new one, and the button proposes another.
        String old = ((TextView) editing.findViewById(R.id.tv_old_md5)).getText().toString();
        String first = editing.newMd5View.getText().toString();
        editing.findViewById(R.id.btn_new_md5).performClick();
        String second = editing.newMd5View.getText().toString();
        assertTrue(!old.equals(first) && !first.equals(second) && !second.equals(old));

        File out = output(result(editing));
        // The output's md5sum must start with the hash shown last, and the length stays 2 s.
        assertTrue(TestMedia.run("md5sum", out.getPath()).startsWith(second));
        assertEquals(2.0, TestMedia.duration(out), 0.1);
    }

    /** The editor on the clip, once its player knows the video. */
    private static VideoEditingActivity edit(File clip, String action) {
        VideoEditingActivity editing = start(VideoEditingActivity.class, new Intent()
                .putExtra(VideoEditingActivity.EXTRA_FILE, clip.getPath())
                .putExtra(VideoEditingActivity.EXTRA_ACTION, action));
        until(() -> editing.player.getVideoFormat() != null);
        return editing;
    }

    private static File output(Intent preview) {
        // The file that a preview intent names.
        return new File(preview.getStringExtra(PreviewActivity.EXTRA_FILE));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Setting the class lets callers pass a bare Intent; setup then takes the screen through
        // to resumed.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        return activity;
    }

    /** Clicks the screen's action button and waits for the preview it opens. */
    private static Intent result(Activity screen) {
        screen.findViewById(R.id.btn_action).performClick();
        // The array holds the intent the lambda takes, since a lambda cannot assign a local.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The action must open PreviewActivity.
        assertEquals(PreviewActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Runs the main looper and moves the clock (the player's thread waits on it) until done holds, a minute at
     * most; a playing video keeps the looper busy, so it runs task by task.
     */
    private static void until(BooleanSupplier done) {
        // The limit is 60 s of wall-clock time, and the failure message names the last toast to
        // show where the screen stopped.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            // At most 100 tasks run per round, so a looper that never goes idle still lets the
            // condition be checked.
            for (int i = 0; i < 100 && !shadowMainLooper().isIdle(); i++) {
                shadowMainLooper().runOneTask();
            }
            // Each round adds 20 ms of emulated clock, then sleeps 5 ms of real time so background
            // threads can move.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger down at one x and up at another, at half the view's height. */
    private static void touch(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        // Down at t, move at t+50 and up at t+100 on the same row, in the view's own coordinates.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Mean absolute difference of the two frames over rows from to to (exclusive). */
    private static double difference(byte[] a, byte[] b, int from, int to) {
        long sum = 0;
        // Each row is taken as 320 bytes: rows 110 to 130 cover bytes 35200 to 41599, 6400 in all.
        for (int i = from * 320; i < to * 320; i++) {
            // The & 0xff masks read each byte as 0 to 255 before taking the difference.
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return (double) sum / ((to - from) * 320);
    }
}
