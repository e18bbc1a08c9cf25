/*
 * The constructor takes three int arguments but the class keeps no state.
 */
package app.media;

public final class IntTripleHolder {
    public IntTripleHolder(int first, int second, int third) {
    }
}
