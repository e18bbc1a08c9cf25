package app.media;

import android.os.Bundle;

import vip.qnjx.v.ui.activity.SettingsActivity;

/**
 * Base of the settings screen. Before onCreate it fills the field that the singleton component
 * injected, as the generated base did.
 */
public abstract class ManagedActivity extends BaseActivity {
    public boolean injected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!this.injected) {
            this.injected = true;
            if (this instanceof SettingsActivity) {
                ((SettingsActivity) this).accountService = UserSessionManager.getInstance();
            }
        }
        super.onCreate(savedInstanceState);
    }
}
