package app.media;

/**
 * Marks a screen that its view model reports to.
 */
public interface BaseView {
}
