package app.media;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value settings (flags such as AGREED_USER_PROTOCOL, times), kept in the default
 * MMKV store. MMKV must be initialised first, which QNApp does at start.
 */
public final class PreferenceStore {
    public static final PreferenceStore INSTANCE = new PreferenceStore();
    public static final PreferenceStore Companion = INSTANCE;

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public static PreferenceStore get() {
        return INSTANCE;
    }

    public static PreferenceStore instance() {
        return INSTANCE;
    }

    public final MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }

    /** Sets the flag to true. */
    public final void markFlag(String key) {
        getMmkv().encode(key, true);
    }

    public final boolean getBoolean(String key) {
        return getMmkv().decodeBool(key, false);
    }

    public final void putBoolean(String key, boolean value) {
        getMmkv().encode(key, value);
    }

    public final long getLong(String key) {
        return getMmkv().decodeLong(key);
    }

    public final void putLong(String key, long value) {
        getMmkv().encode(key, value);
    }

    public final String getString(String key) {
        return getMmkv().decodeString(key);
    }

    public final void putString(String key, String value) {
        getMmkv().encode(key, value);
    }
}
