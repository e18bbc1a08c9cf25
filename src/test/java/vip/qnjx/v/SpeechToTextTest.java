/*
 * Turns a spoken English phrase into a video with espeak-ng and ffmpeg, then picks that video
 * through the home screen's text-extract entry. It waits until the text-extract screen's status
 * shows the recognised words. TestServer and TestMedia's decoders are set up before each test.
 * After each test, the picker's static click guard is reset so the next test's first tap is not
 * ignored.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.media.HomeFragment;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;
import java.io.File;
import java.time.Duration;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.TextExtractActivity;

/** Speech to text: a picked video's speech (espeak-ng) recognised by the stand-in server and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.HostSurfaceView.class)
public class SpeechToTextTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void server() throws Exception {
        TestServer.start();
        // Robolectric's codec list resets after each test, so the decoders are registered again
        // before every test.
        TestMedia.decoders();
    }

    @After
    public void forgetClick() {
        // The picker's double-click guard is static and each test's clock starts again at boot.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    @Test
    public void spokenWordsOfAVideoAreShownAsText() throws Exception {
        File wav = new File(dir.getRoot(), "speech.wav");
        // Voice en-us+f3 speaking at 130 words per minute, written as a WAV file.
        TestMedia.run("espeak-ng", "-v", "en-us+f3", "-s", "130", "-w", wav.getPath(), "i want to go home");
        File video = new File(dir.getRoot(), "speech.mp4");
        // The testsrc pattern has no duration, so -shortest ends the video when the speech audio
        // ends.
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-i", wav.getPath(),
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", video.getPath());

        MainActivity main = LocalSite.mainAfterConsent();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        // Applies pending data binding, and the one-second idle runs delayed main-looper work, so
        // the text-extract entry is ready to take a click.
        home.binding.executePendingBindings();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.requireView().findViewById(R.id.cl_home_te).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the picker's own activity start, so the next call returns the screen opened after
        // the pick.
        shadowOf(main).getNextStartedActivity();
        // Skips the picker's screens and hands its registered result listener a one-item list, as
        // a finished pick does.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(TestMedia.list(TestMedia.picked(video, "video/mp4")));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TextExtractActivity.class.getName(), next.getComponent().getClassName());
        TextExtractActivity extract = ToolScreen.start(TextExtractActivity.class, next);

        extract.binding.actionView.performClick();
        // Lowercased and matched on part of the phrase, so case and the exact wording around "want
        // to go" don't matter.
        ToolScreen.until(() -> extract.binding.statusView.getText().toString().toLowerCase(Locale.ROOT).contains("want to go"));
    }
}
