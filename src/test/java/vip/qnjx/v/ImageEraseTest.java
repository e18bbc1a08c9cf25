package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qnjx.v.ToolScreen.changed;
import static vip.qnjx.v.ToolScreen.frame;

import android.Manifest;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.media.EditStep;
import app.media.HomeFragment;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import vip.qnjx.v.ui.activity.ImageEraseActivity;
import vip.qnjx.v.ui.activity.LoginActivity;
import vip.qnjx.v.ui.activity.MainActivity;

/**
 * Image erase behind the login gate: the Home card's picked image opens the login screen, or, signed in, the editor,
 * where a brushed stroke is filled by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEraseTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    @After
    public void signOut() throws Exception {
        LocalSite.signIn(null);
        // The picker's double-click guard is static and each test's clock starts again at boot: forget this test's click.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    @Test
    public void pickedImageIsErasedInTheEditorOnlyWhenSignedIn() throws Exception {
        File image = new File(dir.getRoot(), "photo.png");
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=gray:size=640x240",
                "-vf", "drawgrid=w=20:h=20:t=2:c=black,drawbox=x=240:y=90:w=160:h=60:color=white:t=fill", "-frames:v", "1", image.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocalSite.signIn(null);
        MainActivity main = LocalSite.mainAfterConsent();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        home.binding.executePendingBindings();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        home.requireView().findViewById(R.id.cl_home_ie).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).getNextStartedActivity();
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(TestMedia.list(TestMedia.picked(image, "image/png")));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LocalSite.signIn(false);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(TestMedia.list(TestMedia.picked(image, "image/png")));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEraseActivity.class.getName(), editor.getComponent().getClassName());
        assertNotNull((Uri) editor.getParcelableExtra("URI_EXTRA"));

        // A stroke along the white box where the editor shows it, then the preview sends picture and mask to the
        // server: the brushed box fills from the grid around it, the rest of the picture stays.
        ImageEraseActivity screen = ToolScreen.start(ImageEraseActivity.class, editor);
        // Brush mode, as the editor opens, shows the brush size; circle mode shows its hint in that place.
        assertEquals(View.VISIBLE, screen.binding.sbPaintSize.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.tvPaintSize.getVisibility());
        assertEquals(View.GONE, screen.binding.tvCircleEraseHint.getVisibility());
        screen.binding.ivCircleErase.performClick();
        assertEquals(View.INVISIBLE, screen.binding.sbPaintSize.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.tvCircleEraseHint.getVisibility());
        screen.binding.ivTouchErase.performClick();
        assertEquals(View.VISIBLE, screen.binding.sbPaintSize.getVisibility());
        View canvas = screen.binding.editor;
        ImageView shown = screen.binding.editor.baseImage;
        RectF picture = new RectF(0, 0, shown.getDrawable().getIntrinsicWidth(), shown.getDrawable().getIntrinsicHeight());
        shown.getImageMatrix().mapRect(picture);
        picture.offset(shown.getLeft(), shown.getTop());
        float scale = picture.width() / 640;
        assertEquals(0.5f, scale, 0.01f);
        // The line ends half way to the last touch: it runs along row 120 from x 240 to 400 of the picture, 55 screen
        // pixels wide, so with its round ends it covers x 185-455 and rows 65-175 at half size.
        ToolScreen.drag(canvas, picture.left + 240 * scale, picture.top + 120 * scale, picture.left + 560 * scale, picture.top + 120 * scale);
        ToolScreen.run(200);
        screen.binding.ivPreview.performClick();
        ToolScreen.until(() -> screen.binding.tvIeSave.getVisibility() == View.VISIBLE);
        EditStep step = screen.binding.editor.steps.get(screen.binding.editor.curStepIndex - 1);
        File out = step.snapshot.file;
        assertTrue(changed(frame(out, "crop=160:60:240:90"), frame(image, "crop=160:60:240:90")) > 9000);
        // Outside the brushed area (blacked out in both) nothing changed: a fill anywhere else would blur the grid.
        String brushed = "drawbox=x=183:y=63:w=274:h=114:color=black:t=fill";
        assertEquals(0, changed(frame(out, brushed), frame(image, brushed)));
    }
}
