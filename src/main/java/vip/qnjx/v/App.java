package vip.qnjx.v;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.core.base.model.VipType;
import app.media.Account;
import app.media.ApplicationHolder;
import app.media.UserSessionManager;
import app.media.WxApiProvider;
import vip.qnjx.v.bean.AppsEvaluateResponse;
import vip.qnjx.v.bean.AuthContext;
import vip.qnjx.v.bean.Config;

/**
 * The old screens' app state. The user comes from UserSessionManager and the WeChat API from
 * WxApiProvider; the loaded config, the evaluate and the last notice are kept in memory.
 */
public final class App {
    private static final App sharedInstance = new App();

    public Config config;
    public AppsEvaluateResponse evaluate;
    public String lastNotice;

    public static App SharedInstance() {
        return sharedInstance;
    }

    public IWXAPI getIwxapi() {
        return WxApiProvider.get(ApplicationHolder.getApplication());
    }

    /** The logged in user as the old bean, or null when nobody is logged in. */
    public AuthContext getAuthContext() {
        Account account = UserSessionManager.getInstance().getAccount();
        if (account == null) {
            return null;
        }
        AuthContext authContext = new AuthContext();
        authContext.uid = account.id;
        authContext.token = account.token;
        authContext.nickname = account.nickname;
        authContext.avatar = account.avatar;
        // The account has 0 for never opened, the old bean null.
        authContext.vipExpireTime = account.vipExpireTime > 0 ? account.vipExpireTime : null;
        authContext.svipExpireTime = account.svipExpireTime > 0 ? account.svipExpireTime : null;
        return authContext;
    }

    /** Null logs out; otherwise the user is stored as the session's account. */
    public void setAuthContext(AuthContext authContext) {
        if (authContext == null) {
            UserSessionManager.getInstance().logout();
            return;
        }
        Account account = new Account();
        account.id = authContext.uid;
        account.token = authContext.token;
        account.nickname = authContext.nickname;
        account.avatar = authContext.avatar;
        if (authContext.vipExpireTime != null) {
            account.vipExpireTime = authContext.vipExpireTime;
        }
        if (authContext.svipExpireTime != null) {
            account.svipExpireTime = authContext.svipExpireTime;
        }
        account.vip = isVip(authContext);
        UserSessionManager.getInstance().setAccount(account);
    }

    /** VIP or SVIP by the expiry times, now. */
    public boolean isVip() {
        return isVip(getAuthContext());
    }

    private static boolean isVip(AuthContext authContext) {
        return VipType.getUserVipType(authContext, System.currentTimeMillis()) != VipType.NONE;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public AppsEvaluateResponse getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(AppsEvaluateResponse evaluate) {
        this.evaluate = evaluate;
    }

    public String getLastNotice() {
        return lastNotice;
    }

    public void setLastNotice(String lastNotice) {
        this.lastNotice = lastNotice;
    }
}
