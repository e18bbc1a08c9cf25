/*
 * Abstract base type with no state or behaviour of its own.
 */
package app.media;

public abstract class BaseSourceHolder {
    public BaseSourceHolder() {
    }
}
