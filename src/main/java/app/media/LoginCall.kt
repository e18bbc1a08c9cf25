/*
 * Logs in with the view model's phone number and SMS code and hands the wrapped outcome to its
 * result handler.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.viewmodel.UserViewModel

class LoginCall(
    private val viewModel: UserViewModel,
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: UserViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing phone or code makes !! throw inside runCatching, so it arrives at the handler
        // as a failed Result.
        val result = runCatching {
            viewModel.userApi.login(
                mapOf(
                    "phone" to viewModel.phoneNumber.value!!,
                    "code" to viewModel.smsCode.value!!
                )
            )
        }
        viewModel.handleLoginResult(result)
    }
}
