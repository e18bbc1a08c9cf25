/*
 * Holds text read as one string from all bytes left in a ParsableByteArray, from its position up
 * to its limit.
 */
package app.media;

public final class TextBox implements Countable {

    public final String text;

    private TextBox(String text) {
        this.text = text;
    }

    public static TextBox read(ParsableByteArray data) {
        return new TextBox(data.readString(data.limit - data.position));
    }

    @Override // app.media.Countable
    public final int size() {
        // Returns a fixed constant, not the length of the text.
        return 1852994675;
    }
}
