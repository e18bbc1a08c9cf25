package app.media

import vip.qnjx.v.viewmodel.UserViewModel

class RegisterCall(
    private val viewModel: UserViewModel,
) {
    suspend fun invoke() {
        // As with login, a null phone or code becomes a failed result. The outcome goes to the
        // same handleLoginResult used by login.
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
