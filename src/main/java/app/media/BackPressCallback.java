package app.media;

import androidx.activity.OnBackPressedCallback;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/**
 * Back on the preview screen asks before leaving an unsaved file.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MediaPreviewActivity activity;

    public BackPressCallback(MediaPreviewActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        this.activity.handleExit(false);
    }
}
