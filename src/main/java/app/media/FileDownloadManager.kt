package app.media

import androidx.lifecycle.LifecycleOwner

/**
 * The file download service: one task per URL and file path; FileDownloadServiceImpl implements it.
 */
interface FileDownloadManager {
    fun addCallback(url: String, filePath: String, lifecycleOwner: LifecycleOwner?, callback: FileDownloadCallback?)

    suspend fun removeTask(id: Int)

    fun deleteTaskFiles(id: Int)

    suspend fun createTask(
        url: String,
        filePath: String,
        mediaType: String,
        headers: Map<String?, String?>?,
        lifecycleOwner: LifecycleOwner?,
        callback: FileDownloadCallback?
    ): Any?

    fun getTasksByIds(idList: List<Int>): ArrayList<FileDownloadTask>
}
