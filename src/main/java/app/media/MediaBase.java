/*
 * An abstract class with no members, so subclasses inherit nothing from it.
 */
package app.media;

public abstract class MediaBase {
}
