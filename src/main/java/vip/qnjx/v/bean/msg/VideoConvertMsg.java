/*
 * Carries a start or cancel command for one video conversion as a serializable object. The start
 * constructor fills taskId, cmd and videoPath and sets msgType to START, while the cancel
 * constructor sets only taskId and CANCEL.
 */
package vip.qnjx.v.bean.msg;

import java.io.Serializable;

public class VideoConvertMsg implements Serializable {
    public static final long serialVersionUID = -4034380420384386267L;

    public static final String START = "start";

    public static final String CANCEL = "cancel";

    public Long taskId;

    public String [] cmd;

    public String videoPath;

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

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public VideoConvertMsg() {

    }

    public VideoConvertMsg(Long taskId, String[] cmd, String videoPath) {
        this.taskId = taskId;
        this.cmd = cmd;
        this.videoPath = videoPath;
        this.msgType = START;
    }

    /**
     * Cancel form: cmd and videoPath stay null, so only taskId carries data.
     */
    public VideoConvertMsg(Long taskId) {
        this.taskId = taskId;
        this.msgType = CANCEL;
    }

}
