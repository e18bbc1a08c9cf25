package media.app.base.util;

import android.graphics.Color;

public class ColorUtils {

    /** The color's red, green and blue with the given alpha (0 transparent to 255 opaque). */
    public static int getColorWithAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
