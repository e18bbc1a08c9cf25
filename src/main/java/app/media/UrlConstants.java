package app.media;

/**
 * Pages of the resource browser.
 */
public final class UrlConstants {
    public static final UrlConstants INSTANCE = new UrlConstants();
    /** Page loaded when the browser opens or its history is cleared. */
    public static final String START_URL = "about:blank";
    /** Page opened from the last row of the history list. */
    public static final String HOME_URL = "about:blank";

    private UrlConstants() {
    }
}
