package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.ui.activity.SettingsActivity

/**
 * After sign-out, loads the app config again, as it depends on the account.
 */
class LogoutCoroutine(private val activity: SettingsActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppConfigServiceImpl.getInstance().load()
    }
}
