package app.media;

/**
 * Listener of a dialog whose buttons have nothing of their own to do (the trim progress dialog).
 */
public final class EmptyCallback implements DialogActionListener {
}
