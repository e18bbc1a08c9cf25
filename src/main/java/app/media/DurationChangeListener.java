package app.media;

import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity;

/**
 * Set on the duration selector; the selector drives the activity's player and labels through it.
 */
public final class DurationChangeListener implements DurationListener {
    public final VideoDurationSelectionActivity activity;

    public DurationChangeListener(VideoDurationSelectionActivity activity) {
        this.activity = activity;
    }
}
