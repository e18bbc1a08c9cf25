/*
 * Hands each intent, at launch or re-delivery, to the WeChat SDK's handleIntent with a fresh
 * WXEntryHandler, then finishes the activity; both paths need wxApi set, else LateinitChecks
 * reports it uninitialized.
 */
package vip.qnjx.v.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.media.BaseWXActivity;
import app.media.LateinitChecks;
import app.media.WXEntryHandler;

public final class WXEntryActivity extends BaseWXActivity {
    /**
     * Read only after super.onCreate(bundle) or super.onNewIntent(intent) has run, so it must be
     * non-null by then.
     */
    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IWXAPI iwxapi = this.wxApi;
        if (iwxapi != null) {
            iwxapi.handleIntent(getIntent(), new WXEntryHandler());
            finish();
            return;
        }
        LateinitChecks.throwUninitialized("wxApi");
        throw null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IWXAPI iwxapi = this.wxApi;
        if (iwxapi != null) {
            iwxapi.handleIntent(intent, new WXEntryHandler());
            finish();
            return;
        }
        LateinitChecks.throwUninitialized("wxApi");
        throw null;
    }
}
