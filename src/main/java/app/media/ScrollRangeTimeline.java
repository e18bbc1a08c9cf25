/*
 * Range timeline whose minimum and maximum come from the easing evaluated at the current position,
 * which update() refreshes before each read.
 */
package app.media;

public final class ScrollRangeTimeline extends RangeTimeline {
    public final Easing easing;

    @Override
    public final long getMinValue() {
        update();
        long position = this.current;
        return easing.minAt(position);
    }

    @Override
    public final long getMaxValue() {
        update();
        long position = this.current;
        return easing.maxAt(position);
    }

    public ScrollRangeTimeline(Easing easing, long start, long end, long scrollRange) {
        super(start, end);
        this.easing = easing;
    }
}
