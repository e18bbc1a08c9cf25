package app.media

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Stored as one row of file_download_task per task, keyed by id.
 */
@Entity(tableName = "file_download_task")
class FileDownloadTask(
    //任务ID
    @PrimaryKey
    var id: Int,
    /**
     * 下载地址
     */
    val url: String,
    //文件存储路径
    val filePath: String,
    /**
     * 媒体类型
     */
    val mediaType: String,
    /**
     * M3U8文件存储路径
     */
    var m3u8FilePath: String?,
    /**
     * TS文件数量
     */
    var fragmentSize: Int?,

    /**
     * TS文件情况
     */
    var fragmentInfo: String?,

    /**
     * 已下载数据大小
     */
    var downloadedSize: Long = 0L,

    /**
     * 文件长度
     */
    var fileSize: Long = 0L,

    /**
     * 下载进度
     */
    var progress: Int,

    /**
     * 下载速度
     */
    var downloadSpeed: Long = 0L,

    /**
     * 下载耗时
     */
    var downloadDuration: Long = 0L,

    /**
     * 状态
     */
    var status: Int,

    /**
     * 下载错误原因
     */
    var errorReason: String?,

    /**
     * 媒体类型
     */
    var contentType: String,

    /**
     * HTTP头部信息
     */
    val httpHeaders: String?,

    /**
     * 创建时间
     */
    val createTime: Date?,
    /**
     * 修改时间
     */
    val modifyTime: Date?,
) {
    @Ignore
    var startTime = 0L

    /**
     * true表示支持断点下载功能
     * false 表示不支持断点下载
     */
    @Ignore
    var resumable = false

    /**
     * Two tasks are equal when their ids match, even if every other field differs.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (javaClass != other?.javaClass) {
            false
        } else (other as FileDownloadTask).id == this.id
    }

    /**
     * Returns id so that tasks equal by id always hash alike, as equals requires.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "FileDownloadTask(id=$id, " +
                "url=$url, " +
                "filePath=$filePath, " +
                "mediaType=$mediaType, " +
                "m3u8FilePath=$m3u8FilePath, " +
                "fragmentSize=$fragmentSize, " +
                "fragmentInfo=$fragmentInfo, " +
                "downloadedSize=$downloadedSize, " +
                "fileSize=$fileSize, " +
                "progress=$progress, " +
                "downloadSpeed=$downloadSpeed, " +
                "downloadDuration=$downloadDuration, " +
                "status=$status, " +
                "errorReason=$errorReason, " +
                "contentType=$contentType, " +
                "httpHeaders=$httpHeaders, " +
                "createTime=$createTime, " +
                "modifyTime=$modifyTime)"
    }
}
