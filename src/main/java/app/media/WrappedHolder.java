/*
 * Holds one WrappedValue, set once at construction and never replaced.
 */
package app.media;

public final class WrappedHolder {
    public final WrappedValue wrapped;

    public WrappedHolder(WrappedValue wrappedValue) {
        this.wrapped = wrappedValue;
    }
}
