/*
 * Access policy that grants access for every object and member it is asked about, and passes null
 * to its superclass.
 */
package app.media;

import java.lang.reflect.AccessibleObject;

public final class AlwaysAccessiblePolicy extends AccessPolicy {
    public AlwaysAccessiblePolicy() {
        super(null);
    }

    @Override
    public final boolean isAccessible(Object obj, AccessibleObject accessibleObject) {
        return true;
    }
}
