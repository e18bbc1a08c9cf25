/*
 * Gson data holder for an account. SerializedName maps the server's snake_case keys onto the
 * avatar and expiry fields; the other fields match by name.
 */
package app.media;

import com.google.gson.annotations.SerializedName;

/**
 * The user's account as the server returns it (account, login and bind calls). The token signs
 * later requests.
 */
public final class Account {
    public String id;
    public String nickname;
    @SerializedName("avatar_url")
    public String avatar;
    public String phone;
    public String token;
    public boolean vip;
    /**
     * A key missing from the response leaves the expiry at 0. svipExpireTime has no getter, so it
     * is read through the field only.
     */
    @SerializedName("vip_expire_time")
    public long vipExpireTime;
    @SerializedName("svip_expire_time")
    public long svipExpireTime;

    public final String getId() {
        return this.id;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getToken() {
        return this.token;
    }

    public final boolean isVip() {
        return this.vip;
    }

    public final long getVipExpireTime() {
        return this.vipExpireTime;
    }
}
