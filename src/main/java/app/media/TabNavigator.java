package app.media;

/**
 * Navigation between the main screen's tabs; the main screen switches tabs through its tab click
 * listener and holds no navigator of its own.
 */
public final class TabNavigator {
}
