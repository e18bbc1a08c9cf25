/*
 * Empty interface: declares no methods, so implementing it adds only the type.
 */
package app.media;

public interface MarkerInterface3 {
}
