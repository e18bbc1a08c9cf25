package app.media

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * The signed-in account: held locally, cleared on logout, refreshed from the server.
 */
interface AccountService {
    /** The observer gets the account (or null once signed out) while the owner is started. */
    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<*>)

    fun isLoggedIn(): Boolean

    fun logout()

    fun setAccount(account: Account?)

    fun getAccount(): Account?

    /** Fetches the account from the server and keeps it when the call succeeds. */
    suspend fun refreshAccount()
}
