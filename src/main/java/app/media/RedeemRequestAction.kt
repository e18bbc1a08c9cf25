package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.RedeemVipViewModel

/**
 * Redeems a VIP key; the answer goes to redeemResult.
 */
class RedeemRequestAction(
    private val viewModel: RedeemVipViewModel,
    private val content: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching { viewModel.userApi.redeemVip(mapOf("code" to content)) }
        // A thrown call becomes code -1 with the exception's message.
        viewModel.redeemResult.value = result.getOrElse { BaseResponse<Any>(-1, it.message, null, true) }
    }
}
