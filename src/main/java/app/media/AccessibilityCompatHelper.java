/*
 * Static pass-throughs to the platform AccessibilityNodeInfo API that build collection-item and
 * range info and read a node's extras. The class keeps no state, and its private constructor
 * blocks instances.
 */
package app.media;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityCompatHelper {
    public static CollectionItemWrapper obtainCollectionItemInfo(
            int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading) {
        // The platform CollectionItemInfo is wrapped, so callers get a CollectionItemWrapper and
        // not the raw platform object.
        return new CollectionItemWrapper(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                        rowIndex, rowSpan, columnIndex, columnSpan, heading));
    }

    private AccessibilityCompatHelper() {
    }

    public static Object obtainRangeInfo(int type, float min, float max, float current) {
        return AccessibilityNodeInfo.RangeInfo.obtain(type, min, max, current);
    }

    public static Bundle getExtras(AccessibilityNodeInfo node) {
        return node.getExtras();
    }
}
