package app.media;

import java.util.Comparator;

/**
 * Orders download tasks newest first. Kind 24 (unfinished tasks) compares the creation time,
 * kind 25 (finished tasks) the time of the last update.
 */
public final class TaskComparator implements Comparator<MediaDownloadTask> {
    public final int kind;

    public TaskComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(MediaDownloadTask a, MediaDownloadTask b) {
        if (this.kind == 24) {
            return b.createdAt.compareTo(a.createdAt);
        }
        return b.updatedAt.compareTo(a.updatedAt);
    }
}
