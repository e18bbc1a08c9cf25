/*
 * Holds two volatile static strings shared across the process, so every thread reads the latest
 * value written.
 */
package app.media;

public final class AppConfig2 {
    public static volatile String token;

    public static volatile String secret;
}
