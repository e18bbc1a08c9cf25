package app.media

import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.VipActivity

/**
 * Result of Alipay's payV2. A cancel ends the flow; a success or an unknown result asks the
 * server for the order's state, which decides; anything else is a failure.
 */
fun handleAliPayResult(result: Map<String, String>, activity: VipActivity) {
    when (result["resultStatus"]) {
        "9000", "8000", "6004" -> activity.viewModel.reportOrderStatus(0, activity.curVipOrder.orderNo!!)
        "6001" -> {
            activity.hideLoading()
            activity.toast(activity.getString(R.string.vip_pay_canceled))
        }
        else -> {
            activity.hideLoading()
            activity.toast(activity.getString(R.string.vip_pay_failed))
        }
    }
}
