package app.media;

/**
 * Runs a PendingOperation's target with its config, reporting to the callback (TaskRunnable kind 0).
 */
public interface OperationRunner {
    void perform(Object target, OperationConfig config, OperationCallback callback);
}
