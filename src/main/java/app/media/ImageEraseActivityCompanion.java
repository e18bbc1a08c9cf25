package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of ImageEraseActivity; the screen is opened with the picture's Uri under URI_EXTRA.
 */
public final class ImageEraseActivityCompanion {
    public ImageEraseActivityCompanion(DefaultConstructorMarker marker) {
    }
}
