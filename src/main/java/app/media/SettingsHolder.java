/*
 * Wraps one OkHttp HTTP/2 Settings object in a final field.
 */
package app.media;

import okhttp3.internal.http2.Settings;

public final class SettingsHolder {

    public final Settings settings;

    public SettingsHolder(final Settings settings) {
        this.settings = settings;
    }
}
