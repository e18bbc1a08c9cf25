package app.media;

public final class MediaTaskDao implements MediaTaskStore {

    public final TaskDatabase database;

    public final TaskInsertAdapter insertAdapter;

    public final TaskDeleteAdapter deleteAdapter;

    public final TaskUpsertAdapter upsertAdapter;

    public final TaskConverters converters;

    public MediaTaskDao(TaskDatabase database) {
        this.converters = new TaskConverters();
        this.database = database;
        this.insertAdapter = new TaskInsertAdapter(this, database);
        this.deleteAdapter = new TaskDeleteAdapter(this, database);
        this.upsertAdapter = new TaskUpsertAdapter(this, database);
    }

    /**
     * Must run off the main thread. The upsert commits only if handle() returns normally. On an
     * exception, endTransaction runs without setTransactionSuccessful, the change is not
     * committed, and the exception propagates.
     */
    public final void upsertTask(MediaDownloadTask mediaDownloadTask) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.upsertAdapter.handle(mediaDownloadTask);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
