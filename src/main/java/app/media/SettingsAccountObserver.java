/*
 * Copies each account value it receives, null included, into the activity's userInfo.
 */
package app.media;

import androidx.lifecycle.Observer;

import vip.qnjx.v.ui.activity.SettingsActivity;

/**
 * Keeps the settings screen's userInfo on the signed-in account.
 */
public final class SettingsAccountObserver implements Observer {
    public final SettingsActivity activity;

    public SettingsAccountObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // Runs on every change, so userInfo's observers are notified each time.
        this.activity.userInfo.setValue(value);
    }
}
