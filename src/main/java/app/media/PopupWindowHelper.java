/*
 * Static pass-through helpers that forward epicenter bounds and screen clipping settings to a
 * PopupWindow; the class cannot be instantiated.
 */
package app.media;

import android.graphics.Rect;
import android.widget.PopupWindow;

public final class PopupWindowHelper {
    private PopupWindowHelper() {
    }

    public static void setEpicenterBounds(PopupWindow popupWindow, Rect bounds) {
        popupWindow.setEpicenterBounds(bounds);
    }

    public static void setClippedToScreen(PopupWindow popupWindow, boolean clipped) {
        popupWindow.setIsClippedToScreen(clipped);
    }
}
