/*
 * Serializable record of one evaluation entry: user id, image, status code, failure reason and a
 * database update time, each with a plain accessor.
 */
package vip.qnjx.v.bean;

import java.io.Serializable;

public class AppsEvaluate implements Serializable {

    public static final long serialVersionUID = -2214305192157875286L;

    public String uid;

    public String img;

    /**
     * Status and update time are boxed and stay null when never set.
     */
    public Integer status;

    public String failReason;

    public Long dbUpdateTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public Long getDbUpdateTime() {
        return dbUpdateTime;
    }

    public void setDbUpdateTime(Long dbUpdateTime) {
        this.dbUpdateTime = dbUpdateTime;
    }
}
