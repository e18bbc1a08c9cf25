package app.media;

/**
 * A screen that can show the settings; a click handled by it shows them and goes no further.
 */
public interface SettingsScreen {
    int ENTRY_CODE = 0;

    void showSettings();
}
