/*
 * Drawable state that also carries a RectF. newDrawable creates a RectShapeDrawable bound to this
 * state and invalidates it before returning it.
 */
package app.media;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectDrawableState extends BaseShapeState {
    public final RectF bounds;

    public RectDrawableState(RectDrawableState state, AccessMarker marker) {
        this(state);
    }

    @Override
    public final Drawable newDrawable() {
        int initValue = ShapeDrawableInit.value;
        BaseShapeDrawable drawable = new RectShapeDrawable(this);
        drawable.invalidateSelf();
        return drawable;
    }

    public RectDrawableState(ShapeModel model, RectF rectF, AccessMarker marker) {
        this(model, rectF);
    }

    private RectDrawableState(ShapeModel model, RectF rectF) {
        super(model, null);
        this.bounds = rectF;
    }

    private RectDrawableState(RectDrawableState rectDrawableState) {
        super(rectDrawableState);
        // The copy shares the same RectF object, so a change to its bounds shows in both states.
        this.bounds = rectDrawableState.bounds;
    }
}
