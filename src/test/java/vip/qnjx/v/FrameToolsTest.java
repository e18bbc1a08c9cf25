/*
 * Runs four frame-editing tool screens against ffmpeg-made media: crop, logo erase, and text
 * watermark on video and on an image. ToolScreen opens each screen on a file; the test acts on its
 * views, and result() confirms and returns the output file. Outputs are checked by ffprobe sizes
 * or by how many pixels changed in a region compared with the input. The HostSurfaceView shadow
 * and native graphics mode let the screens draw during the test.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vip.qnjx.v.ToolScreen.changed;
import static vip.qnjx.v.ToolScreen.frame;
import static vip.qnjx.v.ToolScreen.result;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import vip.qnjx.v.ui.activity.ImageWatermarkActivity;
import vip.qnjx.v.ui.activity.VideoDimensionCropActivity;
import vip.qnjx.v.ui.activity.VideoEraseActivity;
import vip.qnjx.v.ui.activity.VideoWatermarkActivity;

/** The tools that work on the frame: crop, logo erase, video and image watermark, each through its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.HostSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameToolsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private File clip;

    @Before
    public void setUp() throws Exception {
        // TestMedia.decoders() runs before any screen opens so the tools can decode the two-second
        // 320x240 clip made next.
        TestServer.start();
        TestMedia.decoders();
        clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 2, "320x240");
    }

    @Test
    public void cropGivesTheChosenShape() throws Exception {
        VideoDimensionCropActivity screen = ToolScreen.open(VideoDimensionCropActivity.class, clip, 0);
        screen.findViewById(R.id.tv_vdc_1_1).performClick();
        File out = result(screen, R.id.crop_button);
        String[] size = TestMedia.probe(out, "stream=width,height").split("\n");
        // Choosing 1:1 must give a square within 4 px; a height above 150 rules out a tiny square,
        // since the tallest square a 320x240 frame allows is 240.
        assertEquals(Integer.parseInt(size[0]), Integer.parseInt(size[1]), 4);
        assertTrue(Integer.parseInt(size[1]) > 150);
    }

    @Test
    public void logoEraseChangesTheBoxOnly() throws Exception {
        VideoEraseActivity screen = ToolScreen.open(VideoEraseActivity.class, clip, 0);
        View editor = screen.findViewById(R.id.erase_view);
        // Drags across the editor from one quarter to one half of its width and height. If the
        // editor spans the whole 320x240 frame, this marks roughly x 80 to 160 and y 60 to 120.
        ToolScreen.drag(editor, editor.getWidth() * 0.25f, editor.getHeight() * 0.25f, editor.getWidth() * 0.5f, editor.getHeight() * 0.5f);
        File out = result(screen, R.id.btn_confirm);
        // Region 90..150 × 70..110 lies inside the dragged box and must change by more than 100.
        // Region 200..280 × 140..200 lies outside it and must not change at all.
        assertTrue(changed(frame(out, "crop=60:40:90:70"), frame(clip, "crop=60:40:90:70")) > 100);
        assertEquals(0, changed(frame(out, "crop=80:60:200:140"), frame(clip, "crop=80:60:200:140")));
    }

    @Test
    public void videoWatermarkPutsTheTextOnTheVideo() throws Exception {
        File out = withText(ToolScreen.open(VideoWatermarkActivity.class, clip, 0));
        // The ffmpeg "null" filter passes the whole frame through unchanged, so the compare covers
        // the full picture.
        assertTrue(changed(frame(out, "null"), frame(clip, "null")) > 100);
    }

    @Test
    public void imageWatermarkPutsTheTextOnTheImage() throws Exception {
        File image = new File(dir.getRoot(), "picture.png");
        // A plain gray 320x240 picture, so any drawn text changes pixels that are known
        // beforehand.
        TestMedia.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=gray:size=320x240", "-frames:v", "1", image.getPath());
        File out = withText(ToolScreen.open(ImageWatermarkActivity.class, image, "image/png", 0));
        assertTrue(changed(frame(out, "null"), frame(image, "null")) > 100);
    }

    /** Adds a text watermark on the screen and confirms; the output file. */
    private static File withText(Activity screen) {
        screen.findViewById(R.id.tv_awm_add_text).performClick();
        ToolScreen.run(200);
        ((EditText) screen.findViewById(R.id.edt_awm_text)).setText("QNQSY WATERMARK");
        ToolScreen.run(200);
        screen.findViewById(R.id.tv_awm_text_done).performClick();
        ToolScreen.run(200);
        return result(screen, R.id.tv_awm_confirm);
    }
}
