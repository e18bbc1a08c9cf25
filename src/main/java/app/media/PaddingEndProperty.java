/*
 * An animation property that reads and writes a View's end padding as a Float through
 * ViewCompatUtil's relative padding calls.
 */
package app.media;

import android.util.Property;
import android.view.View;

public final class PaddingEndProperty extends Property {
    public PaddingEndProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Object get(Object obj) {
        View view = (View) obj;
        return Float.valueOf(ViewCompatUtil.getPaddingEnd(view));
    }

    @Override
    public final void set(Object obj, Object value) {
        View view = (View) obj;
        Float f = (Float) value;
        // Start, top and bottom padding are kept, and the float is truncated to an int, so 12.7f
        // gives an end padding of 12.
        ViewCompatUtil.setPaddingRelative(view, ViewCompatUtil.getPaddingStart(view), view.getPaddingTop(), f.intValue(), view.getPaddingBottom());
    }
}
