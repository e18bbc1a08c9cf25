package app.media

/**
 * Fetches the app configuration again from the server.
 */
interface AppConfigLoader {
    suspend fun load()
}
