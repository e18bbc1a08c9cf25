/*
 * Describes one change to a download task identified by taskId, in one of two shapes chosen by
 * constructor: a status change or a progress update. eventType records which shape it is, and
 * readers should check it to decide which fields hold meaning, because the other shape's fields
 * stay at their defaults.
 */
package vip.qnjx.v.bean.event;

import media.app.core.task.DownloadTaskStatus;

public class VideoDownloadTaskEvent {

  /**
   * 事件类型：status，状态切换
   */
  public static final String EVENT_TYPE_STATUS = "status";

  /**
   * 事件类型：progress，事件通知
   */
  public static final String EVENT_TYPE_PROGRESS = "progress";
  
  public long taskId;
  
  /**
   * 任务状态
   */
  public DownloadTaskStatus taskStatus;
  
  /**
   * 下载进度
   */
  public long progress;

  /**
   * 下载速度
   */
  public String speed;

  /**
   * 下载进度详情
   */
  public String progressDetail;

  
  /**
   * No constructor sets this; it is filled only through setFailReason.
   */
  public String failReason;
  
  /**
   * 事件类型
   */
  public String eventType;

  /**
   * Status shape: progress stays 0, and speed, progressDetail and failReason stay null.
   */
  public VideoDownloadTaskEvent(long taskId, DownloadTaskStatus taskStatus) {
    this.taskId = taskId;
    this.taskStatus = taskStatus;
    this.eventType = EVENT_TYPE_STATUS;
  }

  /**
   * Progress shape: taskStatus stays null, so a reader that ignores eventType and reads the status
   * gets null.
   */
  public VideoDownloadTaskEvent(long taskId, long progress, String speed, String progressDetail) {
    this.taskId = taskId;
    this.progress = progress;
    this.speed = speed;
    this.progressDetail = progressDetail;
    this.eventType = EVENT_TYPE_PROGRESS;
  }

  public String getEventType() {
    return eventType;
  }

  public String getFailReason() {
    return failReason;
  }

  public long getProgress() {
    return progress;
  }

  public String getProgressDetail() {
    return progressDetail;
  }

  public String getSpeed() {
    return speed;
  }

  public long getTaskId() {
    return taskId;
  }

  public DownloadTaskStatus getTaskStatus() {
    return taskStatus;
  }

  /**
   * Changing eventType after construction neither clears nor fills either shape's fields, so it
   * can disagree with what was actually set.
   */
  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public void setFailReason(String failReason) {
    this.failReason = failReason;
  }

  public void setProgress(long progress) {
    this.progress = progress;
  }

  public void setProgressDetail(String progressDetail) {
    this.progressDetail = progressDetail;
  }

  public void setSpeed(String speed) {
    this.speed = speed;
  }

  public void setTaskId(long taskId) {
    this.taskId = taskId;
  }

  public void setTaskStatus(DownloadTaskStatus taskStatus) {
    this.taskStatus = taskStatus;
  }
}
