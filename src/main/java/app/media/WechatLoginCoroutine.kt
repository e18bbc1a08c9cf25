/*
 * Logs in with a WeChat auth code through the view model's user API and hands the outcome to the
 * view model. The coroutine class only forwards to this function.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.viewmodel.UserViewModel

suspend fun wechatLogin(handler: UserViewModel, code: String) {
        // Any exception from the request, including cancellation, becomes a failed Result instead
        // of propagating.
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

/** Runs wechatLogin with the auth code in the view model's scope. */
class WechatLoginCoroutine(
    private val handler: UserViewModel,
    private val code: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = wechatLogin(handler, code)
}
