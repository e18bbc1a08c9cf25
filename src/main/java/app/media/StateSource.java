package app.media;

/**
 * Injected into the resource browser; the screen does not use it.
 */
public final class StateSource {
}
