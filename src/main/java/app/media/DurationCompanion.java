package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of VideoDurationSelectionActivity; it holds nothing.
 */
public final class DurationCompanion {
    public DurationCompanion(DefaultConstructorMarker marker) {
    }
}
