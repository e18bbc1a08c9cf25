package media.app.core.util;

import app.media.ClickListener;

/**
 * Finds the link in a shared text, with the pattern the link extract screen uses.
 */
public final class LinkParser {

    private LinkParser() {
    }

    /** The first http(s) link in the text, or null when there is none. */
    public static String parseLink(String text) {
        return text == null ? null : ClickListener.findUrl(text);
    }
}
