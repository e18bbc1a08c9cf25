/*
 * Keeps only the string array; the label and flags passed to the constructor are not stored.
 */
package app.media;

public final class StringArrayHolder {
    public final String[] values;

    public StringArrayHolder(String label, String[] values, int flags) {
        this.values = values;
    }
}
