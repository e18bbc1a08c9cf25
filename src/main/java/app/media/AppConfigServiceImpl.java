/*
 * Keeps one configuration service per process, built on first use with a repository over an
 * AppConfigApi made by ApiClient. Its config field is the repository's own LiveData, so observers
 * of config see whatever the repository stores there.
 */
package app.media;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import main.app.core.api.ApiClient;

/**
 * The app's one AppConfigService: config is the current configuration, load() fetches it again.
 * getInstance() makes it on first use, as the singleton component did.
 */
public final class AppConfigServiceImpl implements AppConfigService, AppConfigLoader {
    /**
     * volatile makes a fully built service visible to other threads once it is assigned, which the
     * double-checked lookup below relies on.
     */
    private static volatile AppConfigServiceImpl instance;

    public final AppConfigRepository repository;
    public final MutableLiveData<AppConfig> config;

    public AppConfigServiceImpl(AppConfigRepository repository) {
        this.repository = repository;
        this.config = repository.configLiveData;
    }

    public static AppConfigServiceImpl getInstance() {
        AppConfigServiceImpl service = instance;
        if (service == null) {
            synchronized (AppConfigServiceImpl.class) {
                // Read again under the lock, because another thread may have built the service
                // between the first check and entering this block.
                service = instance;
                if (service == null) {
                    service = new AppConfigServiceImpl(new AppConfigRepository(ApiClient.create(AppConfigApi.class)));
                    instance = service;
                }
            }
        }
        return service;
    }

    @Override
    public final Object load(Continuation<? super Unit> continuation) {
        // Each call runs a new FetchAppConfigJob. Because this is a suspend function called from
        // Java, it may return the coroutine suspension marker instead of a result.
        return new FetchAppConfigJob(this.repository).invoke(continuation);
    }
}
