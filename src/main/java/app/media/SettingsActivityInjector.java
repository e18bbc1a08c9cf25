package app.media;

import vip.qnjx.v.ui.activity.SettingsActivity;

public final class SettingsActivityInjector implements ContextAvailableListener {
    public final HiltSettingsActivity host;

    public SettingsActivityInjector(HiltSettingsActivity host) {
        this.host = host;
    }

    @Override
    public void onContextAvailable() {
        HiltSettingsActivity activity = this.host;
        // The flag is set before the services are fetched, so a second context callback skips this
        // block.
        if (!activity.injected) {
            activity.injected = true;
            SettingsActivityGeneratedInjector injector = (SettingsActivityGeneratedInjector) activity.get();
            // The cast requires the host to be a SettingsActivity; any other subclass throws
            // ClassCastException.
            SettingsActivity settingsActivity = (SettingsActivity) activity;
            SingletonComponent component = ((ActivityComponentImpl) injector).singletonComponent;
            settingsActivity.activityService = (ActivityService) component.activityServiceProvider.get();
            settingsActivity.sharedService = (SharedService) component.sharedServiceProvider.get();
        }
    }
}
