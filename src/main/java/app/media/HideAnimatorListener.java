/*
 * Listens for the end of the magnifier's fade-out and then makes the magnifier INVISIBLE. An
 * invisible view keeps its layout space but is no longer drawn.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import vip.qnjx.v.widget.ImageEraseEditor;

/**
 * Hides the editor's magnifier once its fade-out ends.
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final ImageEraseEditor editor;

    public HideAnimatorListener(ImageEraseEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.editor.magnifier.setVisibility(View.INVISIBLE);
    }
}
