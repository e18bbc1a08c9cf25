/*
 * Only makes the magnifier visible; this listener never hides it.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import vip.qnjx.v.widget.ImageEraseEditor;

/**
 * Shows the editor's magnifier when its fade-in starts.
 */
public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final ImageEraseEditor editor;

    public ShowAnimatorListener(ImageEraseEditor editor) {
        this.editor = editor;
    }

    /**
     * Visibility is set at the start and not the end, so the fade-in can be seen from its first
     * frame.
     */
    @Override
    public final void onAnimationStart(Animator animation) {
        this.editor.magnifier.setVisibility(View.VISIBLE);
    }
}
