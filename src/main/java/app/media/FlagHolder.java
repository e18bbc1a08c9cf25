package app.media;

/**
 * A flag shared by the downloads started together from the video result page.
 */
public final class FlagHolder {
    public boolean value;
}
