/*
 * Initialises a view's accessibility node through the wrapped delegate's standard handling, then
 * clears any collection info that handling may have set.
 */
package app.media;

import android.view.View;

public final class AccessibilityDelegate extends BaseAccessibilityDelegate {
    @Override
    public final void onInitializeNodeInfo(View view, NodeInfo nodeInfo) {
        this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.nodeInfo);
        nodeInfo.setCollectionInfo(null);
    }

    public AccessibilityDelegate(AccessibilityHost accessibilityHost) {
    }
}
