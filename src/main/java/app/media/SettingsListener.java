package app.media;

/**
 * Declares no members; only useful as a type to implement.
 */
public interface SettingsListener {}
