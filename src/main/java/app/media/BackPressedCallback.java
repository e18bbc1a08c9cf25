package app.media;

import androidx.activity.OnBackPressedCallback;

import vip.qnjx.v.ui.activity.ImageEraseActivity;

/**
 * Back on the image erase screen asks before unsaved edits are lost.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final ImageEraseActivity activity;

    public BackPressedCallback(ImageEraseActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        this.activity.confirmExit();
    }
}
