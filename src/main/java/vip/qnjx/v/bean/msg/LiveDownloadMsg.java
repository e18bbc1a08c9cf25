/*
 * Carries one live-download command between components as a serializable object. It is either a
 * start request with the command line, output path and title, or a cancel request that names only
 * the task. The two non-empty constructors set msgType to START or CANCEL, so a receiver can
 * branch on getMsgType. The no-arg constructor plus setters leave msgType null until it is set.
 */
package vip.qnjx.v.bean.msg;

import java.io.Serializable;

public class LiveDownloadMsg implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds of this class.
     */
    public static final long serialVersionUID = -4034380420384386267L;

    public static final String START = "start";

    public static final String CANCEL = "cancel";

    public Long taskId;

    /**
     * Argument array for the download process; the cancel constructor leaves it, videoPath and
     * taskTitle null.
     */
    public String [] cmd;

    public String videoPath;

    public String taskTitle;

    public String msgType;

    public String[] getCmd() {
        return cmd;
    }

    public String getMsgType() {
        return msgType;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setCmd(String[] cmd) {
        this.cmd = cmd;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public LiveDownloadMsg() {

    }

    public LiveDownloadMsg(Long taskId, String[] cmd, String videoPath, String taskTitle) {
        this.taskId = taskId;
        this.cmd = cmd;
        this.videoPath = videoPath;
        this.taskTitle = taskTitle;
        this.msgType = START;
    }

    public LiveDownloadMsg(Long taskId) {
        this.taskId = taskId;
        this.msgType = CANCEL;
    }

}
