/*
 * Each test makes a fresh clip and opens one Home video tool on it through ToolScreen, which
 * passes the picked clip and any nonzero operate type as extras. The test then works the screen's
 * views and clicks its confirm control until the preview starts, and checks the previewed file by
 * probed format, stream type, duration, bit rate or grey first frames from ffmpeg. The last test
 * opens the preview directly and checks when a save asks a non-VIP to join.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qnjx.v.ToolScreen.difference;
import static vip.qnjx.v.ToolScreen.frame;
import static vip.qnjx.v.ToolScreen.result;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.media.PreferenceStore;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import vip.qnjx.v.ui.activity.MediaPreviewActivity;
import vip.qnjx.v.ui.activity.ModifyMD5Activity;
import vip.qnjx.v.ui.activity.VideoCompressActivity;
import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity;
import vip.qnjx.v.ui.activity.VideoMirrorActivity;
import vip.qnjx.v.ui.activity.VideoReverseActivity;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;
import vip.qnjx.v.widget.DurationSelectionView;

/** The Home video tools, each through its screen with a picked clip, ending in the preview; then the preview's save rule. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.HostSurfaceView.class)
public class VideoToolsTest {
    /**
     * A new folder for each test, removed after it, so each test gets its own clip and outputs.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private File clip;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestMedia.decoders();
        clip = TestMedia.clip(dir.getRoot(), "clip.mp4", 2, "320x240");
    }

    @Test
    public void trimKeepsTheChosenPart() throws Exception {
        // Operate type 1 makes this screen the trim tool; the GIF and audio tests below open the
        // same screen with 2 and 3.
        VideoDurationSelectionActivity screen = ToolScreen.open(VideoDurationSelectionActivity.class, clip, 1);
        DurationSelectionView selector = screen.findViewById(R.id.duration_selector);
        // The drag runs from two pixels inside the right edge to half the width at y 10; on a view
        // 600 pixels wide that is x 598 to 300.
        ToolScreen.drag(selector, selector.getWidth() - 2, 10, selector.getWidth() / 2f, 10);
        File out = result(screen, R.id.btn_confirm);
        assertTrue(out.getName().endsWith("clip.mp4"));
        assertTrue(TestMedia.duration(out) < 1.6);
    }

    /** The handle pictures are the resource cache's own: a trim screen closed (its view detached) leaves them to the next. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trimHandlesDrawOnTheNextScreen() {
        // Fetched before any screen exists; the final check looks at this object's bitmap after
        // one screen's view is gone and another has drawn.
        Drawable cached = ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), R.drawable.ic_crop_selection_left);
        DurationSelectionView first = ToolScreen.open(VideoDurationSelectionActivity.class, clip, 1).findViewById(R.id.duration_selector);
        ((ViewGroup) first.getParent()).removeView(first);
        DurationSelectionView next = ToolScreen.open(VideoDurationSelectionActivity.class, clip, 1).findViewById(R.id.duration_selector);
        // Under NATIVE graphics the draw really renders into a bitmap of the view's size, so the
        // next screen's handle pictures are used.
        next.draw(new Canvas(Bitmap.createBitmap(next.getWidth(), next.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(((BitmapDrawable) cached).getBitmap().isRecycled());
    }

    @Test
    public void videoToGifMakesAGif() throws Exception {
        File out = result(ToolScreen.open(VideoDurationSelectionActivity.class, clip, 2), R.id.btn_confirm);
        assertEquals("gif", TestMedia.probe(out, "format=format_name"));
    }

    @Test
    public void audioExtractKeepsOnlyTheSound() throws Exception {
        File out = result(ToolScreen.open(VideoDurationSelectionActivity.class, clip, 3), R.id.btn_confirm);
        assertEquals("audio", TestMedia.probe(out, "stream=codec_type"));
    }

    @Test
    public void mirrorFlipsThePicture() throws Exception {
        File out = result(ToolScreen.open(VideoMirrorActivity.class, clip, 0), R.id.second_button);
        // Mean grey difference runs from 0 to 255: under 10 against the flipped clip and over 20
        // against the unflipped one, so an unchanged copy fails.
        assertTrue(difference(frame(out, "null"), frame(clip, "hflip")) < 10);
        assertTrue(difference(frame(out, "null"), frame(clip, "null")) > 20);
    }

    @Test
    public void reverseStartsWithTheLastFrame() throws Exception {
        File out = result(ToolScreen.open(VideoReverseActivity.class, clip, 0), R.id.forward_button);
        byte[] first = frame(out, "null");
        // A relative check: the output's first frame must be nearer the original's last frame (the
        // reversed clip's first) than the original's first.
        assertTrue(difference(first, frame(clip, "reverse")) < difference(first, frame(clip, "null")));
    }

    @Test
    public void reverseWithNoOptionSaysSoAndRunsNothing() throws Exception {
        VideoReverseActivity screen = ToolScreen.open(VideoReverseActivity.class, clip, 0);
        // The test expects these two clicks to leave no option chosen, so forward only shows the
        // no-change toast.
        screen.findViewById(R.id.play_button).performClick();
        screen.findViewById(R.id.speed_button).performClick();
        screen.findViewById(R.id.forward_button).performClick();
        assertEquals(screen.getString(R.string.vr_video_no_change), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void speedTwiceHalvesTheDuration() throws Exception {
        VideoSpeedActivity screen = ToolScreen.open(VideoSpeedActivity.class, clip, 0);
        // a finger on the speed bar at three quarters: 2x
        View bar = screen.findViewById(R.id.sb_speed);
        // Three quarters across the track between the paddings; with width 440 and 20 px padding
        // on each side, x is 20 + 400 × 0.75 = 320.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.75f;
        ToolScreen.drag(bar, x, bar.getHeight() / 2f, x, bar.getHeight() / 2f);
        // The two-second clip at 2x should last about one second, within 0.15.
        assertEquals(1.0, TestMedia.duration(result(screen, R.id.tv_confirm)), 0.15);
    }

    @Test
    public void compressLowersTheBitRate() throws Exception {
        VideoCompressActivity screen = ToolScreen.open(VideoCompressActivity.class, clip, 0);
        screen.findViewById(R.id.tab_three).performClick();
        File out = result(screen, R.id.compress_button);
        assertTrue(videoBitRate(out) < videoBitRate(clip));
    }

    private static long videoBitRate(File video) throws Exception {
        // The probe may answer one line per stream; only the first line is parsed, and anything
        // that is not a number fails with NumberFormatException.
        return Long.parseLong(TestMedia.probe(video, "stream=bit_rate").split("\n")[0]);
    }

    @Test
    // A phone's screen: on the host's default one, 470dp high, the screen's texts leave the video no room.
    @Config(qualifiers = "w360dp-h640dp")
    public void md5ChangeGivesAnotherHashOfAPlayableVideo() throws Exception {
        ModifyMD5Activity screen = ToolScreen.open(ModifyMD5Activity.class, clip, 0);
        TextView newMd5 = screen.findViewById(R.id.new_md5_text);
        // The screen's own first copy ends before the button makes another (within a second both write one file).
        ToolScreen.until(() -> newMd5.getText().length() > 0);
        // Clearing the text lets the next wait tell the share button's new hash from the first
        // one.
        newMd5.setText("");
        screen.findViewById(R.id.share_button).performClick();
        ToolScreen.until(() -> newMd5.getText().length() > 0);
        File out = result(screen, R.id.modify_button);
        // md5sum prints the hash, a space and the path, so the first token is the hash; the
        // content must differ while the duration stays at two seconds.
        assertNotEquals(TestMedia.run("md5sum", clip.getPath()).split(" ")[0], TestMedia.run("md5sum", out.getPath()).split(" ")[0]);
        assertEquals(2.0, TestMedia.duration(out), 0.1);
    }

    @Test
    public void previewAsksNonVipToJoinForASecondSaveWithinADay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPreviewActivity.class)
                .putExtra("VIDEO_FILE_PATH_EXTRA", clip.getPath()).putExtra("MEDIA_TYPE_EXTRA", "video");
        MediaPreviewActivity preview = ToolScreen.start(MediaPreviewActivity.class, intent);
        // A last save 23 hours ago is within a day, so the save click must show the join dialog
        // with its first title.
        PreferenceStore.getInstance().putLong("LAST_SAVE_MEDIA_TIME", System.currentTimeMillis() - 23 * 3600_000L);
        preview.findViewById(R.id.tv_mp_save).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        TextView title = vip.findViewById(R.id.tv_dialog_message_title);
        assertEquals(preview.getString(R.string.join_vip_title_1), title.getText().toString());

        vip.dismiss();
        // 25 hours back is more than a day, so the click must open no new dialog; the identity
        // check against the dismissed one proves this.
        PreferenceStore.getInstance().putLong("LAST_SAVE_MEDIA_TIME", System.currentTimeMillis() - 25 * 3600_000L);
        preview.findViewById(R.id.tv_mp_save).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == vip);
    }
}
