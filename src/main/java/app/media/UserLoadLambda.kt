package app.media

import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.UserViewModel

/**
 * Asks the server to send an SMS code to the phone number typed in. The answer goes to loginState;
 * a sent code starts the resend countdown.
 */
suspend fun loadUser(viewModel: UserViewModel) {

    // A thrown call becomes code -1 with the exception's message.
    val result = runCatching {
        viewModel.userApi.sendSmsCode(mapOf("phone" to viewModel.phoneNumber.value!!))
    }
    val response = result.getOrElse { BaseResponse<Any>(-1, it.message, null, true) }
    viewModel.loginState.value = response
    if (response.isSuccess) {
        viewModel.startCountdown()
    }
}
