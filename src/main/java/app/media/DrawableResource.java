/*
 * Wraps a non-null Drawable as an image resource. prepare() warms the bitmap it would draw, and
 * get() hands out a copy when the drawable can make one.
 */
package app.media;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableResource implements ImageResource, Preparable {

    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        ArgumentChecks.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override
    public void prepare() {
        Drawable aD = this.drawable;
        // A BitmapDrawable prepares its own bitmap and an AnimatedDrawable prepares its first
        // frame. Any other drawable is left as it is.
        if (aD instanceof BitmapDrawable) {
            ((BitmapDrawable) aD).getBitmap().prepareToDraw();
        } else if (aD instanceof AnimatedDrawable) {
            ((AnimatedDrawable) aD).state.frameLoader.firstFrame.prepareToDraw();
        }
    }

    // Hands out a fresh drawable when possible so callers do not share mutable state.
    @Override
    public final Object get() {
        Drawable aD = this.drawable;
        Drawable.ConstantState aF = aD.getConstantState();
        // Without a constant state no copy can be made, so the one shared instance is returned.
        if (aF != null) {
            return aF.newDrawable();
        } else {
            return aD;
        }
    }
}
