package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.viewmodel.SendVipViewModel

suspend fun sendVip(viewModel: SendVipViewModel) {
    // Sending only refreshes the account here.
    viewModel.accountService.refreshAccount()
}

/** Runs sendVip in the view model's scope once the review card is granted. */
class SendVipLambda(
    private val viewModel: SendVipViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sendVip(viewModel)
}
