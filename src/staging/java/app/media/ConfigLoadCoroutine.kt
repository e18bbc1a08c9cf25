package app.media

import vip.qnjx.v.ui.activity.MainActivity

/**
 * Coroutine handler for loading app configuration.
 */
class ConfigLoadCoroutine(
    private val activity: MainActivity
) {

    /**
     * Run the config loading coroutine.
     */
    suspend fun run() {
        // The cast throws ClassCastException unless the service is an AppConfigLoader.
        val configService = activity.appConfigService

        (configService as AppConfigLoader).load()
    }
}
