/*
 * Lists two bitmap format preferences, with ARGB_8888 as the default.
 */
package app.media;

public enum BitmapConfigMode {

    PREFER_ARGB_8888,

    PREFER_RGB_565;

    public static final BitmapConfigMode DEFAULT = BitmapConfigMode.PREFER_ARGB_8888;
}
