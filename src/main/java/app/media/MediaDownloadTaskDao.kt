package app.media

/**
 * DAO of media_download_task; AppDatabase_Impl supplies MediaTaskDao. The suspending calls run on
 * Room's executor, the others on the calling thread.
 */
interface MediaDownloadTaskDao {
    suspend fun insertTask(task: MediaDownloadTask)

    suspend fun queryId(urls: String, filePath: String): Int

    suspend fun updateTask(task: MediaDownloadTask)

    suspend fun deleteTask(task: MediaDownloadTask)

    fun updateTaskSync(task: MediaDownloadTask)

    fun queryAll(): List<MediaDownloadTask>
}
