package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.ui.bundle.compat.NumberProgressBar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import vip.qnjx.v.module.tools.PreviewActivity;
import vip.qnjx.v.module.tools.VideoEditingActivity;
import vip.qnjx.v.module.tools.WatermarkAddActivity;

/** The older editing screens, each started by its intent with a clip: video editing, watermark, preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldEditingTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestMedia.decoders();
    }

    @Test
    public void speedEditWritesAShorterVideoThatThePreviewPlays() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 4, "320x240");
        VideoEditingActivity editing = start(VideoEditingActivity.class, new Intent()
                .putExtra(VideoEditingActivity.EXTRA_FILE, clip.getPath())
                .putExtra(VideoEditingActivity.EXTRA_ACTION, VideoEditingActivity.ACTION_VIDEO_SPEED));
        until(() -> editing.player.getVideoFormat() != null);

        NumberProgressBar speed = editing.findViewById(R.id.speed_seek);
        touch(speed, speed.getWidth(), speed.getWidth());
        assertEquals(100, speed.getProgress());
        Intent next = result(editing);
        assertEquals(PreviewActivity.ACTION_VIDEO_PREVIEW, next.getStringExtra(PreviewActivity.EXTRA_ACTION));
        File out = new File(next.getStringExtra(PreviewActivity.EXTRA_FILE));
        assertEquals(1.0, TestMedia.duration(out), 0.2);

        PreviewActivity preview = start(PreviewActivity.class, next);
        assertEquals("视频预览", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, preview.playerView.getVisibility());
        until(() -> preview.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertEquals(1000, preview.exoPlayer.getDuration(), 200);
    }

    @Test
    public void penStrokeShowsInTheWatermarkedVideo() throws Exception {
        File clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 3, "320x240");
        WatermarkAddActivity watermark = start(WatermarkAddActivity.class, new Intent()
                .putExtra(WatermarkAddActivity.EXTRA_FILE, clip.getPath())
                .putExtra(WatermarkAddActivity.EXTRA_ACTION, WatermarkAddActivity.ACTION_VIDEO_WATERMARK_ADD));
        // The action button comes on once the thumbnail strip is on the controller.
        until(() -> watermark.actionButton.isEnabled());

        watermark.findViewById(R.id.btn_pen).performClick();
        View pen = watermark.findViewById(R.id.tuya);
        touch(pen, pen.getWidth() * 0.1f, pen.getWidth() * 0.9f);
        File out = new File(result(watermark).getStringExtra(PreviewActivity.EXTRA_FILE));

        // The stroke crosses the middle of the frame; the top stays as it was.
        byte[] before = ToolScreen.frame(clip, "null");
        byte[] after = ToolScreen.frame(out, "null");
        assertTrue(difference(before, after, 110, 130) > 50);
        assertTrue(difference(before, after, 0, 40) < 5);
    }

    @Test
    public void noFilePickedShowsTheCodesMessage() {
        Robolectric.buildActivity(VideoEditingActivity.class, new Intent()
                .putExtra(VideoEditingActivity.EXTRA_ACTION, VideoEditingActivity.ACTION_VIDEO_SPEED)).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("文件无法读取，请重新选择", shadowOf(dialog).getMessage().toString());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        return activity;
    }

    /** Clicks the screen's action button and waits for the preview it opens. */
    private static Intent result(Activity screen) {
        screen.findViewById(R.id.btn_action).performClick();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(PreviewActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Runs the main looper and moves the clock (the player's thread waits on it) until done holds, a minute at
     * most; a playing video keeps the looper busy, so it runs task by task.
     */
    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            for (int i = 0; i < 100 && !shadowMainLooper().isIdle(); i++) {
                shadowMainLooper().runOneTask();
            }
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
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Mean absolute difference of the two frames over rows from to to (exclusive). */
    private static double difference(byte[] a, byte[] b, int from, int to) {
        long sum = 0;
        for (int i = from * 320; i < to * 320; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return (double) sum / ((to - from) * 320);
    }
}
