/*
 * Static view helpers. Class initialization records whether the device runs API 27 or later and
 * looks up View's declared computeFitSystemWindows method by reflection, making it accessible.
 * isLayoutRtl reports whether a view lays out right to left.
 */
package app.media;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class ViewUtils {
    public static final boolean isApi27OrLater;
    public static final Method computeFitSystemWindowsMethod;

    static {
        isApi27OrLater = Build.VERSION.SDK_INT >= 27;

        Method method;
        try {
            method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
            method = null;
        }
        computeFitSystemWindowsMethod = method;
    }

    private ViewUtils() {}


    public static boolean isLayoutRtl(View view) {
        WeakHashMap cache = ViewPropertyCache.cache;
        // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL; any other value counts as left to
        // right.
        return ViewCompatUtil.getLayoutDirection(view) == 1;
    }
}
