/*
 * Fetches the app config and, on success, publishes it to the repository's live data and caches
 * its JSON in the default MMKV store.
 */
package app.media

import com.tencent.mmkv.MMKV

class FetchAppConfigJob(
    private val repository: AppConfigRepository,
) {
    suspend operator fun invoke() {
        // A thrown call or an unsuccessful response returns quietly and leaves both the live data
        // and the cache untouched.
        val response = runCatching { repository.api.getAppConfig() }
            .getOrNull()
            ?.takeIf { it.isSuccess }
            ?: return
        val config = response.data!!
        repository.configLiveData.value = config
        MMKV.defaultMMKV().encode("APP_CONFIG_CACHE", JsonUtils.toJson(config))
    }
}
