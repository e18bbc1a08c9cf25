/*
 * Final class with no members, state or behavior.
 */
package app.media;

public final class EmptyMarker2 {
}
