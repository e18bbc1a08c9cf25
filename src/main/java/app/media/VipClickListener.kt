package app.media

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.ui.activity.VipActivity

/**
 * Buttons of the VIP screen: 0 back, 1 switches the pay method among the enabled ones, 2 creates
 * an order for the selected goods with the chosen pay method.
 */
class VipClickListener(private val activity: VipActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = activity.viewModel
        when (action) {
            0 -> activity.finish()
            1 -> {
                val payment = activity.payResult.value ?: return
                if (viewModel.vipInfo.value == "alipay" && payment.wxpayEnabled) {
                    viewModel.vipInfo.value = "wxpay"
                } else if (payment.alipayEnabled) {
                    viewModel.vipInfo.value = "alipay"
                }
            }
            2 -> {
                val goods = activity.vipItems.firstOrNull { it.selected.value == true } ?: return
                val payType = viewModel.vipInfo.value as String
                if (payType == "none") {
                    return
                }
                activity.showLoading(activity.getString(R.string.vip_paying), null)
                viewModel.viewModelScope.launch {
                    val result = runCatching {
                        viewModel.vipApi.createOrder(mapOf("goods_id" to goods.id, "pay_type" to payType))
                    }
                    // A thrown call becomes code -1 with the exception's message.
                    viewModel.orderStatus.value = result.getOrElse { BaseResponse<PayOrderResult>(-1, it.message, null, true) }
                }
            }
        }
    }
}
