/*
 * Room adapter that turns a MediaDownloadTask into an INSERT of all 22 columns. bindTask fills the
 * placeholders from the task's fields in the query's column order, and the two helpers bind SQL
 * NULL for a null string or boxed long. TaskUpsertAdapter reuses bindTask, so this index order
 * serves both statements. Dates pass through the DAO's TaskConverters as epoch milliseconds.
 */
package app.media;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts a media_download_task row; id 0 lets SQLite assign the id.
 */
public final class TaskInsertAdapter extends EntityInsertionAdapter<MediaDownloadTask> {
    public final MediaTaskDao dao;

    public TaskInsertAdapter(MediaTaskDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns id 0 into NULL so SQLite assigns the row id; OR ABORT makes an insert
        // that breaks a constraint, such as an existing id, fail the statement.
        return "INSERT OR ABORT INTO `media_download_task` (`id`,`urls`,`display_name`,`file_path`,`local_media_file_path`,`downloaded_size`,`media_file_size`,`preview_image_url`,`duration`,`file_download_task_ids`,`download_speed`,`download_duration`,`is_separate`,`progress`,`http_headers`,`media_type`,`media_ext`,`child_media_config_list`,`status`,`error_reason`,`create_time`,`modify_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MediaDownloadTask task) {
        bindTask(statement, task, dao.converters);
    }

    /** Binds the 22 columns in table order, starting at index 1. */
    public static void bindTask(SupportSQLiteStatement s, MediaDownloadTask task, TaskConverters converters) {
        // Each index must match the column list in createQuery; a shifted index writes values into
        // the wrong columns without any error for same-typed ones.
        s.bindLong(1, task.id);
        bindString(s, 2, task.urls);
        bindString(s, 3, task.name);
        bindString(s, 4, task.filePath);
        // Field and column names differ: contentUri goes to local_media_file_path, name to
        // display_name, resumable to is_separate, errorMessage to error_reason.
        bindString(s, 5, task.contentUri);
        s.bindLong(6, task.downloadedSize);
        s.bindLong(7, task.fileSize);
        bindString(s, 8, task.previewImageUrl);
        bindLong(s, 9, task.duration);
        bindString(s, 10, task.fileDownloadTaskIds);
        s.bindLong(11, task.downloadSpeed);
        s.bindLong(12, task.downloadDuration);
        // Stored as 1 for true and 0 for false.
        s.bindLong(13, task.resumable ? 1L : 0L);
        s.bindLong(14, task.progress);
        bindString(s, 15, task.httpHeaders);
        bindString(s, 16, task.mediaType);
        bindString(s, 17, task.extension);
        bindString(s, 18, task.childMediaConfigList);
        s.bindLong(19, task.status);
        bindString(s, 20, task.errorMessage);
        // A null date turns into a null timestamp and is bound as NULL by the helper.
        bindLong(s, 21, converters.dateToTimestamp(task.createdAt));
        bindLong(s, 22, converters.dateToTimestamp(task.updatedAt));
    }

    /**
     * A null string becomes SQL NULL through bindNull; any other value is bound as given.
     */
    static void bindString(SupportSQLiteStatement s, int index, String value) {
        if (value == null) {
            s.bindNull(index);
        } else {
            s.bindString(index, value);
        }
    }

    /**
     * Takes a boxed Long so nullable values, such as duration and the two timestamps, can become
     * SQL NULL.
     */
    static void bindLong(SupportSQLiteStatement s, int index, Long value) {
        if (value == null) {
            s.bindNull(index);
        } else {
            s.bindLong(index, value);
        }
    }
}
