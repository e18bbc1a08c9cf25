package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.ui.activity.MainActivity

/**
 * Coroutine handler for loading app configuration.
 */
class ConfigLoadCoroutine(
    private val activity: MainActivity, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Run the config loading coroutine.
     */
    suspend fun run() {
        // The cast throws ClassCastException unless the service is an AppConfigLoader.
        val configService = activity.appConfigService

        (configService as AppConfigLoader).load()
    }
}
