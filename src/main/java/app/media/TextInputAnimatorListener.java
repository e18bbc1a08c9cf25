/*
 * On each animation frame, passes the animator's current value, cast to Float, to a method on the
 * input layout's z0 member; the animator must produce Float values.
 */
package app.media;

import android.animation.ValueAnimator;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextInputLayout inputLayout;

    public TextInputAnimatorListener(TextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.inputLayout.z0.k((Float) valueAnimator.getAnimatedValue());
    }
}
