package app.media;

/**
 * Factory for loaders that share one cache.
 */
public final class CacheLoaderFactory implements LoaderFactory {
    /**
     * Every loader from this factory shares this one cache. The request argument is ignored.
     */
    public final LoaderCache cache = new LoaderCache(500L);

    @Override
    public final Loader createLoader(LoaderRegistry request) {
        return new CachingLoader(cache);
    }
}
