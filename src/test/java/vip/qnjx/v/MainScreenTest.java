/*
 * Walks from the splash consent dialog to the main screen, then through the Home tool row into a
 * tool screen. The first test builds MainActivity from the intent the splash starts after the
 * agree click, then checks its two tab fragments and that the bottom bar, not swiping, moves the
 * pager. The second builds MainActivity directly, which skips consent. It opens the picker from
 * the speed row, hands a picked video to the selector config's result listener, and checks that
 * the speed tool starts with that video. Each test starts the local test server first.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.media.HomeFragment;
import app.media.MineFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.SplashActivity;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;

/** After consent: the main screen with its Home and Mine tabs, and a Home tool row. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void consentLeadsToMainScreenWithSwitchingTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows its consent dialog during setup, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        // Runs the work the agree click posted, which is what makes the splash start its next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.fragments.get(0) instanceof HomeFragment);
        assertTrue(main.fragments.get(1) instanceof MineFragment);
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        // Swiping is off, so the pages change only through the bottom bar buttons below.
        assertFalse(main.binding.viewPager.isUserInputEnabled());

        main.binding.tvBottomNavMine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.binding.viewPager.getCurrentItem());
        // Selection follows the current page: the tapped button is selected and the other is
        // cleared.
        assertTrue(main.binding.tvBottomNavMine.isSelected());
        assertFalse(main.binding.tvBottomNavHome.isSelected());

        main.binding.tvBottomNavHome.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        assertTrue(main.binding.tvBottomNavHome.isSelected());
    }

    @Test
    public void toolRowStartsItsToolWithThePickedVideo() {
        // Built with no intent from the splash; the Home fragment is still the first of the
        // fragments.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        home.binding.executePendingBindings();

        // The picker ignores a click within 600 ms of the last one (the first counts from boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.requireView().findViewById(R.id.ll_home_speed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's intent must be taken off the queue here, so that the read after the pick
        // returns the tool's intent rather than this one.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());

        // The test never creates this file: the tool screen is not built, so only the path is
        // checked as passed through.
        LocalMedia video = TestMedia.picked(new File("/tmp/clip.mp4"), "video/mp4");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(video);
        // Hands the pick to the listener as the picker would on finish, which makes the Home
        // fragment start the speed tool.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);

        Intent tool = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoSpeedActivity.class.getName(), tool.getComponent().getClassName());
        // The tool gets the same picked media under the extra key that the tool screens read.
        LocalMedia extra = tool.getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        assertEquals("/tmp/clip.mp4", extra.getPath());
    }
}
