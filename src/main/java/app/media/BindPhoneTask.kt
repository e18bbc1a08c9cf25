package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.viewmodel.UserViewModel

/**
 * Binds the typed phone number with its SMS code to the signed-in account; the answer goes the way
 * of a login answer.
 */
class BindPhoneTask(
    private val viewModel: UserViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null phone or code throws inside runCatching and becomes a failed result.
        val result = runCatching {
            viewModel.userApi.bindPhone(
                mapOf(
                    "phone" to viewModel.phoneNumber.value!!,
                    "code" to viewModel.smsCode.value!!
                )
            )
        }
        viewModel.handleLoginResult(result)
    }
}
