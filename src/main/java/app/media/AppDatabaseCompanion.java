package app.media;

/**
 * Companion object of AppDatabase; it holds nothing.
 */
public final class AppDatabaseCompanion {
    public AppDatabaseCompanion(Object marker) {
    }
}
