/*
 * Declares no members, so implementing it contributes only the type itself.
 */
package app.media;

public interface EmptyMarker {
}
