/*
 * Room entity row for one download job, stored in table file_download_task and keyed by id. It
 * holds the source URL, target path, an optional M3U8 playlist path with fragment count and
 * fragment details, byte counts, progress, speed, duration, status and error text. Fields marked
 * @Ignore live only in memory. Identity is by id alone: equals and hashCode look only at id, so
 * two instances with different progress or status still count as the same task in sets and maps.
 */
package app.media

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "file_download_task")
class FileDownloadTask(
    //任务ID
    @PrimaryKey
    @JvmField var id: Int,
    /**
     * 下载地址
     */
    @JvmField val url: String,
    //文件存储路径
    @JvmField val filePath: String,
    /**
     * 媒体类型
     */
    @JvmField val mediaType: String,
    /**
     * M3U8文件存储路径
     */
    @JvmField var m3u8FilePath: String?,
    /**
     * TS文件数量
     */
    @JvmField var fragmentSize: Int?,

    /**
     * TS文件情况
     */
    @JvmField var fragmentInfo: String?,

    /**
     * 已下载数据大小
     */
    @JvmField var downloadedSize: Long = 0L,

    /**
     * 文件长度
     */
    @JvmField var fileSize: Long = 0L,

    /**
     * 下载进度
     */
    @JvmField var progress: Int,

    /**
     * 下载速度
     */
    @JvmField var downloadSpeed: Long = 0L,

    /**
     * 下载耗时
     */
    @JvmField var downloadDuration: Long = 0L,

    /**
     * 状态
     */
    @JvmField var status: Int,

    /**
     * 下载错误原因
     */
    @JvmField var errorReason: String?,

    /**
     * 媒体类型
     */
    @JvmField var contentType: String,

    /**
     * HTTP头部信息
     */
    @JvmField val httpHeaders: String?,

    /**
     * 创建时间
     */
    @JvmField val createTime: Date?,
    /**
     * 修改时间
     */
    @JvmField val modifyTime: Date?,
) {
    @Ignore
    @JvmField
    var startTime = 0L

    /**
     * true表示支持断点下载功能
     * false 表示不支持断点下载
     */
    @Ignore
    @JvmField
    var resumable = false

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain task, and
     * then compares only id; since id is a var, a task held in a hash-based collection must keep
     * its id unchanged.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (javaClass != other?.javaClass) {
            false
        } else (other as FileDownloadTask).id == this.id
    }

    /**
     * Returns id directly to stay consistent with equals; for example, task 42 hashes to 42.
     */
    override fun hashCode(): Int {
        return id
    }

    /**
     * Lists every constructor field but leaves out startTime and resumable, the fields that are
     * never stored.
     */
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
