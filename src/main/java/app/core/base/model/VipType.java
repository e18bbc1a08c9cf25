package app.core.base.model;

import vip.qnjx.v.bean.AuthContext;

/**
 * The membership a user holds at a time: SVIP while the SVIP expiry is ahead, else VIP while the
 * VIP expiry is ahead, else NONE.
 */
public enum VipType {
    NONE, VIP, SVIP;

    public static VipType getUserVipType(AuthContext authContext, long now) {
        if (authContext == null) {
            return NONE;
        }
        if (authContext.getSvipExpireTime() != null && authContext.getSvipExpireTime() > now) {
            return SVIP;
        }
        if (authContext.getVipExpireTime() != null && authContext.getVipExpireTime() > now) {
            return VIP;
        }
        return NONE;
    }
}
