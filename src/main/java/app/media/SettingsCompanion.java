package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of SettingsActivity; holds nothing.
 */
public final class SettingsCompanion {
    public SettingsCompanion(DefaultConstructorMarker marker) {
    }
}
