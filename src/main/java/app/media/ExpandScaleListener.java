package app.media;

import android.view.animation.Animation;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * End of the preview's shrink when the text card opens.
 */
public final class ExpandScaleListener implements Animation.AnimationListener {
    public final AbstractWatermarkActivity activity;

    public ExpandScaleListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The move is over: text layout changes are written back to the selected item again.
        this.activity.setTextPanelShown(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
