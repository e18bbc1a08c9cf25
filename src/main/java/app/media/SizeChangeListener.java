/*
 * Merges size updates into a shared SizeTarget and reports the result. A non-positive width or
 * height leaves that stored dimension as it was, and the listener, if any, receives the full pair.
 */
package app.media;

public final class SizeChangeListener implements ValueListener {
    public final SizeTarget target;
    public final ValueListener listener;

    public SizeChangeListener(Source source, SizeTarget sizeTarget, ValueListener valueListener) {
        this.target = sizeTarget;
        this.listener = valueListener;
    }

    @Override
    public final void onSizeChanged(Object obj) {
        SizeInfo sizeInfo = (SizeInfo) obj;
        int i = sizeInfo.width;
        SizeTarget sizeTarget = this.target;
        if (i > 0) {
            sizeTarget.width = i;
        }
        int i2 = sizeInfo.height;
        if (i2 > 0) {
            sizeTarget.height = i2;
        }
        ValueListener valueListener = this.listener;
        if (valueListener != null) {
            // With target 100x50 and an update of width 0 and height 80, the target becomes 100x80
            // and [100, 80] is sent.
            valueListener.onSizeChanged(new int[]{sizeTarget.width, sizeTarget.height});
        }
    }
}
