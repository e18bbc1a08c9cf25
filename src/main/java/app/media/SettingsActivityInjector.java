/*
 * Performs one-time field injection when the host activity's context becomes available: it marks
 * the host injected, gets its activity component and assigns the account service from the
 * singleton component. The host must also be a SettingsActivity.
 */
package app.media;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import vip.qnjx.v.ui.activity.SettingsActivity;

public final class SettingsActivityInjector implements OnContextAvailableListener {
    public final ManagedActivity host;

    public SettingsActivityInjector(ManagedActivity host) {
        this.host = host;
    }

    @Override
    public void onContextAvailable(Context context) {
        ManagedActivity activity = this.host;
        // The flag is set before the service is fetched, so a second context callback skips this
        // block.
        if (!activity.injected) {
            activity.injected = true;
            ActivityComponentImpl injector = (ActivityComponentImpl) activity.get();
            // A host that is not a SettingsActivity throws ClassCastException here after the flag
            // is already set, so no later callback retries.
            SettingsActivity settingsActivity = (SettingsActivity) activity;
            SingletonComponentImpl component = ((ActivityComponentImpl) injector).singletonComponent;
            settingsActivity.accountService = (AccountService) component.accountServiceProvider.get();
        }
    }
}
