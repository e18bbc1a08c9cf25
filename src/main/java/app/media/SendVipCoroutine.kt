package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.SendVipViewModel

/**
 * Loads the state of the user's review card into sendResult.
 */
class SendVipCoroutine(
    private val viewModel: SendVipViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching { viewModel.sendVipApi.getSendVipInfo() }
        // A thrown call becomes code -1 with the exception's message.
        viewModel.sendResult.value = result.getOrElse { BaseResponse<VipCardInfo>(-1, it.message, null, true) }
    }
}
