/*
 * A final class declaring no fields or methods of its own.
 */
package app.media;

public final class EmptyHolder {
}
