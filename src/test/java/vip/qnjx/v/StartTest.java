/*
 * Checks SplashActivity's consent gate through the AGREED_USER_PROTOCOL flag in PreferenceStore.
 * On a first start the dialog shows, and agreeing stores the flag and opens MainActivity.
 * Declining finishes the splash and leaves the flag unset. When the flag is already stored, no
 * dialog appears. The first two tests expect the flag unset when they begin.
 */
package vip.qnjx.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.media.PreferenceStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.SplashActivity;

/** The start: consent dialog on a first start, the stored flag, and a later start without it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsConsentAndAcceptingStoresFlag() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The flag is unset before the choice, so the later assertTrue shows the agree click is
        // what stored it.
        assertFalse(PreferenceStore.getInstance().getBoolean("AGREED_USER_PROTOCOL"));

        dialog.findViewById(R.id.btn_agree).performClick();
        // Runs work the click posted to the main looper before the flag, the dialog and the next
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceStore.getInstance().getBoolean("AGREED_USER_PROTOCOL"));
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();

        assertTrue(splash.isFinishing());
        // Declining must leave the flag unset, so the next start asks again.
        assertFalse(PreferenceStore.getInstance().getBoolean("AGREED_USER_PROTOCOL"));
    }

    @Test
    public void startWithFlagSkipsConsent() {
        // Storing the flag before the splash is built gives the case of a later start.
        PreferenceStore.getInstance().markFlag("AGREED_USER_PROTOCOL");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // No dialog may have been shown at all during this start.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
