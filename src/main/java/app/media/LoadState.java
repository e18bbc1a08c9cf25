/*
 * Enumerates the four states a load can report, including completion and failure.
 */
package app.media;

public enum LoadState {
    READY,
    NOT_READY,
    DONE,
    FAILED
}
