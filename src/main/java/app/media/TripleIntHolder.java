/*
 * Three mutable ints that start at 0; the AccessMarker constructor only delegates to the private
 * one.
 */
package app.media;

public final class TripleIntHolder {
    public int firstValue;
    public int secondValue;
    public int thirdValue;

    public TripleIntHolder(AccessMarker accessMarker) {
        this();
    }

    private TripleIntHolder() {
    }
}
