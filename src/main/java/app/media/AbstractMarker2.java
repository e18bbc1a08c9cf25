/*
 * Abstract class with no fields, methods or constructors of its own.
 */
package app.media;

public abstract class AbstractMarker2 {
}
