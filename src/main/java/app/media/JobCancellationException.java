/*
 * An exception that records which CoroutineJob was cancelled. It skips stack trace capture, and
 * two instances are equal when their message, job and cause are all equal.
 */
package app.media;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    /**
     * Marked transient, so Java serialization leaves the job out.
     */
    public final transient CoroutineJob job;

    public JobCancellationException(String message, Throwable cause, CoroutineJob job) {
        super(message);
        this.job = job;
        if (cause != null) initCause(cause);
    }

    public final Throwable fillInStackTrace() {
        // Prevent Throwable from recording a stack trace.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public final boolean equals(Object other) {
        if (other == this) return true;
        else if (other instanceof JobCancellationException) {
            return Objects.equals(((JobCancellationException) other).getMessage(), getMessage()) &&
                    Objects.equals(((JobCancellationException) other).job, job) &&
                    Objects.equals(((JobCancellationException) other).getCause(), getCause());
        } else {
            return false;
        }
    }

    /**
     * Uses the same three values as equals, so equal instances hash alike. The message and job
     * must be non-null here, while a null cause counts as 0.
     */
    public final int hashCode() {
        int result = getMessage().hashCode();
        result = 31 * result + job.hashCode();
        result = 31 * result + (getCause() != null ? getCause().hashCode() : 0);
        return result;
    }

    public final String toString() {
        return super.toString() + "; job=" + job;
    }
}
