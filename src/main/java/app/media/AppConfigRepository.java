package app.media;

import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

/**
 * Where the app configuration comes from: the server's AppConfigApi, and the copy kept in MMKV
 * under APP_CONFIG_CACHE. configLiveData starts with the cached copy, else the built-in one, so a
 * server that does not answer leaves the app on the last known configuration.
 */
public final class AppConfigRepository {
    public final AppConfigApi api;
    public final MutableLiveData configLiveData;

    public AppConfigRepository(AppConfigApi api) {
        this.api = api;
        this.configLiveData = new MutableLiveData(readCache());
    }

    /**
     * The configuration saved by the last successful fetch; the built-in one when there is none
     * or it can't be read.
     */
    public static AppConfig readCache() {
        String json = MMKV.defaultMMKV().decodeString("APP_CONFIG_CACHE");
        if (json != null) {
            try {
                AppConfig config = JsonUtils.GSON.fromJson(json, AppConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (RuntimeException unused) {
            }
        }
        return AppConfig.instance;
    }
}
