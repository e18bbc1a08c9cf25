package app.media

import vip.qnjx.v.viewmodel.UserViewModel

class LoginCall(
    private val viewModel: UserViewModel,
) {
    suspend fun invoke() {
        // A null phone number or code throws inside runCatching. This reaches handleLoginResult as
        // a failure instead of escaping.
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
