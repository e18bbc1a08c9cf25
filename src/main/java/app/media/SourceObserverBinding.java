/*
 * Registers the observer on the source as soon as the binding is constructed and keeps both
 * references.
 */
package app.media;

public final class SourceObserverBinding {
    public final ObservableSource source;
    public SourceObserver observer;

    public SourceObserverBinding(ObservableSource source, SourceObserver observer) {
        this.source = source;
        this.observer = observer;
        source.addObserver(observer);
    }
}
