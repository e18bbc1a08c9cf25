/*
 * Wraps an accessibility collection-item info; the factory reorders arguments so columnSpan
 * precedes selected, and always passes false for heading.
 */
package app.media;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemWrapper {
    public final Object info;

    public CollectionItemWrapper(Object info) {
        this.info = info;
    }

    public static CollectionItemWrapper obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, boolean selected, int columnSpan) {
        return new CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
