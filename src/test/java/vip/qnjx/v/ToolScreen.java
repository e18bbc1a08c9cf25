package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.media.PlayerController;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/** Tool screens in tests: started with the intent a Home tool row gives them, run until they hand their result on. */
final class ToolScreen {

    /** The tool started as the Home row starts it with a picked video (operateType 0: none). */
    static <T extends Activity> T open(Class<T> type, File video, int operateType) {
        return open(type, video, "video/mp4", operateType);
    }

    static <T extends Activity> T open(Class<T> type, File media, String mime, int operateType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("COMMON_LOCAL_MEDIA_EXTRA", TestMedia.picked(media, mime));
        if (operateType != 0) {
            intent.putExtra("OPERATE_TYPE_EXTRA", operateType);
        }
        return start(type, intent);
    }

    /** The screen started and shown, once its player (if it has one) shows the video's frame. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        PlayerController player = null;
        for (Class<?> c = type; c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == PlayerController.class) {
                    player = ReflectionHelpers.getField(controller.get(), field.getName());
                }
            }
        }
        // The screens ask for the player's progress with no delay, so the main looper would never be idle:
        // here every 50 ms of the clock.
        if (player != null && player.progressIntervalMs == 0) {
            player.progressIntervalMs = 50;
        }
        T activity = controller.start().postCreate(null).resume().visible().get();
        PlayerController shown = player;
        until(() -> shown == null || shown.getVideoWidth() > 0);
        run(200);
        return activity;
    }

    /** Runs the main looper and moves the clock (the player's threads wait on it) until done holds, a minute at most. */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            step();
        }
    }

    static void run(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        until(() -> SystemClock.uptimeMillis() >= end);
    }

    private static void step() {
        shadowMainLooper().idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view, then waits for the screen to open the preview; the previewed file. */
    static File result(Activity screen, int buttonId) {
        screen.findViewById(buttonId).performClick();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(MediaPreviewActivity.class.getName(), next[0].getComponent().getClassName());
        File file = new File(next[0].getStringExtra("VIDEO_FILE_PATH_EXTRA"));
        assertTrue(file + " exists", file.length() > 0);
        return file;
    }

    /** A finger drag on the view from one point to another. */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The first frame of the video after the ffmpeg filter, as 8-bit grey pixels. */
    static byte[] frame(File video, String filter) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf", filter, "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        byte[] out = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return out;
    }

    /** How many pixels of two grey frames of one size differ by more than a quarter of the range. */
    static int changed(byte[] a, byte[] b) {
        assertEquals(a.length, b.length);
        int count = 0;
        for (int i = 0; i < a.length; i++) {
            count += Math.abs((a[i] & 0xff) - (b[i] & 0xff)) > 64 ? 1 : 0;
        }
        return count;
    }

    /** Mean absolute difference of two grey frames of one size (0 same, 255 opposite). */
    static double difference(byte[] a, byte[] b) {
        assertEquals(a.length, b.length);
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return (double) sum / a.length;
    }

    private ToolScreen() {
    }
}
