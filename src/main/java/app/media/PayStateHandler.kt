package app.media

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.ui.activity.VipActivity

/**
 * Pay state of the order as the server reports it: a paid order refreshes the account and closes
 * the screen; anything else is shown.
 */
class PayStateHandler(private val activity: VipActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val response = value as? BaseResponse<OrderStatusInfo> ?: return
        activity.hideLoading()
        val status = response.data?.status()
        if (response.isSuccess && status != null && status == 1) {
            activity.toast(activity.getString(R.string.vip_pay_success))
            activity.lifecycleScope.launch {
                activity.accountService.refreshAccount()
                activity.finish()
            }
        } else {
            activity.handleResponse(response)
        }
    }
}
