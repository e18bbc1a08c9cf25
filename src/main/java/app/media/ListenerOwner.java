package app.media;

/**
 * The owner that a binder registers in a listener registry.
 */
public final class ListenerOwner {
}
