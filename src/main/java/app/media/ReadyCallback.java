package app.media;

/**
 * Has no methods; it only tags implementing types.
 */
public interface ReadyCallback {}
