package app.media;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import vip.qnjx.v.R;

/**
 * The app's one WeChat API, registered with the app id on first use, as the singleton component
 * provided it.
 */
public final class WxApiProvider {
    private static volatile IWXAPI instance;

    private WxApiProvider() {
    }

    public static IWXAPI get(Context context) {
        IWXAPI api = instance;
        if (api == null) {
            synchronized (WxApiProvider.class) {
                api = instance;
                if (api == null) {
                    Context app = context.getApplicationContext();
                    String appId = app.getString(R.string.wx_app_id);
                    api = WXAPIFactory.createWXAPI(app, appId, true);
                    api.registerApp(appId);
                    instance = api;
                }
            }
        }
        return api;
    }
}
