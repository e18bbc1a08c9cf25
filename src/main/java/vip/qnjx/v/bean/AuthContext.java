/*
 * Gson-mapped account data: avatar, nickname, token, uid and three boxed time values, with plain
 * accessors.
 */
package vip.qnjx.v.bean;

import com.google.gson.annotations.SerializedName;

public class AuthContext {

    /**
     * Each SerializedName repeats the field name, so the JSON keys stay fixed even if a Java field
     * is renamed.
     */
    @SerializedName("avatar")
    public String avatar;

    @SerializedName("createTime")
    public Long createTime;

    @SerializedName("nickname")
    public String nickname;

    /**
     * The expiry and creation times are Longs, so a missing key leaves null and any comparison
     * must check for it first.
     */
    @SerializedName("svipExpireTime")
    public Long svipExpireTime;

    @SerializedName("token")
    public String token;

    @SerializedName("uid")
    public String uid;

    @SerializedName("vipExpireTime")
    public Long vipExpireTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Long getSvipExpireTime() {
        return svipExpireTime;
    }

    public void setSvipExpireTime(Long svipExpireTime) {
        this.svipExpireTime = svipExpireTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(Long vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }
}
