package app.media;

/**
 * Listener of DurationSelectionView. The view reaches the screen through the DurationChangeListener
 * it is given.
 */
public interface DurationListener {
}
