/*
 * Property that moves a ViewBounds by a PointF. set stores the rounded x in top and the rounded y
 * in left, then counts calls. Only when the count reaches endOffset does it apply the bounds to
 * the view and reset both counters.
 */
package app.media;

import android.graphics.PointF;
import android.util.Property;

public final class PointFProperty extends Property {
    public PointFProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override // android.util.Property
    public final Object get(Object obj) {
        ViewBounds bounds = (ViewBounds) obj;
        return null;
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        ViewBounds bounds = (ViewBounds) obj;
        PointF pointF = (PointF) obj2;
        bounds.getClass();
        // Math.round maps 2.5 to 3 and -2.5 to -2.
        bounds.top = Math.round(pointF.x);
        int round = Math.round(pointF.y);
        bounds.left = round;
        int i = bounds.startOffset + 1;
        bounds.startOffset = i;
        // Example: startOffset 1 and endOffset 2 become 2 == 2, so setBounds runs and both
        // counters go back to 0.
        if (i == bounds.endOffset) {
            ViewBoundsSetter.setBounds(bounds.view, bounds.top, round, bounds.right, bounds.bottom);
            bounds.startOffset = 0;
            bounds.endOffset = 0;
        }
    }
}
