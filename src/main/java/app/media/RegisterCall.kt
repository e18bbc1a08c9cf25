/*
 * Registers with the view model's phone number and SMS code, then hands the wrapped outcome to the
 * same result handler that login uses.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.viewmodel.UserViewModel

class RegisterCall(
    private val viewModel: UserViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is ignored, so both constructors build the same call.
     */
    constructor(viewModel: UserViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            viewModel.userApi.register(
                mapOf(
                    "phone" to viewModel.phoneNumber.value!!,
                    "code" to viewModel.smsCode.value!!
                )
            )
        }
        viewModel.handleLoginResult(result)
    }
}
