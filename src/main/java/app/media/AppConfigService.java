package app.media;

/**
 * The app configuration as the screens know it; AppConfigServiceImpl holds and loads it.
 */
public interface AppConfigService {
}
