/*
 * Drives the older splash flow end to end. The splash starts a config-reload service, which the
 * test runs itself against TestServer, and the test waits for the app-wide config to appear. It
 * then accepts the consent dialog and checks tab switching on the older MainActivity's bottom
 * navigation. The config held by App.SharedInstance() is cleared first, so the wait only ends once
 * this run's service has loaded it.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.media.HomeFragment;
import app.media.MineFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vip.qnjx.v.bean.BrowserConfigInfo;
import vip.qnjx.v.module.main.MainActivity;

/** The older splash: config from the server through ReloadConfigService, consent, then the older main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class OldSplashTest {

    @Test
    public void splashLoadsConfigAndLeadsToMainTabs() throws Exception {
        TestServer.start();
        // Without this, a config left over from an earlier test would end the wait below at once
        // and hide a failed load.
        App.SharedInstance().setConfig(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric only records a started service, so the test takes its intent and runs the
        // service by hand below.
        Intent started = shadowOf(splash).getNextStartedService();
        assertEquals(ReloadConfigService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ReloadConfigService.class, started).create().startCommand(0, 1);
        // The config arrives on another thread: this polls up to 100 times at 50 ms, about 5
        // seconds, and assertNotNull then reports a timeout.
        for (int i = 0; i < 100 && App.SharedInstance().getConfig() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(App.SharedInstance().getConfig());
        BrowserConfigInfo browser = App.SharedInstance().getConfig().getBrowserInfo();
        assertEquals(Arrays.asList("market://", "intent://"), browser.getBlackAppList());
        assertEquals(Arrays.asList("/live/"), browser.getLiveFeatureList());

        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_ok).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash sent, so any extras it carries reach MainActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        List<Fragment> tabs = activity.fragments;
        assertTrue(tabs.get(0) instanceof HomeFragment && tabs.get(0).isVisible());
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.tab_my);
        // Idling runs the queued tab change, so the checks below see tab 1 shown and tab 0 hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.get(1) instanceof MineFragment && tabs.get(1).isVisible());
        assertTrue(tabs.get(0).isHidden());
    }
}
