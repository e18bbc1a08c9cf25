package app.media;

import vip.qnjx.v.ui.activity.ImageEraseActivity;

/**
 * Confirm of "discard the edits": leaves the image erase screen.
 */
public final class DiscardListener implements DialogActionListener {
    public final ImageEraseActivity activity;

    public DiscardListener(ImageEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        this.activity.finish();
    }
}
