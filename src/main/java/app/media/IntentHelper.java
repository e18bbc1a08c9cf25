package app.media;

import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Typed reads of intent extras (API 33 and later).
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    /** The request headers put as HEADER_MAP_EXTRA, or null. */
    public static Serializable getSerializableMap(Intent intent) {
        return intent.getSerializableExtra("HEADER_MAP_EXTRA", HashMap.class);
    }
}
