package app.media;

/**
 * An operation waiting to be run by TaskRunnable kind 0: the object it acts on.
 */
public final class PendingOperation {
    public Object target;
}
