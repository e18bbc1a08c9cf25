package app.media;

/**
 * Attaches its owner to the given registry.
 */
public interface OwnerBinder {
    void attachTo(Object registry);
}
