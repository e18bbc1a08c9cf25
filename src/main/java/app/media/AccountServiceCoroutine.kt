package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine handler for refreshing user account information.
 */
class AccountServiceCoroutine(
    private val fragment: MineFragment,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Run the account refresh coroutine.
     *
     * 1. Get account service (UserSessionManager)
     * 2. Call refreshAccount
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Step 1: Get account service
        val accountService = fragment.accountService

        // Cast to concrete implementation to access refreshAccount
        val sessionManager = accountService as UserSessionManager

        // Step 2: Refresh account info
        sessionManager.refreshAccount()
    }
}
