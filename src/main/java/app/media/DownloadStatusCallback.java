package app.media;

import vip.qnjx.v.ui.activity.DownloadListActivity;

/**
 * Global download callback of the download list: a task already shown in its section is redrawn
 * in place; a new task, or one that moved to the finished section, rebuilds the list.
 */
public final class DownloadStatusCallback implements MediaDownloadCallback {
    public final DownloadListActivity activity;

    public DownloadStatusCallback(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdate(MediaDownloadTask task) {
        int index = activity.getItems().indexOf(task);
        boolean finished = task.status == 12;
        if (index < 0 || finished != activity.getSuccessItems().contains(task)) {
            activity.loadDownloadItems();
            activity.getAdapter().notifyDataSetChanged();
        } else {
            activity.getAdapter().notifyItemChanged(index);
        }
    }
}
