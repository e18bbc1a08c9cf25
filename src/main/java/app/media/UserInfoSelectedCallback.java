package app.media;

import vip.qnjx.v.ui.fragment.RBSettingsFragment;

/**
 * Saves the chosen browser identity (as JSON under USER_AGENT) and shows it on the settings page.
 */
public final class UserInfoSelectedCallback {
    public final RBSettingsFragment fragment;

    public UserInfoSelectedCallback(RBSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSelected(UserAgent userAgent) {
        BrowserSettings.getMmkv().encode("USER_AGENT", ServiceLocator.getInstance().toJson(userAgent));
        this.fragment.userInfo.setValue(userAgent);
    }
}
