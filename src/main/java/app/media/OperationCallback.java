package app.media;

/**
 * Told the result of an OperationRunner (TaskRunnable kind 0).
 */
public interface OperationCallback {
}
