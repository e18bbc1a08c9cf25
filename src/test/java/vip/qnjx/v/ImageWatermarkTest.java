/*
 * Checks that the watermark screen, opened with a picked red photo, adds a second picked image as
 * a bitmap watermark fitted and centred in its editor. Each test starts the local test server
 * first. After each test, the picker's static last-click time is reset so that the next test,
 * whose clock starts again, is not blocked by it. The picker screen itself is never built: its
 * started intent is dropped and the pick is handed straight to the selector config's result
 * listener, as a finished pick would be.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;

import java.io.File;
import java.time.Duration;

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

import app.media.WatermarkItem;
import vip.qnjx.v.ui.activity.ImageWatermarkActivity;
import vip.qnjx.v.widget.WatermarkEditor;

@RunWith(RobolectricTestRunner.class)
public class ImageWatermarkTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetPickerClick() throws Exception {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /**
     * Writes one solid red frame of the given "WxH" size with ffmpeg to dir/name and returns that
     * file, so each test works on a real PNG of known dimensions.
     */
    private static File image(File dir, String name, String size) throws Exception {
        File out = new File(dir, name);
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=" + size, "-frames:v", "1", out.getPath());
        return out;
    }

    /** A picked picture is added fitted into 80% of the editor on its tighter side, centred, as a bitmap of that size. */
    @Test
    public void pickedImageIsFittedIntoTheEditor() throws Exception {
        File photo = image(dir.getRoot(), "photo.png", "320x240");
        File logo = image(dir.getRoot(), "logo.png", "800x400");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageWatermarkActivity.class)
                .putExtra("COMMON_LOCAL_MEDIA_EXTRA", TestMedia.picked(photo, "image/png"));
        ImageWatermarkActivity screen = Robolectric.buildActivity(ImageWatermarkActivity.class, start).setup().get();
        // The photo is decoded in the background, so the editor is only sized and ready once the
        // screen holds its bitmap.
        ToolScreen.until(() -> screen.bitmap != null);
        // The picker ignores a click within 800 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WatermarkEditor editor = screen.getBinding().watermarkEditor;

        // The overlay button opens the picker, and the next line lets the click's posted work run.
        screen.getBinding().tvAwmOverlay.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Takes the picker's intent off the started-activity queue so that it is not left for a
        // later read.
        shadowOf(screen).getNextStartedActivity();
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(TestMedia.list(TestMedia.picked(logo, "image/png")));
        // The logo is added in the background, so the test waits until the editor lists a
        // watermark.
        ToolScreen.until(() -> !editor.getWatermarks().isEmpty());

        assertEquals(1, editor.getWatermarks().size());
        WatermarkItem item = editor.getWatermarks().get(0);
        RectF rect = item.rect;
        float width = editor.getViewWidth();
        float height = editor.getViewHeight();
        assertEquals(2, item.type);
        // The logo is 2:1, so width is its tighter side here: 0.8 × editor width, centred on both
        // axes, with 1 pixel of slack for float rounding.
        assertEquals(0.8f * width, rect.width(), 1f);
        assertEquals(width / 2f, rect.centerX(), 1f);
        assertEquals(height / 2f, rect.centerY(), 1f);
        // 800x400 into a 320 wide editor: 256x128.
        assertEquals(256, item.getBitmap().getWidth());
        assertEquals(128, item.getBitmap().getHeight());
    }
}
