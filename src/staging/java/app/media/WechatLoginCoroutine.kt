package app.media

import vip.qnjx.v.viewmodel.UserViewModel

suspend fun wechatLogin(handler: UserViewModel, code: String) {
        // runCatching turns a thrown login error into a failed Result for handleLoginResult.
        val result = runCatching {
            handler.userApi.login(
                LoginRequest(
                    "wechat",
                    code,
                    null,
                    null
                )
            )
        }
        handler.handleLoginResult(result)
    }
