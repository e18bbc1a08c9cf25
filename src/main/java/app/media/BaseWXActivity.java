package app.media;

import android.os.Bundle;

import vip.qnjx.v.wxapi.WXEntryActivity;

/**
 * Base of WeChat's entry screen: fills its injected WeChat API before the screen handles the
 * intent.
 */
public abstract class BaseWXActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((WXEntryActivity) this).wxApi = WxApiProvider.get(this);
        super.onCreate(savedInstanceState);
    }
}
