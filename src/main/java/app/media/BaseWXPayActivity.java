package app.media;

import android.os.Bundle;

import vip.qnjx.v.wxapi.WXPayEntryActivity;

/**
 * Base of WeChat's pay result screen: fills its injected WeChat API before the screen handles the
 * intent.
 */
public abstract class BaseWXPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((WXPayEntryActivity) this).wxApi = WxApiProvider.get(this);
        super.onCreate(savedInstanceState);
    }
}
