/*
 * Runs an Alipay payment for a VIP order, then hands the raw result string to handleAliPayResult
 * on the main thread.
 */
package app.media

import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.ui.activity.VipActivity

suspend fun payWithAliPay(activity: VipActivity, payRequest: PayRequest) {
    val payTask = PayTask(activity)
    val payV2 = payTask.payV2(payRequest.getOrderInfo() as String, true)
    withContext(Dispatchers.Main) {
        handleAliPayResult(payV2, activity)
    }
}
