package app.media;

import vip.qnjx.v.ui.activity.ResourceExtractActivity;

/**
 * Listener of the hint dialog shown for code -102: confirm extracts the input again.
 */
public final class ResourceRetryListener implements DialogActionListener {
    public final ResourceExtractActivity activity;

    public ResourceRetryListener(ResourceExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(BaseDialog dialogInterface) {
        activity.binding.btnRetry.performClick();
    }
}
