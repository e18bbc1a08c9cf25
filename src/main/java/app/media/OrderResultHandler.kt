package app.media

import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.ui.activity.VipActivity

/**
 * Answer of an order creation: hands a new answer to VipPayResultCallback.
 */
class OrderResultHandler(private val activity: VipActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val response = value as? BaseResponse<PayOrderResult> ?: return
        VipPayResultCallback(activity).invoke(response)
    }
}
