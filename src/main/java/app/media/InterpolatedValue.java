/*
 * Holds a fraction, set through setValue, together with an interpolator, a duration and an int
 * type. getInterpolatedValue reports the fraction passed through the interpolator.
 */
package app.media;

import android.view.animation.Interpolator;

public class InterpolatedValue {
    public final Interpolator interpolator;
    public float value;

    public final int type;

    public final long duration;

    public InterpolatedValue(int type, Interpolator interpolator, long duration) {
        this.type = type;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public float getInterpolatedValue() {
        final Interpolator interpolator = this.interpolator;
        final float fraction = value;
        // Without an interpolator, the stored fraction is returned unchanged, so 0.25 reads back
        // as 0.25.
        return interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getType() {
        return this.type;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
