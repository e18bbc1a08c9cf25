package app.media;

// Disposable interface for cleanup
public interface Disposable {
    void dispose();
    boolean isDisposed();
}
