/*
 * An abstract node whose subclasses must return another node as their delegate.
 */
package app.media;

public abstract class RootNode extends Node {

    public abstract Node getDelegate();
}
