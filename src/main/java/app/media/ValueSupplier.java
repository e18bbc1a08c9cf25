/*
 * Interface for a source of a single untyped value.
 */
package app.media;

public interface ValueSupplier {
    Object get();
}
