/*
 * Stateless; its constructor only takes a Kotlin marker, which it ignores.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of ResourceExtractActivity.
 */
public final class ResourceExtractCompanion {
    public ResourceExtractCompanion(DefaultConstructorMarker marker) {
    }
}
