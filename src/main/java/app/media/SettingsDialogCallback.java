/*
 * Handles a settings dialog's buttons: a dismiss request or the negative button closes the dialog,
 * the positive button calls the activity's logout, and showing the dialog does nothing.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.ui.activity.SettingsActivity;

public final class SettingsDialogCallback implements DialogActionListener {
    public final SettingsActivity activity;

    public SettingsDialogCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onDismissRequested(SimpleDialog simpleDialog) {
        simpleDialog.dismiss();
    }

    @Override
    public void onNegativeClick(BaseDialog baseDialog) {
        Intrinsics.checkNotNullParameter(baseDialog, "dialogInterface");
        baseDialog.dismiss();
    }

    @Override
    public void onPositiveClick(BaseDialog baseDialog) {
        Intrinsics.checkNotNullParameter(baseDialog, "dialogInterface");
        SettingsActivity.Companion.getClass();
        // The positive path does not dismiss the dialog here.
        this.activity.logout();
    }

    @Override
    public void onShow() {
    }
}
