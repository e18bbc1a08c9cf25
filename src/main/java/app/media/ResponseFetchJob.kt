/*
 * Fetches the account and publishes the response to stateHolder. A thrown request is posted as a
 * code -1 response with the exception message, and a non-success response is posted without
 * touching local storage.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.entity.BaseResponse

class ResponseFetchJob(private val sessionManager: UserSessionManager, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = runCatching { sessionManager.userApi.fetchAccount() }
        if (result.isSuccess) {
            val response = result.getOrThrow()
            if (response.isSuccess()) {
                val accountInfo = response.getData()!! as Account
                // The account is stored before posting, so anything reacting to the posted
                // response can read the saved account.
                sessionManager.localAccountService.setAccount(accountInfo)
            }
            sessionManager.stateHolder.postValue(response)
        } else {
            sessionManager.stateHolder.postValue(
                BaseResponse<Any?>(
                    -1,
                    result.exceptionOrNull()?.message,
                    null,
                    true
                ) as BaseResponse<Account>
            )
        }
    }
}
