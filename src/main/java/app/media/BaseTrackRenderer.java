/*
 * Abstract type that joins four renderer interfaces and declares no members of its own.
 */
package app.media;

public abstract class BaseTrackRenderer implements RendererBase, Renderer, TrackRenderer, RendererCallback {
}
