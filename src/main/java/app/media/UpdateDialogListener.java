package app.media;

import android.content.Intent;
import android.net.Uri;

/**
 * Actions of the update dialog on the Mine tab: update opens the app's download page, ignore
 * remembers this version so automatic checks pass over it.
 */
public final class UpdateDialogListener implements DialogActionListener {
    public final AppConfig appConfig;
    public final UpdateDialog updateDialog;
    public final MineFragment fragment;

    public UpdateDialogListener(AppConfig appConfig, UpdateDialog updateDialog, MineFragment fragment) {
        this.appConfig = appConfig;
        this.updateDialog = updateDialog;
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick(BaseDialog dialog) {
        // A forced update stays on screen until the new version is installed.
        if (!this.updateDialog.forced) {
            dialog.dismiss();
        }
        try {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.appConfig.getShareUrl())));
        } catch (Exception e) {
        }
    }

    @Override
    public void onNegativeClick(BaseDialog dialog) {
        PreferenceStore.get().putBoolean("IGNORE_APP_UPDATE_VERSION_CODE_PREFIX_" + this.appConfig.getNormalUpgradeVersion(), true);
        dialog.dismiss();
    }
}
