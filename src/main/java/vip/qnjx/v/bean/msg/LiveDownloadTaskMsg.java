/*
 * Reports either progress or a final status for one live-download task as a serializable object.
 * eventType tells which fields carry data. The two-argument constructor sets EVENT_TYPE_STATUS and
 * only status. The three-argument constructor sets EVENT_TYPE_PROGRESS with progress and
 * progressTime. failReason, filePath and serviceId are filled only through setters, so they stay
 * null unless a sender sets them.
 */
package vip.qnjx.v.bean.msg;

import java.io.Serializable;

/**
 * 直播下载任务状态信息
 *
 */
public class LiveDownloadTaskMsg implements Serializable {
    public static final long serialVersionUID = -7776421507693140972L;

    /**
     * Values for status, which is filled by the status constructor; on progress events status
     * stays null unless set.
     */
    public static final String STATUS_FINISH = "finish";
    public static final String STATUS_FAIL = "fail";
    public static final String STATUS_CANCEL = "cancel";

    public static final String EVENT_TYPE_PROGRESS = "progress";
    public static final String EVENT_TYPE_STATUS = "status";

    /**
     * Primitive, so an unset task id reads as 0 rather than null, unlike the boxed id in the
     * command messages.
     */
    public long taskId;

    public String status;

    public long progress;

    public long progressTime;

    public String eventType;

    public String failReason;

    public String filePath;

    /**
     * Boxed, so null means no service id was set.
     */
    public Integer serviceId;

    public String getEventType() {
        return eventType;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getProgress() {
        return progress;
    }

    public long getProgressTime() {
        return progressTime;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public String getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setProgressTime(long progressTime) {
        this.progressTime = progressTime;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public LiveDownloadTaskMsg() {
    }

    /**
     * Builds a status event; progress and progressTime stay 0.
     */
    public LiveDownloadTaskMsg(long taskId, String status) {
        this.taskId = taskId;
        this.status = status;
        this.eventType = EVENT_TYPE_STATUS;
    }

    public LiveDownloadTaskMsg(long taskId, long progress, long progressTime) {
        this.taskId = taskId;
        this.progress = progress;
        this.progressTime = progressTime;
        this.eventType = EVENT_TYPE_PROGRESS;
    }

}
