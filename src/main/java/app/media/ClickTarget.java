package app.media;

/**
 * A view that is told of a click after its wrapped listener ran (ClickDispatcher kind 0).
 */
public interface ClickTarget {
    void notifyClick(int count);
}
