/*
 * Abstract class with no members beyond a no-argument constructor.
 */
package app.media;

public abstract class MarkerBase {

    public MarkerBase() {
    }
}
