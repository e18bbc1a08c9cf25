/*
 * Checks a payment order once and either publishes a result to updateResult or waits and asks the
 * view model to poll again. A thrown request becomes a code -1 response carrying the exception
 * message, and an unsuccessful response is published unchanged.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.VipViewModel

class PayOrderStatusPoller(
    private val viewModel: VipViewModel,
    private val payOrderId: String,
    private val reloadTimes: Int
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: VipViewModel, payOrderId: String, reloadTimes: Int, completion: Continuation<*>?) : this(viewModel, payOrderId, reloadTimes)

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching { viewModel.vipApi.queryOrder(mapOf("pay_order_id" to payOrderId)) }
        if (result.isFailure) {
            viewModel.updateResult.setValue(
                BaseResponse<Any?>(
                    -1,
                    result.exceptionOrNull()?.message,
                    null,
                    true
                ) as BaseResponse<OrderStatusInfo>
            )
            return
        }
        val response = result.getOrThrow()
        if (!response.isSuccess()) {
            viewModel.updateResult.setValue(response)
            return
        }
        // A successful response must carry data, or the !! throws.
        val status = response.getData()!!.status()
        // Only status 1 ends polling; any other value, including a null status, waits one second
        // and calls reportOrderStatus with reloadTimes + 1.
        if (status != null && status.toInt() == 1) {
            viewModel.updateResult.setValue(response)
        } else {
            delay(Duration.parse("1s"))
            viewModel.reportOrderStatus(reloadTimes + 1, payOrderId)
        }
    }
}
