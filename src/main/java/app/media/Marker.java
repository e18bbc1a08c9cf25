/*
 * Declares an empty interface with no methods.
 */
package app.media;

public interface Marker { }
