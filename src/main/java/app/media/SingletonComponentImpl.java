package app.media;

import javax.inject.Provider;

/**
 * The app's singleton component, as Hilt generated it: its providers hand out the singletons, each
 * made once on first use.
 */
public final class SingletonComponentImpl {
    public static final SingletonComponentImpl INSTANCE = new SingletonComponentImpl();

    public final Provider accountServiceProvider = UserSessionManager::getInstance;

    public final Provider mediaDownloadServiceProvider = DownloadServiceHolder::getInstance;
}
