/*
 * An empty interface that declares no methods or constants.
 */
package app.media;

public interface Marker4 {
}
