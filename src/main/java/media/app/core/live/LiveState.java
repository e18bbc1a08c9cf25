package media.app.core.live;

/**
 * Whether a live recording channel of VideoDownloadService is free or recording.
 */
public enum LiveState {
    IDLE,
    WORKING
}
