/*
 * Room adapter that deletes one media_download_task row. createQuery has a single placeholder and
 * bind fills it with the task's id, so no other field of the passed task affects which row goes.
 */
package app.media;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes a media_download_task row by id.
 */
public final class TaskDeleteAdapter extends EntityDeletionOrUpdateAdapter<MediaDownloadTask> {
    public final MediaTaskDao dao;

    public TaskDeleteAdapter(MediaTaskDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `media_download_task` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MediaDownloadTask task) {
        // Index 1 is the only placeholder, the id in the WHERE clause.
        statement.bindLong(1, task.id);
    }
}
