package app.media;

/**
 * The clipboard text shown as the first row of the browser's history list.
 */
public final class ClipboardData {
    public CharSequence text;

    public ClipboardData(CharSequence text) {
        this.text = text;
    }
}
