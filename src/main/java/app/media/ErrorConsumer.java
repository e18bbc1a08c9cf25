/*
 * Abstract ThrowableCallback whose subclasses receive a Throwable through handleError.
 */
package app.media;

public abstract class ErrorConsumer implements ThrowableCallback {

    public abstract void handleError(Throwable object);
}
