/*
 * An empty companion whose constructor keeps nothing.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of SelectableItem.
 */
public final class SelectableItemCompanion {
    public SelectableItemCompanion(DefaultConstructorMarker marker) {
    }
}
