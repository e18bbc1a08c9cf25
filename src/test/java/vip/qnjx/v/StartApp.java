package vip.qnjx.v;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import vip.qnjx.v.ui.activity.SplashActivity;

/**
 * The start command (README): brings the app up as Android does (the manifest's Application, then the
 * launcher activity) and saves a picture of what the screen shows. With -Dqn.accept=true it accepts the
 * consent dialog and pictures the screen that follows; -Dqn.click=<view id name> taps that view first
 * (e.g. tvBottomNavMine for the Mine tab). The host has a device's video decoders and surface (TestMedia).
 * Not part of the test run (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TestMedia.HostSurfaceView.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestMedia.decoders();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (Boolean.getBoolean("qn.accept") && dialog != null) {
            dialog.findViewById(R.id.btn_agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            dialog = null;
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        String click = System.getProperty("qn.click");
        if (click != null) {
            activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Server answers and pictures arrive on other threads
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File out = new File(System.getProperty("qn.shot", "target/start.png")).getAbsoluteFile();
        save(activity, dialog != null && dialog.isShowing() ? dialog : null, out);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " saved to " + out);
    }

    /** Draws the activity's window and, dimmed behind it, a showing dialog's window in the middle. */
    private static void save(Activity activity, Dialog dialog, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
