/*
 * Computes the value on the first get through double-checked locking, then returns that same value
 * on every later call.
 */
package app.media;

/** Thread-safe lazy value. */
public final class SynchronizedLazy implements ValueSupplier {
    /**
     * volatile so that a value stored inside the lock is fully visible to threads that read it
     * without locking.
     */
    public volatile ComponentValue cachedValue;
    public final ValueFactory factory;
    public final Object lock = new Object();

    public SynchronizedLazy(ValueFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        ComponentValue result = this.cachedValue;
        if (result == null) {
            synchronized (this.lock) {
                // Read again under the lock because another thread may have stored a value while
                // this one waited. Without this re-check the factory could run twice.
                result = this.cachedValue;
                if (result == null) {
                    result = ((DefaultValueFactory) factory).create();
                    // If create returns null, nothing is cached and the next get runs the factory
                    // again.
                    this.cachedValue = result;
                }
            }
        }
        return result;
    }
}
