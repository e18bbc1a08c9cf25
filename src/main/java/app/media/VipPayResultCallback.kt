/*
 * Handles the result of creating a VIP pay order. On failure it hides the loading indicator and
 * shows the error. On success it stores the order on the activity and starts payment by the
 * selected method: WeChat through a PayReq built from the order's fields, or Alipay in an IO
 * coroutine. The host is cast to VipActivity on both paths, so any other host throws.
 */
package app.media

import androidx.lifecycle.lifecycleScope
import app.media.BindingAdapters.hideLoading
import app.media.BindingAdapters.showToast
import app.media.BindingAdapters.handleResponseError as showResponseError
import com.google.gson.internal.LinkedTreeMap
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.ui.activity.VipActivity

class VipPayResultCallback(private val binding: VipActivityHost) :
    (BaseResponse<PayOrderResult>) -> Unit {
    override fun invoke(response: BaseResponse<PayOrderResult>) {
        if (!response.isSuccess) {
            val activity = binding as VipActivity
            hideLoading(activity)
            showResponseError(activity, response)
            return
        }

        val data = response.data!!
        val activity = binding as VipActivity
        // The order is stored before either payment path starts.
        activity.curVipOrder = data
        // Any value other than "wxpay" or "alipay" starts no payment and leaves the loading
        // indicator as it is.
        val selectedPayMethod = activity.viewModel.vipInfo.value
        when (selectedPayMethod) {
            "wxpay" -> {
                if (!activity.wxApi.isWXAppInstalled) {
                    hideLoading(activity)
                    showToast(activity, activity.getString(R.string.common_wechat_not_installed))
                    return
                }

                val req = PayReq()
                // The order data must be a Gson LinkedTreeMap, and each key read below must hold a
                // String; a missing key or a value of another type throws.
                val mapData = data.data as LinkedTreeMap<*, *>
                req.appId = mapData["appid"] as String
                req.partnerId = mapData["partner_id"] as String
                req.prepayId = mapData["prepay_id"] as String
                req.nonceStr = mapData["nonce_str"] as String
                req.timeStamp = mapData["timestamp"] as String
                req.packageValue = mapData["package_value"] as String
                req.sign = mapData["sign"] as String
                activity.wxApi.sendReq(req)
                // The pending count is set only after the request has been sent to WeChat.
                activity.pendingPayCount = 1
            }

            "alipay" -> activity.lifecycleScope.launch(Dispatchers.IO) {
                payWithAliPay(activity, data)
            }
        }
    }
}
