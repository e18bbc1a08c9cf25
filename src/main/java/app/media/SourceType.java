/*
 * Enumeration of three source kinds, with no fields or methods.
 */
package app.media;

public enum SourceType {
    SOURCE,
    TRANSFORMED,
    NONE
}
