/*
 * Holder type with no state whose constructor takes a DefaultConstructorMarker and does nothing
 * with it.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of TextExtractActivity.
 */
public final class TextExtractCompanion {
    public TextExtractCompanion(DefaultConstructorMarker marker) {
    }
}
