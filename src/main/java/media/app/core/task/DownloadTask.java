/*
 * Holds one download task's values as DownloadTaskDao writes them to and reads them from its
 * table, one field per column. The status is a DownloadTaskStatus code, not the enum, and the
 * format is the object the DAO turns into JSON.
 */
package media.app.core.task;

import vip.qnjx.v.bean.VideoFormat;

/**
 * One row of the old download list: the format to fetch, its stage (a DownloadTaskStatus code) and
 * what the list shows about it. DownloadTaskDao stores it.
 */
public class DownloadTask {
    /**
     * Row key; update matches the row by it, and insert returns the new key without setting it
     * here, so a new task needs it set before an update.
     */
    private long id;
    private String taskMd5;
    /**
     * Boxed code of a DownloadTaskStatus, e.g. 5 for COMPLETE; the uncompleted query leaves out 5
     * and 6 only.
     */
    private Integer taskStatus;
    /**
     * Stored as Gson JSON in one text column.
     */
    private VideoFormat videoFormat;
    private String taskProcess;
    /**
     * Stored in an INTEGER column as given.
     */
    private long completeTime;
    private String failReason;
    /**
     * Stored in an INTEGER column as given.
     */
    private int retryTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskMd5() {
        return taskMd5;
    }

    public void setTaskMd5(String taskMd5) {
        this.taskMd5 = taskMd5;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public VideoFormat getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(VideoFormat videoFormat) {
        this.videoFormat = videoFormat;
    }

    public String getTaskProcess() {
        return taskProcess;
    }

    public void setTaskProcess(String taskProcess) {
        this.taskProcess = taskProcess;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }
}
