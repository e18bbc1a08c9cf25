package app.media;

/**
 * Settings handed to an OperationRunner (TaskRunnable kind 0).
 */
public final class OperationConfig {
}
