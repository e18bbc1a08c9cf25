/*
 * Interface that declares no methods or constants.
 */
package app.media;

public interface MarkerInterface4 {
}
