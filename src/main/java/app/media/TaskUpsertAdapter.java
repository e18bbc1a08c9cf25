/*
 * Room adapter for an UPDATE that rewrites all 22 columns of the row whose id matches the task's
 * id. It binds the same values as the insert through TaskInsertAdapter.bindTask, then binds the id
 * once more for the WHERE clause.
 */
package app.media;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes every column of an existing media_download_task row, found by id.
 */
public final class TaskUpsertAdapter extends EntityDeletionOrUpdateAdapter<MediaDownloadTask> {
    public final MediaTaskDao dao;

    public TaskUpsertAdapter(MediaTaskDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // Placeholders 1 to 22 are the SET values in the insert's order and 23 is the WHERE id; if
        // no row has that id, nothing is written and no row is added.
        return "UPDATE OR ABORT `media_download_task` SET `id` = ?,`urls` = ?,`display_name` = ?,`file_path` = ?,`local_media_file_path` = ?,`downloaded_size` = ?,`media_file_size` = ?,`preview_image_url` = ?,`duration` = ?,`file_download_task_ids` = ?,`download_speed` = ?,`download_duration` = ?,`is_separate` = ?,`progress` = ?,`http_headers` = ?,`media_type` = ?,`media_ext` = ?,`child_media_config_list` = ?,`status` = ?,`error_reason` = ?,`create_time` = ?,`modify_time` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MediaDownloadTask task) {
        TaskInsertAdapter.bindTask(statement, task, dao.converters);
        // Without this bind, placeholder 23 would stay NULL and match no row.
        statement.bindLong(23, task.id);
    }
}
