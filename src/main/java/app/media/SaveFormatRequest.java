package app.media;

/**
 * The download waiting for the save format dialog: the video result page, the chosen format,
 * the task name, the preview address and the media item.
 */
public final class SaveFormatRequest {
    public final VideoResultFragment fragment;
    public final FormatInfo task;
    public final String directoryPath;
    public final String shareFolder;
    public final SelectableItem source;

    public SaveFormatRequest(VideoResultFragment fragment, FormatInfo task, String directoryPath, String shareFolder, SelectableItem source) {
        this.fragment = fragment;
        this.task = task;
        this.directoryPath = directoryPath;
        this.shareFolder = shareFolder;
        this.source = source;
    }
}
