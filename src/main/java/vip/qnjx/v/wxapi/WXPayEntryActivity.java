/*
 * Hands each intent, at launch or via onNewIntent, to the WeChat SDK's handleIntent with a new
 * WXPayEntryHandler and then finishes the activity; a null wxApi instead goes to LateinitChecks.
 */
package vip.qnjx.v.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.media.BaseWXPayActivity;
import app.media.LateinitChecks;
import app.media.WXPayEntryHandler;

public final class WXPayEntryActivity extends BaseWXPayActivity {
    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IWXAPI iwxapi = this.wxApi;
        if (iwxapi != null) {
            iwxapi.handleIntent(getIntent(), new WXPayEntryHandler());
            finish();
            return;
        }
        LateinitChecks.throwUninitialized("wxApi");
        // Should throwUninitialized return, throw null raises a NullPointerException, so the
        // method never ends normally without wxApi.
        throw null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IWXAPI iwxapi = this.wxApi;
        if (iwxapi != null) {
            iwxapi.handleIntent(intent, new WXPayEntryHandler());
            finish();
            return;
        }
        LateinitChecks.throwUninitialized("wxApi");
        throw null;
    }
}
