/*
 * Wraps any Throwable as an IOException with a message built from the cause, such as "Unexpected
 * IllegalStateException: bad state", and keeps the Throwable as the cause.
 */
package app.media;

import java.io.IOException;

public final class UnexpectedIoException extends IOException {
    public UnexpectedIoException(Throwable th) {
        super("Unexpected " + th.getClass().getSimpleName() + ": " + th.getMessage(), th);
    }
}
