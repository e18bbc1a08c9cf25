// Stands in for Alipay's com.alipay.sdk.app.PayTask (the Alipay SDK is not served): it never pays.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's pay task. payV2 always answers that the payment's result is unknown (resultStatus 6004)
 * and nothing was paid, so the app asks its server, which reports the order as not paid.
 */
public class PayTask {
    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6004");
        result.put("result", "");
        result.put("memo", "未支付");
        return result;
    }
}
