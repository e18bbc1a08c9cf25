package app.media;

/**
 * State of one image save run; enabled is set once the user closes the progress dialog, and the
 * run then skips the images left.
 */
public final class SaveSettings {
    public volatile boolean enabled;
}
