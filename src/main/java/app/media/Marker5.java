/*
 * Declares an empty interface that has no methods at all.
 */
package app.media;

public interface Marker5 {}
